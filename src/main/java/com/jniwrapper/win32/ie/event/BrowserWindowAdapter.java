/*
 * Gives every browser window callback a body that ignores the event snapshot it receives, so a
 * listener can react to a single request, such as a resize, without writing the other six methods.
 */
package com.jniwrapper.win32.ie.event;

/**
 * Empty implementation of {@link BrowserWindowListener}; override the methods you need.
 */
public class BrowserWindowAdapter implements BrowserWindowListener
{
    public void onVisible(BrowserWindowEvent event)
    {
    }

    public void onToolBar(BrowserWindowEvent event)
    {
    }

    public void onMenuBar(BrowserWindowEvent event)
    {
    }

    public void onStatusBar(BrowserWindowEvent event)
    {
    }

    public void onFullScreen(BrowserWindowEvent event)
    {
    }

    public void onWindowResizable(BrowserWindowEvent event)
    {
    }

    public void onWindowResize(BrowserWindowEvent event)
    {
    }
}
