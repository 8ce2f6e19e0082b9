package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.WebBrowser;

import java.awt.Dimension;

/**
 * Lets the application take part in the decisions of a browser: whether a navigation, a file
 * download or the closing of the window goes ahead, what to do about a navigation error and
 * which client area size to use. Only one handler is registered per browser.
 */
public interface WebBrowserEventsHandler
{
    /**
     * Called before the browser navigates.
     *
     * @return <code>true</code> to cancel the navigation
     */
    boolean beforeNavigate(WebBrowser webBrowser, String url, String targetFrameName, String postData, String headers);

    /**
     * Called before a file download starts.
     *
     * @return <code>true</code> to cancel the download
     */
    boolean beforeFileDownload();

    /**
     * Called when a script asks to close the window.
     *
     * @param isChildWindow true when the window is a child window
     * @return <code>true</code> to keep the window open
     */
    boolean windowClosing(boolean isChildWindow);

    /**
     * Called when the page asks for a client area size.
     *
     * @param clientAreaSize the requested size
     * @return the size to use instead, or <code>null</code> to keep the requested one
     */
    Dimension clientAreaSizeRequested(Dimension clientAreaSize);

    /**
     * Called when a navigation fails.
     *
     * @return <code>true</code> to cancel the browser's own error page
     */
    boolean navigationErrorOccured(WebBrowser webBrowser, String url, String frame, StatusCode statusCode);
}
