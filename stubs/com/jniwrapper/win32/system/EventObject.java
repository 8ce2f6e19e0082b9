/* Stand-in for the native bridge's named Windows event (no Windows here): nothing in this JVM waits
   on the event, so creating and signalling it does nothing. */
package com.jniwrapper.win32.system;

public class EventObject
{
    public EventObject(String name)
    {
    }

    public void notifyEvent()
    {
    }
}
