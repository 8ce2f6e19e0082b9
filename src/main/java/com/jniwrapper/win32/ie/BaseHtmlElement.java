/*
 * Wraps an MSHTML element behind the W3C DOM Element and EventTarget interfaces and the library's
 * HTMLElement interface, turning each call into a COM call on one of three element interfaces
 * built lazily from the inherited dispatch pointer. Strings cross the boundary as BStr values:
 * most methods create a BStr per argument, make the COM call and then release it with releaseBStr,
 * and they likewise release returned BStrs after copying their text. Attribute reads and writes go
 * through getAttributeVariant and toVariant. Many higher-level getters (text, HTML, size,
 * location) are built on getAttribute. Equality relies on the browser's uniqueID attribute, which
 * is read once on the OLE message loop and then cached.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VarType;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.ie.dom.ElementBorder;
import com.jniwrapper.win32.ie.dom.ElementTypes;
import com.jniwrapper.win32.ie.dom.EventObject;
import com.jniwrapper.win32.ie.dom.EventObjectFactory;
import com.jniwrapper.win32.ie.dom.HTMLElement;
import com.jniwrapper.win32.ie.dom.HtmlColor;
import com.jniwrapper.win32.mshtml.IHTMLDocument4;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IHTMLElement2;
import com.jniwrapper.win32.mshtml.IHTMLElement3;
import com.jniwrapper.win32.mshtml.IHTMLElementCollection;
import com.jniwrapper.win32.mshtml.IHTMLEventObj;
import com.jniwrapper.win32.mshtml.IHTMLNamespace;
import com.jniwrapper.win32.mshtml.IHTMLNamespaceCollection;
import com.jniwrapper.win32.mshtml.IHTMLStyle;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument4Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLElement2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLElement3Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLElementImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLNamespaceCollectionImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLNamespaceImpl;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventTarget;

/**
 * Contains functionality common for HTML elements and wrappers
 */
public class BaseHtmlElement extends HtmlElement implements Element, EventTarget, HTMLElement {
    private static final Logger logger = Logger.getInstance(BaseHtmlElement.class);

    /**
     * No match case flag for the {@link #setAttribute(String, String, boolean)} method.
     */
    public static final int ATTR_NO_CASE = 0;
    /**
     * Match case flag for the {@link #setAttribute(String, String, boolean)} method.
     */
    public static final int ATTR_MATCH_CASE = 1;

    /**
     * Lazily created views of the same dispatch pointer. Each stays null until its getter first
     * runs, and from then on that getter returns the cached object.
     */
    private IHTMLElement htmlElement;
    private IHTMLElement2 htmlElement2;
    private IHTMLElement3 htmlElement3;
    /**
     * Cached uniqueID attribute filled by getUniqueId. It stays null until first read and also
     * after a failed read.
     */
    private String uniqueId;

    public BaseHtmlElement(IDispatch dispatchInterface, WebBrowser browser) {
        super(dispatchInterface, browser);
    }

    /**
     * Reuses the dispatch object directly when it already implements IHTMLElement. Otherwise it
     * builds an implementation wrapper inside runOnOleThread, so the wrapper is created on the OLE
     * thread. Either result is cached, so later calls skip both paths.
     */
    private IHTMLElement getHtmlElement() {
        if (htmlElement == null) {
            if (dispatch instanceof IHTMLElement) {
                htmlElement = (IHTMLElement) dispatch;
            } else {
                runOnOleThread(new Runnable() {
                    public void run() {
                        htmlElement = new IHTMLElementImpl(dispatch);
                    }
                });
            }
        }
        return htmlElement;
    }

    /**
     * Same lazy pattern as getHtmlElement, for the IHTMLElement2 view used by scrolling, focus,
     * events, dir and tag-name searches.
     */
    private IHTMLElement2 getHtmlElement2() {
        if (htmlElement2 == null) {
            if (dispatch instanceof IHTMLElement2) {
                htmlElement2 = (IHTMLElement2) dispatch;
            } else {
                runOnOleThread(new Runnable() {
                    public void run() {
                        htmlElement2 = new IHTMLElement2Impl(dispatch);
                    }
                });
            }
        }
        return htmlElement2;
    }

