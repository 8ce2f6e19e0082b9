package com.jniwrapper.win32.ie.dom;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import org.w3c.dom.Element;
import org.w3c.dom.events.EventTarget;

public interface HTMLElement extends HTMLNode, Element, EventTarget
{
    String getId();

    void setId(String id);

    String getTitle();

    void setTitle(String title);

    String getLang();

    void setLang(String lang);

    String getDir();

    void setDir(String dir);

    String getClassName();

    void setClassName(String className);

    String getText();

    void setText(String text);

    String getHTML();

    /**
     * Sets HTML value for the element. Note that value cannot be modified ofr tags
     * HTML, HEAD, BODY, TBODY, TFOOT, THEAD, TR and also java.awt.Applet.
     *
     * @param html  html value to set
     */
    void setHTML(String html);

    String getStyle(String styleName);

    String getElementClass();

    void setStyle(String name, String value);

    Color getBackground();

    void setBackground(Color color);

    ElementBorder getBorder();

    void setBorder(ElementBorder elementBorder);

    void setBorder(Color color);

    Point getLocation();

    HTMLElement getOffsetParent();

    Point getAbsoluteLocation();

    Dimension getSize();

    /**
     * Imulates a mouse click on this HTML element.
     */
    void click();

    /**
     * Fires a given event on this HTML element.
     *
     * @param eventType  type of event to fire
     */
    void fireEvent(String eventType);

    /**
     * Fires a given event on this HTML element.
     *
     * @param eventType  type of event to fire
     * @param eventObjectFactory factory which creates IHTMLEventObject instance
     */
    void fireEvent(String eventType, EventObjectFactory eventObjectFactory);

    void mouseOver();

    /**
     * Sets focus on the element
     */
    void focus();

    /**
     * Sets an attribute
     * @param attrName attribute name
     * @param attrValue attribute value. If <code>null</code> is specified, attribute will be removed
     * @param caseSensitive specifies whether name is case sensitive
     */
    void setAttribute(String attrName, String attrValue, boolean caseSensitive);

    Object getElementPeer();

    String getWidth();

    String getHeight();
}
