/* Stand-in hook for COM connection points without Windows: a Java peer that fires events keeps the advised sinks
   itself (the sink peers, called directly as Java objects later) and hands out the cookies. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.win32.com.types.IID;

public interface ConnectionPointSource
{
    /**
     * Adds the sink for the outgoing interface iid; returns the cookie for unadvise.
     */
    int advise(IID iid, Object sinkPeer);

    void unadvise(IID iid, int cookie);
}
