package com.jniwrapper.win32.ie.dom;

/**
 * Builds the properties of an event before it is fired on an element.
 *
 * @see HTMLElement#fireEvent(String, EventObjectFactory)
 */
public interface EventObjectFactory
{
    /**
     * @return the event properties to apply, or <code>null</code> to fire the event unchanged
     */
    EventObject create();
}
