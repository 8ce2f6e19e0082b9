/* Stand-in for the native bridge's device context (no Windows here): drawing goes to the bitmap
   selected into it, through Java 2D. */
package com.jniwrapper.win32.gdi;

import java.awt.Graphics2D;

public class DC
{
    private Bitmap selected;

    protected DC()
    {
    }

    /** A memory DC; like a native one it starts without a bitmap of its own to draw into. */
    public static DC createCompatibleDC(DC dc)
    {
        return new DC();
    }

    /** @return the bitmap that was selected before */
    public Bitmap selectObject(Bitmap bitmap)
    {
        Bitmap old = selected;
        selected = bitmap;
        return old;
    }

    /** Graphics drawing into the selected bitmap, or null when no bitmap is selected. */
    public Graphics2D createGraphics()
    {
        return selected == null ? null : selected.getImage().createGraphics();
    }

    public void release()
    {
        selected = null;
    }
}
