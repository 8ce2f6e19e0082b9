package com.jniwrapper.win32.ie.event;

/**
 * Empty implementation of {@link IEApplicationEventListener}; override the methods you need.
 */
public class IEApplicationEventAdapter implements IEApplicationEventListener
{
    public void onQuit()
    {
    }

    public void onVisible(boolean visible)
    {
    }

    public void onToolBar(boolean visible)
    {
    }

    public void onMenuBar(boolean visible)
    {
    }

    public void onStatusBar(boolean visible)
    {
    }
}
