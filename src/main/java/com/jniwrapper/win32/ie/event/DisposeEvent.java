package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.WebBrowser;

import java.util.EventObject;

/**
 * Event sent to {@link DisposeListener}s when a browser is closed; the closed browser is the
 * event source.
 */
public class DisposeEvent extends EventObject
{
    public DisposeEvent(WebBrowser source)
    {
        super(source);
    }
}
