package com.jniwrapper.win32.ie.event;

import java.util.EventListener;

/**
 * Receives the events of the Internet Explorer application window: quit and the visibility of
 * the window and its bars.
 */
public interface IEApplicationEventListener extends EventListener
{
    void onQuit();

    void onVisible(boolean visible);

    void onToolBar(boolean visible);

    void onMenuBar(boolean visible);

    void onStatusBar(boolean visible);
}
