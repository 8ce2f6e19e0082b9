package com.jniwrapper.win32.ie.dom;

import java.util.Date;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.EventListener;

public interface HTMLDocument extends Document
{
    String getTitle();

    void setTitle(String title);

    String getURL();

    String getReferrer();

    String getDomain();

    void setFontSize(FontSize fontSize);

    HTMLElement getActiveElement();

    /**
     * Sets list of Cookies for HTML Document.
     *
     * @param cookies list of cookies to set
     */
    void setCookies(Set cookies);

    /**
     * Gets a list of cookies from document.
     *
     * @return list of cookies
     */
    Set getCookies();

    void addWindowEventListener(String eventType, EventListener listener);

    void removeWindowEventListener(String eventType, EventListener listener);

    HTMLElement getHead();

    HTMLElement getBody();

    List getAnchors();

    List getApplets();

    List getForms();

    List getFrames();

    List getImages();

    List getLinks();

    int getVerticalScrollPosition();

    int getHorisontalScrollPosition();

    void scrollVertical(int value);

    void scrollHorisontal(int value);

    int getScrollHeight();

    int getScrollWidth();

    Date getLastModified();

    /**
     * Returns the Document instance to which this interface is added.
     */
    Object getDocumentPeer();

    String getCharset();

    void setDesignMode(boolean contentEditable);

    NodeList getElementsByName(String name);

    /**
     * @param x absolute X coordinate
     * @param y absolute Y coordinate
     * @return HTMLElement instance contained on the specified coordinate or null if no element has been found
     */
    HTMLElement getElementFromPoint(int x, int y);

    boolean isDesignMode();

    /**
     * Performs internal cleanup of HTML document. After text method the HTMLDocument object
     * should pe considered as disposed and should not bu used.
     */
    void dispose();

}