    /**
     * Same lazy pattern again, for the IHTMLElement3 view that fireEvent needs.
     */
    private IHTMLElement3 getHtmlElement3() {
        if (htmlElement3 == null) {
            if (dispatch instanceof IHTMLElement3) {
                htmlElement3 = (IHTMLElement3) dispatch;
            } else {
                runOnOleThread(new Runnable() {
                    public void run() {
                        htmlElement3 = new IHTMLElement3Impl(dispatch);
                    }
                });
            }
        }
        return htmlElement3;
    }

    public String getTagName() {
        return getHtmlElement().getTagName().getValue();
    }

    /**
     * Returns the attribute as text. It gives an empty string when the value is null or a COM
     * object (IUnknown), so callers never get null. A BSTR-typed value is released after its text
     * is copied; other variant types are converted with toString.
     */
    public String getAttribute(String name) {
        Variant attribute = getAttributeVariant(name);
        String retVal = null;
        Parameter value = (Parameter) attribute.getValue();
        if (value != null && !(value instanceof IUnknown)) {
            retVal = value.toString();
            if (attribute.getVt().getValue() == VarType.VT_BSTR) {
                releaseBStr((BStr) value);
            }
        }
        return (retVal != null) ? retVal : "";
    }

    /**
     * Looks the attribute up with the match-case flag and frees the name BStr once the call
     * returns. The caller then owns the returned Variant and any BSTR inside it.
     */
    private Variant getAttributeVariant(String name) {
        BStr bstrName = new BStr(name);

        Variant attribute = getHtmlElement().getAttribute(bstrName, new Int32(ATTR_MATCH_CASE));
        releaseBStr(bstrName);
        return attribute;
    }

    /**
     * Defaults to a case-sensitive set.
     */
    public void setAttribute(String name, String value) throws DOMException {
        setAttribute(name, value, true);
    }

    /**
     * Passes the name as a BStr and the value through toVariant, mapping the flag to
     * ATTR_MATCH_CASE or ATTR_NO_CASE. Only a string-typed variant holds a BSTR, which is why its
     * release is guarded by the type check. The name BStr is freed last.
     */
    public void setAttribute(String name, String value, boolean caseSensetive) {
        BStr bstrName = new BStr(name);
        Variant variant = toVariant(value);
        getHtmlElement().setAttribute(bstrName, variant,
                new Int32(caseSensetive ? ATTR_MATCH_CASE : ATTR_NO_CASE));
        if (variant.getVt().getValue() == VarType.VT_BSTR) {
            releaseBStr(variant.getBstrVal());
        }
        releaseBStr(bstrName);
    }

    /**
     * Only the exact strings "true" and "false" become boolean variants. For example,
     * setAttribute("disabled", "true") stores a boolean, while "TRUE" or any other text stays a
     * string variant.
     */
    private Variant toVariant(String value) {
        Variant variant;
        if ("true".equals(value)) {
            variant = new Variant(true);
        } else if ("false".equals(value)) {
            variant = new Variant(false);
        } else {
            variant = new Variant(value);
        }
        return variant;
    }

    /**
     * True for any object whose class implements org.w3c.dom.Element. A null obj throws
     * NullPointerException.
     */
    public boolean isSameClass(Object obj) {
        return Element.class.isAssignableFrom(obj.getClass());
    }

    /**
     * Removes with a case-sensitive match, then frees the name BStr.
     */
    public void removeAttribute(String name) throws DOMException {
        BStr bstrName = new BStr(name);

        getHtmlElement().removeAttribute(bstrName, new Int32(ATTR_MATCH_CASE));
        releaseBStr(bstrName);
    }

    /**
     * Delegates to the NamedNodeMap from getAttributes, so that map's lookup rules decide the
     * result.
     */
    public Attr getAttributeNode(String name) {
        NamedNodeMap attributes = getAttributes();
        return (Attr) attributes.getNamedItem(name);
    }

    public Attr setAttributeNode(Attr newAttr) throws DOMException {
        throw new UnsupportedOperationException("Method setAttributeNode() is not implemented");
    }

