/* Stand-in for the native bridge's WindowTools (no Windows here): gives an AWT component a handle
   in the stand-in window table of Wnd. */
package com.jniwrapper.win32.ui;

import java.awt.Component;

public final class WindowTools
{
    private WindowTools()
    {
    }

    /**
     * @param component a displayable component
     * @param heavyweight whether the handle of the component's own native window is wanted
     */
    public static long getWindowHandle(Component component, boolean heavyweight)
    {
        return Wnd.handleOf(component);
    }
}
