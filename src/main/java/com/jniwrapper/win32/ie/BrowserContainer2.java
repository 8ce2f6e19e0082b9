/*
 * Keeps a canvas inside a zero-sized, visible JWindow so that both have native windows, and moves
 * the canvas window between that host and any parent passed to setParentWindow. Bounds changes and
 * disposal are queued on the Swing event thread, while size reads and reparenting run on the
 * caller's thread.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ui.WindowTools;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.BorderLayout;
import java.awt.Canvas;
import java.awt.Dimension;
import java.awt.Rectangle;

import javax.swing.JWindow;
import javax.swing.SwingUtilities;

public class BrowserContainer2 {
  private final Canvas canvas = new Canvas();
  private final JWindow window = new JWindow();
  private final Wnd hostWnd;

  private final Wnd canvasWnd;

  public BrowserContainer2() {
    window.getContentPane().add(canvas, BorderLayout.CENTER);
    window.setSize(0, 0);
    // Showing the window makes it and the canvas displayable, so the handles read below refer to
    // native windows that already exist.
    window.setVisible(true);

    hostWnd = new Wnd(WindowTools.getWindowHandle(window, true));
    canvasWnd = new Wnd(WindowTools.getWindowHandle(canvas, true));

  }

  public void disposeWindow() {
    Runnable runnable = new Runnable() {
      public void run() {
        window.dispose();
      }
    };

    SwingUtilities.invokeLater(runnable);
  }

  public void setCanvasBounds(final Rectangle bounds) {
    Runnable runnable = new Runnable() {
      public void run() {
        canvas.setBounds(bounds);
      }
    };

    SwingUtilities.invokeLater(runnable);

  }

  public Dimension getCanvasSize() {
    return canvas.getSize();
  }

  public void setParentWindow(Wnd wnd) {
    // without a valid parent the canvas goes back to the hidden host window
    if (wnd == null || wnd.isNull()) {
      // Once disposeWindow has run, the host is no longer displayable, so the canvas is given the
      // null or empty handle itself instead of the host.
      if (!window.isDisplayable()) {
        canvasWnd.setParent(wnd);
        return;
      }
      wnd = hostWnd;
    }

    canvasWnd.setParent(wnd);
  }

  public Wnd getCanvasWnd() {
    return canvasWnd;
  }
}
