/* Stand-in for the native bridge's GDI bitmap (no Windows here): the pixels are a Java BufferedImage. */
package com.jniwrapper.win32.gdi;

import java.awt.image.BufferedImage;

public class Bitmap
{
    private BufferedImage image;

    protected Bitmap(BufferedImage image)
    {
        this.image = image;
    }

    BufferedImage getImage()
    {
        if (image == null)
        {
            throw new IllegalStateException("The bitmap was deleted");
        }
        return image;
    }

    /** A copy of the bitmap's pixels. */
    public BufferedImage toImage()
    {
        BufferedImage source = getImage();
        BufferedImage copy = new BufferedImage(source.getWidth(), source.getHeight(), BufferedImage.TYPE_INT_RGB);
        copy.getGraphics().drawImage(source, 0, 0, null);
        return copy;
    }

    public void deleteObject()
    {
        image = null;
    }
}
