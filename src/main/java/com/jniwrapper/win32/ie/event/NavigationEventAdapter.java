/*
 * Gives each of the six navigation callbacks a body that ignores its arguments, so a subclass that
 * only needs documentCompleted, for example, still satisfies the whole listener interface and
 * drops the other events.
 */
package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.WebBrowser;

/**
 * Empty implementation of {@link NavigationEventListener}; override the methods you need.
 */
public class NavigationEventAdapter implements NavigationEventListener
{
    public void downloadBegin()
    {
    }

    public void downloadCompleted()
    {
    }

    public void progressChanged(int progress, int progressMax)
    {
    }

    public void navigationCompleted(WebBrowser webBrowser, String url)
    {
    }

    public void documentCompleted(WebBrowser webBrowser, String url)
    {
    }

    public void entireDocumentCompleted(WebBrowser webBrowser, String url)
    {
    }
}