    public Attr removeAttributeNode(Attr oldAttr) throws DOMException {
        throw new UnsupportedOperationException("Method removeAttributeNode() is not implemented");
    }

    /**
     * Searches through the IHTMLElement2 view and wraps the returned collection as a NodeList with
     * the DOM factory before releasing the tag-name BStr.
     */
    public NodeList getElementsByTagName(String name) {
        BStr bstrName = new BStr(name);

        IHTMLElementCollection elements = getHtmlElement2().getElementsByTagName(bstrName);
        NodeList nodeList = getDomFactory().createNodeList(elements);
        releaseBStr(bstrName);
        return nodeList;
    }

    public String getAttributeNS(String namespaceURI, String localName) {
        throw new UnsupportedOperationException("Method getAttributeNS() is not implemented");
    }

    public void setAttributeNS(String namespaceURI, String qualifiedName, String value) throws DOMException {
        throw new UnsupportedOperationException("Method setAttributeNS() is not implemented");
    }

    public void removeAttributeNS(String namespaceURI, String localName) throws DOMException {
        throw new UnsupportedOperationException("Method removeAttributeNS() is not implemented");
    }

    public Attr getAttributeNodeNS(String namespaceURI, String localName) {
        throw new UnsupportedOperationException("Method getAttributeNodeNS() is not implemented");
    }

    public Attr setAttributeNodeNS(Attr newAttr) throws DOMException {
        throw new UnsupportedOperationException("Method setAttributeNodeNS() is not implemented");
    }

