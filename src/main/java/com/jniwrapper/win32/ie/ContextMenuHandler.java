package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.Point;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.ie.dom.DomFactory;

import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

import org.w3c.dom.Element;

/**
 * Receives the browser's context menu requests for a Browser and shows the menu of its
 * ContextMenuProvider at the mouse position. Without a provider no menu is shown.
 */
public class ContextMenuHandler {
  private Browser browser;
  private ContextMenuProvider provider;
  private Element element;

  public ContextMenuHandler(Browser browser) {
    this.browser = browser;
  }

  public void setContext(Browser browser, ContextMenuProvider provider) {
    this.browser = browser;
    this.provider = provider;
  }

  public ContextMenuProvider getProvider() {
    return provider;
  }

  /**
   * The element of the last context menu request.
   */
  public Element getElement() {
    return element;
  }

  /**
   * @param screenPoint mouse position in screen coordinates
   * @param elementHit  the element under the mouse
   */
  public void handleContextMenu(Point screenPoint, IDispatch elementHit) {
    element = DomFactory.getInstance(browser).createElement(elementHit);
    if (provider == null) {
      return;
    }
    final JPopupMenu menu = provider.getPopupMenu(element);
    if (menu == null) {
      return;
    }
    final java.awt.Point location = new java.awt.Point((int) screenPoint.getX(), (int) screenPoint.getY());
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        SwingUtilities.convertPointFromScreen(location, browser);
        menu.show(browser, location.x, location.y);
      }
    });
  }
}
