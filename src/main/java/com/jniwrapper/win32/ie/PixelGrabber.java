package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.Size;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.ie.proxy.ProxyConfiguration;

import java.lang.reflect.InvocationTargetException;

/**
 * The browser group of the Swing browsers: the isolated-process group under the names its
 * callers use.
 */
public class PixelGrabber extends IsolatedBrowserEngine {
    public PixelGrabber() throws InvocationTargetException, InterruptedException {
    }

    public void setProxy(ProxyConfiguration configuration) {
        setProxyConfiguration(configuration);
    }

    public ProxyConfiguration getProxy() {
        return getProxyConfiguration();
    }

    /**
     * Draws object into a bitmap of the given size and returns its pixels, row by row.
     */
    public int[] grabPixels(IUnknownImpl object, Int32 hWnd, Rect rect, Size size) {
        return oleDraw(object, hWnd, rect, size);
    }

    public void activateMessageListener(WebBrowserImpl browser) {
        turnMessagesOn(browser);
    }
}
