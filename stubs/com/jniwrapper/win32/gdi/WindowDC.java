/* Stand-in for the native bridge's window device context (no Windows here): the DC of a stand-in
   window; nothing is shown on screen. */
package com.jniwrapper.win32.gdi;

public class WindowDC extends DC
{
    public WindowDC(long window)
    {
    }
}
