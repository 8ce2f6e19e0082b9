package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.WebBrowser;

import java.awt.Dimension;

/**
 * Handler that lets everything go ahead: navigations, downloads and window closing are not
 * cancelled, the requested size is kept and navigation errors are shown by the browser.
 * Extend it to change single decisions.
 */
public class DefaultWebBrowserEventsHandler implements WebBrowserEventsHandler
{
    public boolean beforeNavigate(WebBrowser webBrowser, String url, String targetFrameName, String postData, String headers)
    {
        return false;
    }

    public boolean beforeFileDownload()
    {
        return false;
    }

    public boolean windowClosing(boolean isChildWindow)
    {
        return false;
    }

    public Dimension clientAreaSizeRequested(Dimension clientAreaSize)
    {
        return null;
    }

    public boolean navigationErrorOccured(WebBrowser webBrowser, String url, String frame, StatusCode statusCode)
    {
        return false;
    }
}
