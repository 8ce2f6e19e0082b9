package com.jniwrapper.win32.ie.event;

import java.awt.Rectangle;

/**
 * State of a browser window as requested by its page: bounds, resizability, bars, full screen
 * mode and visibility. The browser keeps one instance, updates it as requests arrive and hands
 * listeners a {@link #clone() copy}.
 */
public class BrowserWindowEvent implements Cloneable
{
    private Rectangle windowBounds;
    private boolean resizable = true;
    private boolean fullScreen;
    private boolean visible = true;
    private boolean toolBar = true;
    private boolean menuBar = true;
    private boolean statusBar = true;

    public BrowserWindowEvent(Rectangle windowBounds)
    {
        this.windowBounds = windowBounds;
    }

    /**
     * @return the window bounds; the rectangle is the event's own and may be changed in place
     */
    public Rectangle getWindowBounds()
    {
        return windowBounds;
    }

    public boolean isWindowResizable()
    {
        return resizable;
    }

    public void setResizable(boolean resizable)
    {
        this.resizable = resizable;
    }

    public boolean isFullScreen()
    {
        return fullScreen;
    }

    public void setFullScreen(boolean fullScreen)
    {
        this.fullScreen = fullScreen;
    }

    public boolean isVisible()
    {
        return visible;
    }

    public void setVisible(boolean visible)
    {
        this.visible = visible;
    }

    public boolean isToolBar()
    {
        return toolBar;
    }

    public void setToolBar(boolean toolBar)
    {
        this.toolBar = toolBar;
    }

    public boolean isMenuBar()
    {
        return menuBar;
    }

    public void setMenuBar(boolean menuBar)
    {
        this.menuBar = menuBar;
    }

    public boolean isStatusBar()
    {
        return statusBar;
    }

    public void setStatusBar(boolean statusBar)
    {
        this.statusBar = statusBar;
    }

    /**
     * Copies the state, bounds included, so later changes to this event do not reach the copy.
     */
    public Object clone()
    {
        try
        {
            BrowserWindowEvent copy = (BrowserWindowEvent) super.clone();
            if (windowBounds != null)
            {
                copy.windowBounds = new Rectangle(windowBounds);
            }
            return copy;
        }
        catch (CloneNotSupportedException e)
        {
            throw new InternalError(e.getMessage());
        }
    }
}
