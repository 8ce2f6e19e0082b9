/*
 * Tracks the WebBrowser instances registered with an engine and owns one OLE message loop that
 * they share. The loop is started on first request, and the engine shuts itself down when the last
 * browser is removed. Subclasses supply createControl to build the native control.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.Rectangle;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

public abstract class AbstractBrowserEngine {
    private CLSID clsid;
    /**
     * An insertion-ordered synchronized set, so duplicate adds are ignored. getBrowsers returns
     * this same live set, so callers who iterate it must synchronize on it.
     */
    private Set browsers = Collections.synchronizedSet(new LinkedHashSet());
    /**
     * Volatile so that the reset to null in shutdown, which is not synchronized, is seen by later
     * getMessageLoop calls.
     */
    private volatile OleMessageLoop messageLoop;

    public AbstractBrowserEngine() {
        clsid = CLSID.create("{8856F961-340A-11D0-A96B-00C04FD705A2}");
    }

    public CLSID getClsid() {
        return clsid;
    }

    public Set getBrowsers() {
        return browsers;
    }

    public void addBrowser(WebBrowser browser) {
        browsers.add(browser);
    }

    public boolean containsBrowser(WebBrowser browser) {
        return browsers.contains(browser);
    }

    public void removeBrowser(WebBrowser browser) {
        // Shutdown runs whenever the set is empty after this call, including when the browser
        // passed in was not registered.
        browsers.remove(browser);
        if (browsers.isEmpty()) {
            shutdown();
        }
    }

    /**
     * The loop is created and started lazily, once for concurrent first calls.
     */
    public synchronized OleMessageLoop getMessageLoop() {
        if (messageLoop == null) {
            messageLoop = new OleMessageLoop();
            messageLoop.doStart();
        }
        return messageLoop;
    }

    public abstract IUnknown createControl();

    /**
     * Clears the set and stops the loop only if it was started. The stopped loop is dropped, so
     * getMessageLoop starts a new one afterwards.
     */
    public void shutdown() {
        browsers.clear();
        if (messageLoop != null && messageLoop.isStarted()) {
            messageLoop.doStop();
        }
        messageLoop = null;
    }

    public void onStateChanged(boolean enabled) {
    }

    public void moveWindow(Wnd hwnd, Rectangle bounds, boolean fRepaint) {
        hwnd.moveWindow(bounds.x, bounds.y, bounds.width, bounds.height, true);
    }
}
