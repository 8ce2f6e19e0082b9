/* Stand-in for the native bridge's named Windows event (no Windows here): events of one name are
   shared within the JVM; notifyEvent signals it and wakes the waiters. */
package com.jniwrapper.win32.system;

import java.util.HashMap;
import java.util.Map;

public class EventObject
{
    private static final Map states = new HashMap();

    private final String name;
    private final boolean[] signalled;

    public EventObject(String name)
    {
        this.name = name;
        synchronized (states)
        {
            boolean[] state = (boolean[]) states.get(name);
            if (state == null)
            {
                state = new boolean[1];
                states.put(name, state);
            }
            signalled = state;
        }
    }

    public void notifyEvent()
    {
        synchronized (signalled)
        {
            signalled[0] = true;
            signalled.notifyAll();
        }
    }
}
