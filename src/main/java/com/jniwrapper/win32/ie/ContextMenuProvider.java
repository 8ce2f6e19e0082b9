package com.jniwrapper.win32.ie;

import javax.swing.JPopupMenu;

import org.w3c.dom.Element;

/**
 * Supplies the context menu a Browser shows on a right click.
 */
public interface ContextMenuProvider {
  /**
   * @param contextNode element under the mouse pointer
   * @return the menu to show, or null to show none
   */
  JPopupMenu getPopupMenu(Element contextNode);
}
