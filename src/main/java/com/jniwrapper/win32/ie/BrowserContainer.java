/*
 * Hosts a BrowserContainer2 canvas inside this AWT canvas. Once super.addNotify has created the
 * native peer, that peer's window becomes the canvas's parent, and the canvas is detached before
 * super.removeNotify releases the peer.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ui.WindowTools;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.Canvas;

public class BrowserContainer extends Canvas {
  private BrowserContainer2 host;

  public BrowserContainer(BrowserContainer2 hostWindow) {
    host = hostWindow;
  }

  public void addNotify() {
    super.addNotify();
    Wnd wnd = new Wnd(WindowTools.getWindowHandle(this, true));
    host.setParentWindow(wnd);
  }

  public void removeNotify() {
    host.setParentWindow((Wnd) null);
    super.removeNotify();
  }
}