    public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
        throw new UnsupportedOperationException("Method getElementsByTagNameNS() is not implemented");
    }

    /**
     * Any variant type other than VT_NULL counts as present, so an attribute holding an empty
     * string still returns true. A string result is released because the value itself is not
     * returned.
     */
    public boolean hasAttribute(String name) {
        Variant variant = getAttributeVariant(name);
        boolean result = variant.getVt().getValue() != VarType.VT_NULL;
        if (variant.getVt().getValue() == VarType.VT_BSTR) {
            releaseBStr(variant.getBstrVal());
        }
        return result;
    }

    public boolean hasAttributeNS(String namespaceURI, String localName) {
        throw new UnsupportedOperationException("Method hasAttributeNS() is not implemented");
    }

    /**
     * Uses the cached uniqueID, not the id attribute.
     */
    public String getIDWithinDocument() {
        return this.getUniqueId();
    }

    public String toString() {
        return "Element <" + getNodeName() + "> id: " + getObjectID();
    }

    /**
     * Registers a COM dispatch handler through IHTMLElement2. The event name is passed unchanged,
     * whereas fireEvent(Event, Variant) prepends "on".
     */
    public void attachEvent(String eventName, IDispatch handler) {
        BStr bstrName = new BStr(eventName);
        getHtmlElement2().attachEvent(bstrName, handler);
        releaseBStr(bstrName);
    }

    public void detachEvent(String eventName, IDispatch handler) {
        BStr bstrName = new BStr(eventName);
        getHtmlElement2().detachEvent(bstrName, handler);
        releaseBStr(bstrName);
    }

    /**
     * Builds the event name by prefixing "on" to the DOM event type, so type "click" fires
     * "onclick". A non-zero COM result is reported as true.
     */
    public boolean fireEvent(Event event, Variant variant) {
        BStr bstr = new BStr("on" + event.getType());
        boolean retVal = getHtmlElement3().fireEvent(bstr, variant).getValue() != 0;
        releaseBStr(bstr);
        return retVal;
    }

    /**
     * Creates an event object with createEventObject, lets the optional factory fill it in, and
     * sends it to fireEvent as a VT_DISPATCH variant. A null factory, or a factory that returns
     * null, leaves the event object as created. The name is used as given, for example
     * "onmouseover", and the COM result is read but not returned.
     */
    public void fireEvent(String eventName, EventObjectFactory eventObjectFactory) {
        IHTMLEventObj eventObject = createEventObject();
        if (eventObjectFactory != null)  {
            EventObject eventObjectWrapper = eventObjectFactory.create();
            if (eventObjectWrapper != null) {
                eventObjectWrapper.applyTo(eventObject);
            }
        }
        Variant variant = new Variant();
        variant.setValue(eventObject, VarType.VT_DISPATCH);
        BStr bstr = new BStr(eventName);
        getHtmlElement3().fireEvent(bstr, variant).getValue();
        releaseBStr(bstr);
    }

    /**
     * Returns null when the browser gives no BStr. Otherwise it copies the text before releasing
     * the BStr.
     */
    public String getInnerHTML() {
        BStr bstrResult = getHtmlElement().getInnerHTML();
        if (bstrResult != null) {
            String result = bstrResult.getValue();
            releaseBStr(bstrResult);
            return result;
        }
        return null;
    }

    public IHTMLStyle getStyle() {
        return getHtmlElement().getStyle();
    }

    public int hashCode() {
        return getObjectID().hashCode();
    }

    /**
     * Reads uniqueID through doInvokeAndWait, which blocks until the OLE message loop has run the
     * read. A failure is logged and leaves the field null, so the next call tries again.
     */
    private String getUniqueId() {
        if (uniqueId == null) {
            try {
                getBrowser().getOleMessageLoop().doInvokeAndWait(new Runnable() {
                    public void run() {
                        uniqueId = getAttribute("uniqueID");
                    }
                });
            } catch (Exception ex) {
                logger.error("", ex);
            }
        }

        return uniqueId;
    }

    /**
     * Equal only when this element's uniqueID is non-null and matches the other element's. The
     * cast assumes the other object is a BaseHtmlElement.
     */
    public boolean equalsImpl(AbstractBrowserObject anotherBrowserObject) {
        BaseHtmlElement element = (BaseHtmlElement) anotherBrowserObject;
        String id = getUniqueId();
        return id != null && id.equals(element.getUniqueId());
    }

    public void click() {
        getHtmlElement().click();
    }

    public void setScrollLeft(int scrollLeft) {
        getHtmlElement2().setScrollLeft(new Int32(scrollLeft));
    }

    public void setScrollTop(int scrollTop) {
        getHtmlElement2().setScrollTop(new Int32(scrollTop));
    }

    public int getScrollLeft() {
        return (int) getHtmlElement2().getScrollLeft().getValue();
    }

    public int getScrollTop() {
        return (int) getHtmlElement2().getScrollTop().getValue();
    }

    public int getScrollWidth() {
        return (int) getHtmlElement2().getScrollWidth().getValue();
    }

    public int getScrollHeight() {
        return (int) getHtmlElement2().getScrollHeight().getValue();
    }

    /**
     * Copies the id text, then frees the BStr returned by the browser. The title, lang, dir and
     * class-name getters below follow the same pattern.
     */
    public String getId() {
        BStr id = getHtmlElement().getId();
        String result = id.getValue();
        releaseBStr(id);
        return result;
    }

    public void setId(String id) {
        getHtmlElement().setId(new BStr(id));
    }

    public String getTitle() {
        BStr title = getHtmlElement().getTitle();
        String result = title.getValue();
        releaseBStr(title);
        return result;
    }

    public void setTitle(String title) {
        getHtmlElement().setTitle(new BStr(title));
    }

    public String getLang() {
        BStr lang = getHtmlElement().getLang();
        String result = lang.getValue();
        releaseBStr(lang);
        return result;
    }

    public void setLang(String lang) {
        getHtmlElement().setLang(new BStr(lang));
    }

    public String getDir() {
        BStr dir = getHtmlElement2().getDir();
        String result = dir.getValue();
        releaseBStr(dir);
        return result;
    }

    public void setDir(String dir) {
        getHtmlElement2().setDir(new BStr(dir));
    }

    public String getClassName() {
        BStr className = getHtmlElement().getClassName();
        String result = className.getValue();
        releaseBStr(className);
        return result;
    }

    public void setClassName(String className) {
        getHtmlElement().setClassName(new BStr(className));
    }

    /**
     * Text and HTML go through the generic attribute path, so a missing value reads as an empty
     * string rather than the null that getInnerHTML can return.
     */
    public String getText() {
        return getAttribute("innerText");
    }

    public String getHTML() {
        return getAttribute("innerHTML");
    }

    public void setText(String text) {
        setAttribute("innerText", text);
    }

    public void setHTML(String html) {
        setAttribute("innerHTML", html);
    }

    /**
     * Returns an empty string for a VT_NULL or VT_EMPTY style property, and also releases the name
     * BStr on that early path. Otherwise the variant value is read as a BStr, its text is copied,
     * and the BSTR and name are freed.
     */
    public String getStyle(String name) {
        BStr styleName = new BStr(name);
        Variant variant = getStyle().getAttribute(styleName, new Int32(ATTR_MATCH_CASE));
        long type = variant.getVt().getValue();
        if (type == VarType.VT_NULL || type == VarType.VT_EMPTY) {
            releaseBStr(styleName);
            return "";
        }
        BStr value = (BStr) variant.getValue();
        String result = value.getValue();
        if (variant.getVt().getValue() == VarType.VT_BSTR) {
            releaseBStr(variant.getBstrVal());
        }
        releaseBStr(styleName);
        return (result != null) ? result : "";
    }

    /**
     * Does nothing when the element has no style object. Otherwise it sets the property
     * case-sensitively and frees the value and name BStrs.
     */
    public void setStyle(String name, String value) {
        IHTMLStyle style = getStyle();
        if (style == null || style.isNull()) {
            return;
        }
        BStr bstrName = new BStr(name);
        Variant variant = new Variant(value);
        style.setAttribute(bstrName, variant, new Int32(ATTR_MATCH_CASE));
        if (variant.getVt().getValue() == VarType.VT_BSTR) {
            releaseBStr(variant.getBstrVal());
        }
        releaseBStr(bstrName);
    }

    /**
     * Resolves the effective colour string through getInheritedBackground and converts it with
     * HtmlColor.
     */
    public Color getBackground() {
        String htmlColor = getInheritedBackground();
        HtmlColor color = new HtmlColor(htmlColor);
        return color.getColor();
    }

    /**
     * Walks up the parent chain while the colour is "transparent" and the element is not
     * absolutely positioned. It stops at a body parent or at a parent that is not a
     * BaseHtmlElement. For example, a transparent span inside a div whose backgroundColor is "red"
     * returns "red", while a transparent element directly under body returns "transparent".
     */
    private String getInheritedBackground() {
        String result = getStyle("backgroundColor");
        if ("transparent".equals(result) && !"absolute".equalsIgnoreCase(getStyle("position"))) {
            Element parent = (Element) getParentNode();
            if ("body".equalsIgnoreCase(parent.getTagName())) {
                return result;
            }
            if (parent instanceof BaseHtmlElement) {
                return ((BaseHtmlElement) parent).getInheritedBackground();
            }
            return result;
        }
        return result;
    }

    /**
     * Converts the AWT colour to an HTML colour string and writes it as the backgroundColor style.
     */
    public void setBackground(Color color) {
        HtmlColor htmlColor = new HtmlColor(color);
        setStyle("backgroundColor", htmlColor.getHtmlColor());
    }

    public ElementBorder getBorder() {
        return new ElementBorder(getStyle("border"));
    }

    public void setBorder(ElementBorder border) {
        setStyle("border", border.getValue());
    }

    /**
     * Builds an ElementBorder with only the colour set and writes it over the whole border style.
     */
    public void setBorder(Color color) {
        ElementBorder border = new ElementBorder();
        border.setColor(color);
        setBorder(border);
    }

    /**
     * Parses offsetLeft and offsetTop from getAttribute. An empty string from a missing value
     * makes Integer.parseInt throw NumberFormatException.
     */
    public Point getLocation() {
        int x = Integer.parseInt(getAttribute("offsetLeft"));
        int y = Integer.parseInt(getAttribute("offsetTop"));
        return new Point(x, y);
    }

    /**
     * Sums offsets along the offset-parent chain, stopping when there is no parent or the parent
     * is body. The receiver's own offset is always added first. For example, an element at (10, 5)
     * whose offset parent sits at (20, 30) under body yields (30, 35).
     */
    public Point getAbsoluteLocation() {
        Point result = new Point(0, 0);
        HTMLElement currentElement = this;
        do {
            Point currentLocation = currentElement.getLocation();
            result.x += currentLocation.x;
            result.y += currentLocation.y;
            currentElement = currentElement.getOffsetParent();
        } while (currentElement != null && !ElementTypes.isBody(currentElement));

        return result;
    }

    /**
     * Wraps the browser's offset parent with the DOM factory; getAbsoluteLocation stops its walk
     * when this returns null or body.
     */
    public HTMLElement getOffsetParent() {
        IHTMLElement offsetParent = getHtmlElement().getOffsetParent();
        return getDomFactory().createElement(offsetParent);
    }

    /**
     * Parses offsetWidth and offsetHeight the same way getLocation parses its offsets.
     */
    public Dimension getSize() {
        int width = Integer.parseInt(getAttribute("offsetWidth"));
        int height = Integer.parseInt(getAttribute("offsetHeight"));
        return new Dimension(width, height);
    }

    /**
     * Passes no factory, so the newly created event object is sent unchanged.
     */
    public void fireEvent(String eventName) {
        fireEvent(eventName, null);
    }

    public void mouseOver() {
        fireEvent("onmouseover");
    }

    public void focus() {
        getHtmlElement2().focus();
    }

    /**
     * Exposes the IHTMLElement view, creating it on first use.
     */
    public Object getElementPeer() {
        return getHtmlElement();
    }

    public String getElementClass() {
        return getAttribute("className");
    }

    public String getWidth() {
        return getAttribute("width");
    }

    public String getHeight() {
        return getAttribute("height");
    }

    /**
     * Returns the name of the document namespace whose URN equals this element's tag URN, or null
     * when none matches.
     */
    public String getPrefix() {
        final IHTMLNamespace namespace = getNamespace();
        if (namespace != null) {
            final BStr bstr = namespace.getName();
            if (bstr != null) {
                final String result = bstr.getValue();
                releaseBStr(bstr);
                return result;
            }
        }
        return null;
    }

    /**
     * Same lookup as getPrefix, but returns the matched namespace's URN.
     */
    public String getNamespaceURI() {
        final IHTMLNamespace namespace = getNamespace();
        if (namespace != null) {
            final BStr bstr = namespace.getUrn();
            if (bstr != null) {
                final String result = bstr.getValue();
                releaseBStr(bstr);
                return result;
            }
        }
        return null;
    }

    /**
     * Copies and frees the tag URN. It then wraps the owner document as IHTMLDocument4 to get its
     * namespace collection and searches that collection.
     */
    private IHTMLNamespace getNamespace() {
        final BStr bstr = getHtmlElement2().getTagUrn();
        final String tagUrn = bstr.getValue();
        releaseBStr(bstr);
        IDispatch document = getOwnerDocumentPeer();
        IHTMLDocument4 htmlDocument = new IHTMLDocument4Impl(document);
        IDispatch dispatchPtr = htmlDocument.getNamespaces();
        IHTMLNamespaceCollection namespaces = new IHTMLNamespaceCollectionImpl(dispatchPtr);
        return findNamespace(namespaces, tagUrn);
    }

    /**
     * Scans by index from 0 and returns the first namespace whose URN equals tagUrn, releasing
     * each URN BStr after the comparison. A null tagUrn, an empty collection or no match gives
     * null.
     */
    private static IHTMLNamespace findNamespace(final IHTMLNamespaceCollection namespaces, final String tagUrn) {
        if (tagUrn == null) {
            return null;
        }
        Int32 length = namespaces.invokeGetLength();
        long len = length.getValue();
        for (int i = 0; i < len; ++i) {
            IHTMLNamespace namespace = new IHTMLNamespaceImpl(namespaces.item(new Variant(i)));
            BStr bstr = namespace.getUrn();
            boolean found = bstr != null && tagUrn.equals(bstr.getValue());
            releaseBStr(bstr);
            if (found) {
                return namespace;
            }
        }
        return null;
    }
}
