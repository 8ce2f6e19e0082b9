/* Stand-in for the QueryInterface done when a browser interface wrapper is built over another object (no Windows
   here): the wrapper's peer must be a Java object implementing the interface, else E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.impl.IUnknownImpl;

public final class StandInQuery
{
    private StandInQuery()
    {
    }

    public static void require(IUnknownImpl wrapper, Class type)
    {
        Object peer = wrapper.getPeer();
        if (peer != null && !type.isInstance(peer))
        {
            throw new ComException(0x80004002, peer.getClass().getName() + " does not support " + type.getName());
        }
    }
}
