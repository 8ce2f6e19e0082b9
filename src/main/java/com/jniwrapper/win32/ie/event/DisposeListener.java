package com.jniwrapper.win32.ie.event;

import java.util.EventListener;

/**
 * Notified when a browser has been closed and disposed.
 */
public interface DisposeListener extends EventListener
{
    void browserDisposed(DisposeEvent event);
}
