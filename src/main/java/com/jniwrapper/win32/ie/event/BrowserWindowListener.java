package com.jniwrapper.win32.ie.event;

import java.util.EventListener;

/**
 * Receives the requests a page makes about its browser window (size, position, bars, full screen
 * mode, visibility). Each call gets a snapshot of the whole window state.
 */
public interface BrowserWindowListener extends EventListener
{
    void onVisible(BrowserWindowEvent event);

    void onToolBar(BrowserWindowEvent event);

    void onMenuBar(BrowserWindowEvent event);

    void onStatusBar(BrowserWindowEvent event);

    void onFullScreen(BrowserWindowEvent event);

    void onWindowResizable(BrowserWindowEvent event);

    void onWindowResize(BrowserWindowEvent event);
}
