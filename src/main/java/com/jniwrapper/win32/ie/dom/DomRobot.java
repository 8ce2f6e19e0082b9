/*
 * Offers automation helpers over DOM elements and the page of one browser. Each element method
 * casts its org.w3c.dom Element to HTMLElement and delegates to it, so elements must come from the
 * library's DOM proxies. Page-wide alert settings go to the browser's silent flag, and scroll
 * values go to the document fetched from the browser on each call.
 */
package com.jniwrapper.win32.ie.dom;

import com.jniwrapper.win32.ie.WebBrowser;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class DomRobot {

    private WebBrowser browser;

    public DomRobot(WebBrowser browser) {
        this.browser = browser;
    }

    public void click(Element element) {

        // Casting throws ClassCastException when the element does not implement HTMLElement; every
        // element method below casts the same way.
        HTMLElement elem = (HTMLElement) element;

        elem.click();
    }

    public void mouseOver(Element element) {

        HTMLElement elem = (HTMLElement) element;

        elem.mouseOver();
    }

    public void fireEvent(Element element, String eventName) {
        ((HTMLElement) element).fireEvent(eventName);
    }

    public void fireEvent(Element element, String eventName, EventObjectFactory eventFactory) {
        ((HTMLElement) element).fireEvent(eventName, eventFactory);
    }

    public String getBackgroundColor(Element element) {
        HTMLElement elem = (HTMLElement) element;

        // The Color is turned into HTML color text by HtmlColor; getBackground returns the same
        // Color unconverted.
        Color color = elem.getBackground();
        HtmlColor htmlColor = new HtmlColor(color);
        return htmlColor.getHtmlColor();
    }

    public Color getBackground(Element element) {
        HTMLElement elem = (HTMLElement) element;

        return elem.getBackground();
    }

    public Point getLocation(Element element) {
        HTMLElement elem = (HTMLElement) element;
        return elem.getLocation();
    }

    public Point getAbsoluteLocation(Element element) {
        HTMLElement elem = (HTMLElement) element;
        return elem.getAbsoluteLocation();
    }

    public Dimension getSize(Element element) {
        HTMLElement elem = (HTMLElement) element;
        return elem.getSize();
    }


    public void setBackgroundColor(Element element, String color) {

        HTMLElement elem = (HTMLElement) element;

        // The color string is parsed by HtmlColor into a Color before it is set.
        elem.setBackground(new HtmlColor(color).getColor());
    }

    public void setBackgroundColor(Element element, Color color) {
        HTMLElement elem = (HTMLElement) element;
        elem.setBackground(color);
    }

    public void setBorder(Element element, String borderStyle) {
        HTMLElement elem = (HTMLElement) element;
        elem.setBorder(new ElementBorder(borderStyle));
    }

    public String getBorder(Element element) {
        HTMLElement elem = (HTMLElement) element;

        // The border is read back as the raw style property named border, not as an ElementBorder.
        return elem.getStyle("border");
    }


    public boolean isVisible(Element element) {
        HTMLElement elem = (HTMLElement) element;

        String visibility = elem.getStyle("visibility");
        // An inherited visibility, or none set on the element, is resolved by walking up the
        // parents. Above the root element (the document) nothing is hidden, so it ends as visible.
        if ("inherit".equals(visibility) || "".equals(visibility)) {
            Node parent = element.getParentNode();
            return !(parent instanceof Element) || isVisible((Element) parent);
        }

        // Any other explicit value yields true only for visible in any letter case, so hidden
        // gives false.
        return "visible".equalsIgnoreCase(visibility);
    }

    public boolean isShowing(Element element) {
        // Both checks read only style values; isVisible may climb the parents, but isDisplayed
        // looks at this element's display alone.
        return isVisible(element) && isDisplayed(element);
    }

    public boolean isDisplayed(Element element) {
        HTMLElement elem = (HTMLElement) element;
        String displayMode = elem.getStyle("display");
        // Only an exact none hides the element; an empty or any other display value counts as
        // displayed.
        return !"none".equals(displayMode);
    }

    public String getElementText(Element element) {
        HTMLElement elem = (HTMLElement) element;
        return elem.getText();
    }

    public String getStylePropertyValue(Element element, String property) {
        HTMLElement elem = (HTMLElement) element;
        return elem.getStyle(property);
    }

    public void setStylePropertyValue(Element element, String property, String value) {
        HTMLElement elem = (HTMLElement) element;
        elem.setStyle(property, value);
    }

    public void setShowAlerts(boolean showAlerts) {
        // Alerts show while the browser is not silent, so the flag is passed to setSilent inverted.
        // isShowAlerts likewise returns the inverted silent flag.
        browser.setSilent(!showAlerts);
    }

    public boolean isShowAlerts() {
        return !browser.isSilent();
    }

    public void disableAlertsInCurrentPage() {
        // Has the same effect as setShowAlerts(false).
        browser.setSilent(true);
    }

    public void setShowErrorDialogs(boolean showErrorDialogs) {
        // Uses the same silent flag as alerts, so hiding error dialogs also hides alerts, and
        // showing either shows both.
        browser.setSilent(!showErrorDialogs);
    }

    public void setBorder(Element element, Color borderColor) {
        HTMLElement elem = (HTMLElement) element;
        // A one-pixel solid border in the given color.
        elem.setBorder(new ElementBorder(new Integer(1), BorderStyle.SOLID, borderColor));
    }

    public void setBorder(Element element, Integer width, BorderStyle style, Color color) {
        HTMLElement elem = (HTMLElement) element;
        elem.setBorder(new ElementBorder(width, style, color));
    }

    public int getVerticalScrollPosition() {
        // The document is fetched from the browser on each call, so these scroll methods act on
        // whatever page is loaded at the time.
        return browser.getDocument().getVerticalScrollPosition();
    }

    public int getHorisontalScrollPosition() {
        return browser.getDocument().getHorisontalScrollPosition();
    }

    public void scrollVertical(int value) {
        browser.getDocument().scrollVertical(value);
    }

    public void scrollHorisontal(int value) {
        browser.getDocument().scrollHorisontal(value);
    }

    public int getScrollHeight() {
        return browser.getDocument().getScrollHeight();
    }

    public int getScrollWidth() {
        return browser.getDocument().getScrollWidth();
    }

    public Element getBodyElement() {
        HTMLDocument doc = browser.getDocument();
        NodeList list = doc.getElementsByTagName("body");
        // Zero matches and two or more matches both throw, so the method returns only when exactly
        // one body element exists.
        if (list == null || list.getLength() != 1) {
            throw new RuntimeException("Can't find body element");
        }
        return (Element) list.item(0);
    }

}
