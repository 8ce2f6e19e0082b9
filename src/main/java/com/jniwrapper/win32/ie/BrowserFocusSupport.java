/*
 * Keeps a Browser component inside Swing's focus traversal. The constructor makes the component
 * focusable and adds a listener that activates the native browser host each time the component
 * gains focus. processTabKey receives native messages and, when Tab is typed, moves Swing focus to
 * the neighbouring component. detachFocusListener removes the listener that the constructor added.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.Msg;

import java.awt.Component;
import java.awt.Container;
import java.awt.FocusTraversalPolicy;
import java.awt.Window;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

import javax.swing.FocusManager;
import javax.swing.SwingUtilities;

/**
 * <code>BrowserFocusSupport</code> handles focus for a Browser and moves focus out of it on Tab.
 */
public class BrowserFocusSupport {

    private final Browser browser;
    private final FocusListener focusListener;

    public BrowserFocusSupport(Browser browser) {
        this.browser = browser;
        this.browser.setFocusable(true);
        focusListener = new FocusListener();
        this.browser.addFocusListener(focusListener);
    }

    /**
     * The neighbours are computed on the calling thread, but focus moves later on the Swing event
     * thread. Shift+Tab moves backward and plain Tab moves forward. No move happens when the
     * policy returns null or comes back to the browser itself, for example when the browser is the
     * only focusable component under its cycle root.
     */
    public void processTabKey(final Msg msg) {
        long vKey = msg.getWParam().getValue();
        // WM_CHAR (0x102) carrying a tab character (9)
        if (msg.getMessage().getValue() == 258L && vKey == 9L) {
            final FocusManager currentManager = FocusManager.getCurrentManager();
            final FocusTraversalPolicy defaultFocusTraversalPolicy = currentManager.getDefaultFocusTraversalPolicy();
            Container globalRoot = browser.getFocusCycleRootAncestor();
            final Component after = defaultFocusTraversalPolicy.getComponentAfter(globalRoot, browser);
            final Component before = defaultFocusTraversalPolicy.getComponentBefore(globalRoot, browser);
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (new KeyFilter.KeyEvent(msg).isShiftPressed()) {
                        if (before != null && !before.equals(browser)) {
                            currentManager.focusPreviousComponent(browser);
                        }
                    } else {
                        if (after != null && !after.equals(browser)) {
                            currentManager.focusNextComponent(browser);
                        }
                    }
                }
            });
        }
    }

    public void detachFocusListener() {
        this.browser.removeFocusListener(focusListener);
    }

    /**
     * Forwards each Swing focus gain to the native browser host by calling activate on it, reached
     * through the browser's core and engine.
     */
    private class FocusListener extends FocusAdapter {
        public void focusGained(FocusEvent e) {
            if (browser != null) {
                browser.getCore().getEngine().getBrowserHost().activate();
            }
        }
    }

    /**
     * False both when the browser has not been placed in a window yet and when its window is not
     * the focused one.
     */
    public boolean isWindowFocused() {
        Window window = SwingUtilities.getWindowAncestor(browser);
        return window != null && window.isFocused();
    }

}
