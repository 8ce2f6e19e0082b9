package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.WebBrowser;

import java.util.EventListener;

/**
 * Receives the navigation events of a browser.
 */
public interface NavigationEventListener extends EventListener
{
    /**
     * A download has started.
     */
    void downloadBegin();

    /**
     * A download has finished, was stopped or has failed.
     */
    void downloadCompleted();

    /**
     * @param progress    amount of progress so far, -1 when the download is complete
     * @param progressMax maximum progress value
     */
    void progressChanged(int progress, int progressMax);

    /**
     * Navigation to a document (the page or one of its frames) has completed.
     */
    void navigationCompleted(WebBrowser webBrowser, String url);

    /**
     * A document (the page or one of its frames) is completely loaded.
     */
    void documentCompleted(WebBrowser webBrowser, String url);

    /**
     * The top level document is completely loaded, frames included.
     */
    void entireDocumentCompleted(WebBrowser webBrowser, String url);
}
