/* Stand-in for the native bridge's device-dependent bitmap (no Windows here): a new all-black
   RGB image of the given size. */
package com.jniwrapper.win32.gdi;

import java.awt.image.BufferedImage;

public class DDBitmap extends Bitmap
{
    public DDBitmap(DC dc, int width, int height)
    {
        super(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB));
    }
}
