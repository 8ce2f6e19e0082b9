/*
 * Creates a browser control on the component's message loop, blanks it with about:blank, and
 * renders its document through windowRenderer. The source is a 300 by 200 rectangle and the output
 * is a 120 by 80 image. A white lower-right pixel shows that the blank page was drawn into the
 * bitmap. The finally quits the control on the loop and shuts the component down.
 */
package com.jniwrapper.win32.ie;

import static org.junit.jupiter.api.Assertions.*;

import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.shdocvw.impl.IWebBrowser2Impl;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import org.junit.jupiter.api.Test;

class PageRendererTest {
    @Test
    void windowRendererDrawsTheDocumentIntoAnImageOfTheAskedSize() throws Exception {
        InternetExplorerComponent group = new InternetExplorerComponent();
        OleMessageLoop loop = group.getMessageLoop();
        IWebBrowser2[] peer = new IWebBrowser2[1];
        BufferedImage[] image = new BufferedImage[1];
        try {
            // The control is created on the loop thread, and the peer leaves the lambda through a
            // one-slot array.
            loop.doInvokeAndWait(() -> peer[0] = new IWebBrowser2Impl(group.createControl()));
            BrowserEngine engine = BrowserEngineFactory.createSimpleEngine(peer[0], null, loop);
            engine.navigate("about:blank", null, null);
            // Rendering only starts after waitReady has returned for the navigation.
            engine.waitReady(10000);
            // the document is drawn on the loop thread, as renderPage does; this renderer needs no WebBrowserImpl
            loop.doInvokeAndWait(() -> image[0] = PageRenderer.windowRenderer.render(null,
                    (IUnknownImpl) peer[0].getDocument(), 0, new Rectangle(0, 0, 300, 200), new Dimension(120, 80)));
            assertEquals(120, image[0].getWidth());
            assertEquals(80, image[0].getHeight());
            // The mask drops the alpha bits, so only the RGB value is compared.
            assertEquals(0xFFFFFF, image[0].getRGB(119, 79) & 0xFFFFFF, "the drawing went into the selected bitmap");
        } finally {
            loop.doInvokeAndWait(() -> peer[0].quit());
            group.shutdown();
        }
    }
}
