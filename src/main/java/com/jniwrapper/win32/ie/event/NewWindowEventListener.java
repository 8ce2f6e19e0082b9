package com.jniwrapper.win32.ie.event;

import java.util.EventListener;

import com.jniwrapper.win32.ie.WebBrowser;

/**
 * Notified after a page has opened a new browser window.
 */
public interface NewWindowEventListener extends EventListener
{
    /**
     * @param browser the browser that shows the new window, or <code>null</code> when the window
     *                was left to the native browser
     */
    void windowOpened(WebBrowser browser);
}
