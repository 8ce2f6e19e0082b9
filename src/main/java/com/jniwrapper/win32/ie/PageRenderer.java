/*
 * Renders a browser document into a BufferedImage. renderPage must run on the OLE message loop's
 * dispatch thread. It measures either the whole scrollable page or the visible window, resizes the
 * browser to those bounds and hands off to the subclass's render; for whole-page captures it then
 * restores the size and scroll position. windowRenderer draws the document through OleDraw into a
 * bitmap in a memory DC. groupRenderer takes raw pixels from the browser group and wraps them in
 * an RGB raster.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.Size;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.gdi.Bitmap;
import com.jniwrapper.win32.gdi.DC;
import com.jniwrapper.win32.gdi.DDBitmap;
import com.jniwrapper.win32.gdi.WindowDC;
import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.IHTMLDocument3;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IHTMLElement2;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument3Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLElement2Impl;
import com.jniwrapper.win32.ole.OleFunctions;
import com.jniwrapper.win32.ole.types.DvAspect;
import com.jniwrapper.win32.ui.SystemMetrics;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.awt.image.DataBufferInt;
import java.awt.image.DirectColorModel;
import java.awt.image.Raster;
import java.awt.image.WritableRaster;

public abstract class PageRenderer
{
    /**
     * bounds is the area the document is drawn into and imageSize the size of the returned image;
     * for a whole page, bounds is larger by the scroll-bar size.
     */
    abstract public BufferedImage render(
            WebBrowserImpl webBrowser, IUnknownImpl browser, long hWnd, Rectangle bounds, Dimension imageSize);

    public static PageRenderer windowRenderer = new PageRenderer() {
        public BufferedImage render(
                WebBrowserImpl webBrowser, IUnknownImpl browser, long hWnd, Rectangle bounds, Dimension imageSize)
        {
            WindowDC windowDC = new WindowDC(hWnd);
            DC dc = DC.createCompatibleDC(windowDC);
            // The bitmap is sized to imageSize while drawing uses bounds, so the scroll-bar margin
            // beyond the image is cut off.
            Bitmap bitmap = new DDBitmap(windowDC, imageSize.width, imageSize.height);
            dc.selectObject(bitmap);
            Rect rect = new Rect(bounds.x, bounds.y, bounds.width, bounds.height);
            OleFunctions.oleDraw(browser, new DvAspect(1L), dc, rect);
            // The image is taken before the bitmap is deleted, and the objects are then freed in
            // reverse order of creation.
            BufferedImage image = bitmap.toImage();
            bitmap.deleteObject();
            dc.release();
            windowDC.release();
            return image;
        }
    };

    public static PageRenderer groupRenderer = new PageRenderer() {
        public BufferedImage render(
                WebBrowserImpl webBrowser, IUnknownImpl browser, long hWnd, Rectangle bounds, Dimension imageSize)
        {
            Rect rect = new Rect(bounds.x, bounds.y, bounds.width, bounds.height);
            // The browser group must implement PixelGrabber, or this cast fails.
            int[] pixels = ((PixelGrabber)webBrowser.getBrowserGroup()).grabPixels(browser, new Int32((int)hWnd), rect, new Size(imageSize.width, imageSize.height));

            // Pixels are read as 0x00RRGGBB ints, so 0x00FF8000 gives red 255, green 128 and blue
            // 0.
            DirectColorModel colorModel = new DirectColorModel(24, 0xFF << 16, 0xFF << 8, 0xFF);
            DataBufferInt dataBuffer = new DataBufferInt(pixels, pixels.length);

            int[] masks = {
              colorModel.getRedMask(), colorModel.getGreenMask(), colorModel.getBlueMask()
            };
            // The scanline stride equals the image width, so the pixel array must hold at least
            // width times height values.
            WritableRaster raster = Raster.createPackedRaster(dataBuffer, imageSize.width, imageSize.height, imageSize.width, masks, null);

            return new BufferedImage(colorModel, raster, false,null);
        }
    };

    public BufferedImage renderPage(WebBrowserImpl webBrowser, boolean entirePage)
    {
        if (!webBrowser.getOleMessageLoop().isDispatchThread())
        {
            throw new IllegalStateException("The method must be invoked in OleMessageLoop thread");
        }

        int width;
        int height;
        int boundsWidth;
        int boundsHeight;

        HTMLDocument document = webBrowser.getDocument();
        IHTMLDocument2 iDocument = (IHTMLDocument2) document.getDocumentPeer();
        // Scroll positions are saved before the resize so they can be restored afterward.
        int horScrollPos = document.getHorisontalScrollPosition();
        int verScrollPos = document.getVerticalScrollPosition();
        Wnd wnd = webBrowser.getBrowserWindow();
        long hWnd = wnd.getValue();

        if (entirePage)
        {
            IHTMLElement2 body = new IHTMLElement2Impl(iDocument.getBody());
            // Auto-delete is turned off on each wrapper so that it stays valid until the explicit
            // release calls below.
            body.setAutoDelete(false);

            int bodyScrollHeight = (int) body.getScrollHeight().getValue();
            int bodyScrollWidth = (int) body.getScrollWidth().getValue();
            
            IHTMLDocument3 iDocument3 = new IHTMLDocument3Impl(iDocument);
            iDocument3.setAutoDelete(false);
            IHTMLElement documentElement = iDocument3.getDocumentElement();
            documentElement.setAutoDelete(false);
            IHTMLElement2 documentElement2 = new IHTMLElement2Impl(documentElement);
            documentElement2.setAutoDelete(false);
            int docElScrollHeight = (int)documentElement2.getScrollHeight().getValue();

            width = bodyScrollWidth;
            // Height is the larger of the document element's and the body's scroll height, so body
            // 1200 and document element 1500 give 1500. Width comes from the body only.
            height = (docElScrollHeight > bodyScrollHeight)? docElScrollHeight : bodyScrollHeight;

            int scrollBarSize = 0;
            String overflow = body.getCurrentStyle().getOverflow().getValue();
            // The vertical scroll-bar width metric is added to both dimensions unless the body's
            // overflow is hidden: with 1000 by 1500 content and a 17-pixel bar, bounds become 1017
            // by 1517 while the image stays 1000 by 1500.
            if (!"hidden".equals(overflow)) scrollBarSize = SystemMetrics.getSystemMetrics(SystemMetrics.SM_CYVSCROLL);
            // The drawing bounds include the scroll bars, the image does not
            boundsWidth = width + scrollBarSize;
            boundsHeight = height + scrollBarSize;

            // Released in reverse order of creation.
            documentElement2.release();
            documentElement.release();
            iDocument3.release();
            body.release();
        }
        else
        {
            Rect rect = wnd.getWindowRect();

            // For the visible window, bounds and image size are both the window rectangle's size.
            boundsWidth = width = rect.getWidth();
            boundsHeight = height = rect.getHeight();
        }

        Dimension originalSize = webBrowser.getBrowserContainer().getCanvasSize();
        // Document without content size: a blank image of the container's size
        if ((boundsWidth == 0 || boundsHeight == 0))
        {
            document.dispose();
            // If the container's canvas also lacks a positive size, null is returned.
            return originalSize.width > 0 && originalSize.height > 0 ?
                    new BufferedImage(originalSize.width, originalSize.height, BufferedImage.TYPE_INT_RGB) :
                    null;
        }

        // The browser is resized to the full bounds before rendering so that the whole area is
        // laid out and drawn.
        webBrowser.updateBounds(new Rectangle(boundsWidth, boundsHeight), false);

        Rectangle bounds = new Rectangle(boundsWidth, boundsHeight);
        Dimension imageSize = new Dimension(width, height);

        BufferedImage image = render(webBrowser, (IUnknownImpl) iDocument, hWnd, bounds, imageSize);

        if (entirePage)
        {
            // Only whole-page captures restore the original canvas size and the saved scroll
            // positions.
            webBrowser.updateBounds(new Rectangle(originalSize), false);
            document.scrollHorisontal(horScrollPos);
            document.scrollVertical(verScrollPos);
        }
        // The document wrapper is disposed here, as on the early blank-image return.
        document.dispose();
        return image;
    }
}
