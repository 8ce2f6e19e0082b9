/*
 * Presents a native MSHTML document as a W3C DOM and HTML document, turning Java calls into calls
 * on the document's IHTMLDocument2 to IHTMLDocument5 interfaces. Each interface is fetched lazily,
 * then cached, and dispose releases it. Most methods follow the same pattern: wrap strings as
 * BStr, call the native interface, release the BStr, and wrap the native result through the DOM
 * factory. Identity comes from an id property stored on the native document itself, read on the
 * browser's OLE message loop, and hashCode and equalsImpl both depend on it. Window-level
 * listeners are kept per event name, each paired with the native dispatch handler attached for it.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.automation.ScriptingAutomation;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.ie.dom.Cookie;
import com.jniwrapper.win32.ie.dom.FontSize;
import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ie.dom.HTMLElement;
import com.jniwrapper.win32.mshtml.IHTMLDOMNode;
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.IHTMLDocument3;
import com.jniwrapper.win32.mshtml.IHTMLDocument4;
import com.jniwrapper.win32.mshtml.IHTMLDocument5;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IHTMLElementCollection;
import com.jniwrapper.win32.mshtml.IHTMLEventObj;
import com.jniwrapper.win32.mshtml.impl.IHTMLDOMNodeImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument3Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument4Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument5Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLWindow3Impl;
import com.jniwrapper.win32.ole.IOleCommandTarget;
import com.jniwrapper.win32.ole.impl.IOleCommandTargetImpl;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdID;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Attr;
import org.w3c.dom.CDATASection;
import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.DOMImplementation;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.EntityReference;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.ProcessingInstruction;
import org.w3c.dom.Text;
import org.w3c.dom.events.DocumentEvent;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;

/**
 * Represents HTML document and allows to execute some operations on it.
 */
public class BrowserDocument
        extends HtmlElement
        implements HTMLDocument, DocumentEvent, EventTarget {

    /**
     * Parses lastModified strings in the form month/day/two-digit-year followed by 24-hour time,
     * with English rules; text in any other layout fails to parse and getLastModified returns
     * null.
     */
    private static final SimpleDateFormat dateFormat = new SimpleDateFormat("MM/dd/yy HH:mm:ss", Locale.ENGLISH);

    /**
     * Cached interface views of the same native document: each stays null until its resolve method
     * first runs and is released by dispose.
     */
    private IHTMLDocument2 document2;
    private IHTMLDocument3 document3;
    private IHTMLDocument4 document4;
    private IHTMLDocument5 document5;

    /**
     * Cached result of ensureDocumentId; it is assigned only inside the task that getDocumentId
     * runs on the OLE message loop.
     */
    private String documentId;
    /**
     * Shared by every instance and bumped once per newly assigned id, so two ids made in the same
     * millisecond still differ in their suffix.
     */
    private static long docIdCounter = 1;

    /**
     * Maps an event name to a map of listener to the IDispatchImpl handler attached to the window
     * for it, so removeWindowEventListener can find and detach the exact handler.
     */
    private Map windowListeners = new HashMap();

    public BrowserDocument(IDispatch dispatch, WebBrowser browser) {
        super(dispatch, browser);
    }

    /**
     * Returns the cached interface, creating it on first use; later calls reuse the same object
     * until dispose.
     */
    private IHTMLDocument2 resolveDocument2() {
        if (document2 == null) {
            // When the wrapped dispatch already implements the interface, it is reused directly
            // and given an extra reference, which the release in dispose then balances.
            if (dispatch instanceof IHTMLDocument2) {
                document2 = (IHTMLDocument2)dispatch;
                document2.addRef();
            } else {
                // Otherwise a wrapper is built on the OLE thread; auto-delete is switched off so
                // the wrapper lives until dispose releases it explicitly.
                runOnOleThread(new Runnable() {
                    public void run() {
                        document2 = new IHTMLDocument2Impl(dispatch);
                        document2.setAutoDelete(false);
                    }
                });
            }
        }
        return document2;
    }

    /**
     * Same lazy cast-or-wrap pattern as resolveDocument2, for IHTMLDocument3.
     */
    private IHTMLDocument3 resolveDocument3() {
        if (document3 == null) {
            if (dispatch instanceof IHTMLDocument3) {
                document3 = (IHTMLDocument3)dispatch;
                document3.addRef();
            } else {
                runOnOleThread(new Runnable() {
                    public void run() {
                        document3 = new IHTMLDocument3Impl(dispatch);
                        document3.setAutoDelete(false);
                    }
                });
            }
        }
        return document3;
    }

    /**
     * Same lazy pattern for IHTMLDocument4, used here by createEvent and fireEvent.
     */
    private IHTMLDocument4 resolveDocument4() {
        if (document4 == null) {
            if (dispatch instanceof IHTMLDocument4) {
                document4 = (IHTMLDocument4)dispatch;
                document4.addRef();
            } else {
                runOnOleThread(new Runnable() {
                    public void run() {
                        document4 = new IHTMLDocument4Impl(dispatch);
                        document4.setAutoDelete(false);
                    }
                });
            }
        }
        return document4;
    }

    /**
     * Same lazy pattern for IHTMLDocument5, used here only by createComment.
     */
    private IHTMLDocument5 resolveDocument5() {
        if (document5 == null) {
            if (dispatch instanceof IHTMLDocument5) {
                document5 = (IHTMLDocument5)dispatch;
                document5.addRef();
            } else {
                runOnOleThread(new Runnable() {
                    public void run() {
                        document5 = new IHTMLDocument5Impl(dispatch);
                        document5.setAutoDelete(false);
                    }
                });
            }
        }
        return document5;
    }

    /**
     * Releases each cached interface that was resolved, skipping null ones, and then the
     * underlying dispatch.
     */
    public void dispose() {
        releaseDispatch(document2);
        releaseDispatch(document3);
        releaseDispatch(document4);
        releaseDispatch(document5);
        releaseDispatch(dispatch);
    }

    /**
     * Lists the children of the root element (the html element), not of the document node.
     */
    public NodeList getChildNodes() {
        IHTMLElement element = getDocument3().getDocumentElement();
        IDispatch children = element.getChildren();
        return getDomFactory().createNodeList(children);
    }

    /**
     * Takes the parent of the root element and lets the DOM factory choose the best-matching
     * wrapper type for it.
     */
    public Node getParentNode() {
        IHTMLElement documentElement = getDocument3().getDocumentElement();
        IHTMLElement element = documentElement.getParentElement();
        return getDomFactory().createBestMatch(element);
    }

    /**
     * Name and type are read from the root element through an IHTMLDOMNode view; auto-delete is
     * turned off so the element can be released explicitly once its value has been read.
     */
    public String getNodeName() {
        IHTMLElement element = getDocument3().getDocumentElement();
        element.setAutoDelete(false);
        IHTMLDOMNode htmlDomNode = new IHTMLDOMNodeImpl(element);
        BStr name = htmlDomNode.getNodeName();
        // The string is copied into Java before the BStr is released, so the returned value stays
        // valid.
        String value = name.getValue();
        releaseBStr(name);
        element.release();
        return value;
    }

    public short getNodeType() {
        IHTMLElement element = getDocument3().getDocumentElement();
        element.setAutoDelete(false);
        IHTMLDOMNode htmlDomNode = new IHTMLDOMNodeImpl(element);
        element.release();
        // The native node type value is narrowed to the short that the DOM Node interface uses.
        return (short)htmlDomNode.getNodeType().getValue();
    }

    public NamedNodeMap getAttributes() {
        IHTMLElement element = getDocument3().getDocumentElement();
        element.setAutoDelete(false);
        IHTMLDOMNode htmlDOMNode = new IHTMLDOMNodeImpl(element);
        IDispatch attributes = htmlDOMNode.getAttributes();
        element.release();
        // A native null attributes dispatch yields null instead of an empty map.
        if (!attributes.isNull()) {
            return getDomFactory().createNamedNodeMap(attributes);
        } else {
            return null;
        }
    }

    /**
     * Doctype, implementation, CDATA, processing instructions, attributes, entity references,
     * importNode and the namespace-aware methods throw UnsupportedOperationException whenever
     * called.
     */
    public DocumentType getDoctype() {
        throw new UnsupportedOperationException("Method getDoctype() is not implemented");
    }

    public DOMImplementation getImplementation() {
        throw new UnsupportedOperationException("Method getImplementation() is not implemented");
    }

    /**
     * Wraps the root element reported by IHTMLDocument3 as a DOM Element.
     */
    public Element getDocumentElement() {
        IHTMLElement element = resolveDocument3().getDocumentElement();
        return getDomFactory().createElement(element);
    }

    public Element createElement(String tagName) throws DOMException {
        BStr bstr = new BStr(tagName);
        // The tag name BStr is released as soon as the native call returns; only the returned
        // element is kept and wrapped.
        IHTMLElement element = resolveDocument2().createElement(bstr);
        releaseBStr(bstr);
        return getDomFactory().createElement(element);
    }

    public DocumentFragment createDocumentFragment() {
        // The native fragment comes back as an IHTMLDocument2, which the DOM factory wraps as a
        // DocumentFragment.
        IHTMLDocument2 document = resolveDocument3().createDocumentFragment();
        return getDomFactory().createDocumentFragment(document);
    }

    public Text createTextNode(String data) {
        BStr bstr = new BStr(data);
        IHTMLDOMNode domNode = resolveDocument3().createTextNode(bstr);
        releaseBStr(bstr);
        return getDomFactory().createTextNode(domNode);
    }

    public Comment createComment(String data) {
        BStr bstr = new BStr(data);
        // Comment nodes are the one thing created through IHTMLDocument5.
        IHTMLDOMNode domNode = resolveDocument5().createComment(bstr);
        releaseBStr(bstr);
        return getDomFactory().createComment(domNode);
    }

    public CDATASection createCDATASection(String data) throws DOMException {
        throw new UnsupportedOperationException("Method createCDATASection() is not implemented");
    }

    public ProcessingInstruction createProcessingInstruction(String target, String data) throws DOMException {
        throw new UnsupportedOperationException("Method createProcessingInstruction() is not implemented");
    }

    public Attr createAttribute(String name) throws DOMException {
        throw new UnsupportedOperationException("Method createAttribute() is not implemented");
    }

    public EntityReference createEntityReference(String name) throws DOMException {
        throw new UnsupportedOperationException("Method createEntityReference() is not implemented");
    }

    public NodeList getElementsByTagName(String tagname) {
        BStr tagName = new BStr(tagname);
        // Tag names and element names are matched by the native document; the resulting collection
        // is wrapped lazily as a NodeList.
        IHTMLElementCollection tagCollection = resolveDocument3().getElementsByTagName(tagName);
        releaseBStr(tagName);
        return getDomFactory().createNodeList(tagCollection);
    }

    public NodeList getElementsByName(String elementName) {
        BStr name = new BStr(elementName);
        IHTMLElementCollection elementsByName = resolveDocument3().getElementsByName(name);
        releaseBStr(name);
        return getDomFactory().createNodeList(elementsByName);
    }

    public HTMLElement getElementFromPoint(int x, int y) {
        // Coordinates are passed as Int32 values to the native hit test and the element found
        // there is wrapped.
        IHTMLElement htmlElement = resolveDocument2().elementFromPoint(new Int32(x), new Int32(y));
        return getDomFactory().createElement(htmlElement);
    }

    public Node importNode(Node importedNode, boolean deep) throws DOMException {
        throw new UnsupportedOperationException("Method importNode() is not implemented");
    }

    public Element createElementNS(String namespaceURI, String qualifiedName) throws DOMException {
        throw new UnsupportedOperationException("Method createElementNS() is not implemented");
    }

    public Attr createAttributeNS(String namespaceURI, String qualifiedName) throws DOMException {
        throw new UnsupportedOperationException("Method createAttributeNS() is not implemented");
    }

    public NodeList getElementsByTagNameNS(String namespaceURI, String localName) {
        throw new UnsupportedOperationException("Method getElementsByTagNameNS() is not implemented");
    }

    public Element getElementById(String elementId) {
        BStr id = new BStr(elementId);
        IHTMLElement element = resolveDocument3().getElementById(id);
        releaseBStr(id);
        return getDomFactory().createElement(element);
    }

    public Event createEvent(String eventType) throws DOMException {
        // Creates a fresh native event object from an empty Variant; the eventType argument is not
        // passed to the native call.
        IHTMLEventObj eventObj = resolveDocument4().createEventObject(new Variant());
        return getDomFactory().createEvent(eventObj);
    }

    public IHTMLDocument2 getDocument2() {
        return resolveDocument2();
    }

    public IHTMLDocument3 getDocument3() {
        return resolveDocument3();
    }

    public void attachEvent(String eventType,
                            IDispatch dispatch) {
        BStr eventName = new BStr(eventType);
        // Attaches the handler to the document itself; window-level events go through
        // addWindowEventListener instead.
        resolveDocument3().attachEvent(eventName, dispatch);
        releaseBStr(eventName);
    }

    public void detachEvent(String eventType,
                            IDispatch dispatch) {
        BStr eventName = new BStr(eventType);
        resolveDocument3().detachEvent(eventName, dispatch);
        releaseBStr(eventName);
    }

    public boolean fireEvent(Event event, Variant eventObject) {
        // The native call expects the handler name, so a DOM type of click becomes onclick.
        BStr eventName = new BStr("on" + event.getType());
        // The native result counts as fired whenever it is non-zero.
        boolean fired = resolveDocument4().fireEvent(eventName, eventObject).getValue() != 0;
        releaseBStr(eventName);
        return fired;
    }

    /**
     * A fixed identifier, since there is only one document node per document.
     */
    public String getIDWithinDocument() {
        return "document";
    }

    /**
     * Returns frames inside this document
     * @return list of frame and iframe elements
     */
    public List getFrames() {
        // Frame elements come first, then iframe elements, so the list is not in document order
        // when both kinds appear.
        List list = HtmlCollections.toList(getElementsByTagName("frame"));
        list.addAll(HtmlCollections.toList(getElementsByTagName("iframe")));
        return list;
    }

    /**
     * Assigns a document id property to the given document if it has none yet.
     * @param document document
     * @return the document's id
     */
    public static String ensureDocumentId(IDispatch document) {
        // The id lives as a scripting property on the native document, so it stays attached to
        // that document and is visible to every wrapper created for it.
        ScriptingAutomation automation = new ScriptingAutomation(document, true);
        try {
            Object id = automation.getProperty("__integratedBrowserDocID");
            if (id == null) {
                // The id joins the current time in hexadecimal with the counter: at 255 ms and
                // counter 1 it is ff_1, and the counter moves on to 2.
                String value = Long.toHexString(System.currentTimeMillis()) + "_" + docIdCounter;
                ++docIdCounter;
                automation.setProperty("__integratedBrowserDocID", value);
                id = value;
            }
            return id.toString();
        } finally {
            // The automation object is released even if reading or writing the property throws.
            automation.release();
        }
    }

    public HTMLElement getActiveElement() {
        // Wraps whatever element the native document reports as focused.
        IHTMLElement activeElement = resolveDocument2().getActiveElement();
        return getDomFactory().createElement(activeElement);
    }

    private Object getDocumentId() {
        try {
            // The id is computed on the OLE message loop and this thread waits for it; when there
            // is no loop, or it has not started, the cached value, possibly null, is returned
            // unchanged.
            OleMessageLoop messageLoop = getBrowser().getOleMessageLoop();
            if (messageLoop != null && messageLoop.isStarted()) {
                messageLoop.doInvokeAndWait(new Runnable() {
                    public void run() {
                        if (documentId == null) {
                            documentId = ensureDocumentId(resolveDocument2());
                        }
                    }
                });
            }
        } catch (Exception ex) {
            // Failures are logged and swallowed, so callers then see a null or previously cached
            // id.
            logger.error("", ex);
        }

        return documentId;
    }

    public int hashCode() {
        Object docId = getDocumentId();
        // Documents without an id all hash to 0.
        return docId != null ? docId.hashCode() : 0;
    }

    public boolean equalsImpl(AbstractBrowserObject obj) {
        BrowserDocument that = (BrowserDocument)obj;
        // Requires a non-null id on this side, so two documents whose id could not be obtained
        // never compare equal, even to themselves.
        return (getDocumentId() != null) && (getDocumentId().equals(that.getDocumentId()));
    }

    private void execCommand(OleCmdID cmdId, OleCmdExecOpt commandExecutionOptions, Variant cmdData) {
        // Sends an OLE command to the document through IOleCommandTarget, with a null command
        // group and an empty Variant to receive any output.
        IOleCommandTarget commandTarget = new IOleCommandTargetImpl(resolveDocument2());
        commandTarget.exec(null, new Int32(cmdId), new OleCmdExecOpt(commandExecutionOptions), cmdData, new Variant());
    }

    /**
     * Sets the HTML font size.
     *
     * @param fontSize a font size
     */
    public void setFontSize(FontSize fontSize) {
        // 19 is OLECMDID_ZOOM, 0 is the default execution option
        execCommand(new OleCmdID(19L), new OleCmdExecOpt(0L),
                new Variant(fontSize.getValue()));
    }

    /**
     * Sets the cookies associated with this document.
     *
     * @param cookies set of cookies
     */
    public void setCookies(Set cookies) {
        // Cookie.makeString turns the whole set into the single string that the native cookie
        // property accepts.
        BStr cookie = new BStr(Cookie.makeString(cookies));
        resolveDocument2().setCookie(cookie);
        releaseBStr(cookie);
    }

    /**
     * Returns cookies associated with this document.
     *
     * @return set of cookies
     */
    public Set getCookies() {
        // The native cookie string is copied out before its BStr is released and then parsed into
        // Cookie objects.
        BStr cookieJar = resolveDocument2().getCookie();
        String cookieString = cookieJar.getValue();
        releaseBStr(cookieJar);
        return Cookie.create(cookieString);
    }

    /**
     * Registers listener to receive window events
     *
     * @param eventName event name (<code>load</code>, <code>unload</code>, <code>scroll</code> etc.)
     * @param listener event listener
     */
    public void addWindowEventListener(String eventName, EventListener listener) {
        // A listener registered again for the same event first gives up its earlier handler.
        removeWindowEventListener(eventName, listener);

        // A COM class factory is built around the listener, and its instance fills dispatchImpl,
        // which becomes the native handler.
        WebBrowser webBrowser = getBrowser();
        ClassFactoryServer classFactoryServer = new ClassFactoryServer(webBrowser);
        IDispatchImpl dispatchImpl = new IDispatchImpl();
        dispatchImpl.setAutoDelete(false);

        classFactoryServer.setEventListener(listener);

        // createInstance writes the new object into dispatchImpl; auto-delete was switched off so
        // that it survives until removeWindowEventListener releases it.
        classFactoryServer.getClassFactory().createInstance(null, IDispatch.INTERFACE_IDENTIFIER, dispatchImpl);
        // The handler goes on the document's parent window, not on the document, so it receives
        // window events such as load or scroll.
        IHTMLWindow3Impl window = new IHTMLWindow3Impl(resolveDocument2().getParentWindow());
        BStr name = new BStr(eventName);
        window.attachEvent(name, dispatchImpl);
        releaseBStr(name);

        Map map = (Map)windowListeners.get(eventName);

        // The per-event map is created on the first listener for that event name.
        if (map == null) {
            map = new HashMap();
        }
        map.put(listener, dispatchImpl);
        windowListeners.put(eventName, map);
    }

    /**
     * Removes window event listener added by {@link BrowserDocument#addWindowEventListener}
     *
     * @param eventName event name (<code>load</code>, <code>unload</code>, <code>scroll</code> etc.)
     * @param listener added listener
     */
    public void removeWindowEventListener(String eventName, EventListener listener) {
        // Unknown event names or listeners are ignored.
        Map listeners = (Map)windowListeners.get(eventName);
        if (listeners != null) {
            IDispatchImpl handler = (IDispatchImpl)listeners.get(listener);

            if (handler != null) {
                IHTMLWindow3Impl window = new IHTMLWindow3Impl(resolveDocument2().getParentWindow());
                BStr name = new BStr(eventName);
                window.detachEvent(name, handler);
                releaseBStr(name);

                // After detaching, the handler is released and forgotten, balancing the reference
                // kept by addWindowEventListener.
                handler.release();
                listeners.remove(listener);
            }
        }
    }

    /**
     * Returns the first match for the tag, or null when there is none.
     */
    private HTMLElement getFirstElementByTagName(String tagName) {
        NodeList nodeList = getElementsByTagName(tagName);
        if (nodeList != null && nodeList.getLength() > 0) {
            return (HTMLElement)nodeList.item(0);
        }
        return null;
    }

    /**
     * The head is found by tag search, while the body comes straight from the native body
     * property.
     */
    public HTMLElement getHead() {
        return getFirstElementByTagName("head");
    }

    public HTMLElement getBody() {
        IHTMLElement bodyElement = resolveDocument2().getBody();
        return getDomFactory().createElement(bodyElement);
    }

    /**
     * The anchors, applets, forms, images and links collections are all copied into Java lists
     * through wrapCollection.
     */
    public java.util.List getAnchors() {
        return wrapCollection(resolveDocument2().getAnchors());
    }

    public java.util.List getApplets() {
        return wrapCollection(resolveDocument2().getApplets());
    }

    public java.util.List getForms() {
        return wrapCollection(resolveDocument2().getForms());
    }

    public java.util.List getImages() {
        return wrapCollection(resolveDocument2().getImages());
    }

    public java.util.List getLinks() {
        return wrapCollection(resolveDocument2().getLinks());
    }

    private java.util.List wrapCollection(IHTMLElementCollection collection) {
        return HtmlCollections.toList(getDomFactory().createNodeList(collection));
    }

    /**
     * Returns 0 when there is no root element; a missing or non-numeric attribute makes
     * Integer.parseInt throw NumberFormatException.
     */
    private int getDocumentIntAttribute(String attrName) {
        int result = 0;
        Element documentElem = getDocumentElement();

        if (documentElem != null) {
            String value = documentElem.getAttribute(attrName);
            result = Integer.parseInt(value);
        }

        return result;
    }

    /**
     * Does nothing when there is no root element; the value is written as a decimal string.
     */
    private void setDocumentIntAttribute(String attrName, int attrValue) {
        Element documentElem = getDocumentElement();

        if (documentElem != null) {
            documentElem.setAttribute(attrName, Integer.toString(attrValue));
        }
    }

    /**
     * Same rules as getDocumentIntAttribute, but for the body element.
     */
    private int getBodyIntAttribute(String attrName) {
        int result = 0;
        Element bodyElem = getBody();

        if (bodyElem != null) {
            String value = bodyElem.getAttribute(attrName);
            result = Integer.parseInt(value);
        }
        return result;
    }

    private void setBodyIntAttribute(String attrName, int attrValue) {
        Element bodyElem = getBody();

        if (bodyElem != null) {
            bodyElem.setAttribute(attrName, Integer.toString(attrValue));
        }
    }

    /**
     * Returns position of the vertical scroll bar in this document. The position is distance from top of the document.
     *
     * @return vertical scroll position
     */
    public int getVerticalScrollPosition() {
        // The body value wins unless it is 0: body 0 and root 120 give 120, while body 50 gives 50
        // whatever the root holds.
        int bodyProp = getBodyIntAttribute("scrollTop");
        int documentProp = getDocumentIntAttribute("scrollTop");
        return bodyProp == 0 ? documentProp : bodyProp;
    }

    /**
     * Returns position of the horisontal scroll bar in this document. The position is distance from left of the document.
     *
     * @return horisontal scroll position
     */
    public int getHorisontalScrollPosition() {
        int bodyProp = getBodyIntAttribute("scrollLeft");
        int documentProp = getDocumentIntAttribute("scrollLeft");
        return bodyProp == 0 ? documentProp : bodyProp;
    }

    /**
     * Scrolls document vertically into given safe position
     *
     * @param pos scroll position: non-negative and not more than getScrollHeight
     */
    public void scrollVertical(int pos) {
        // The range is inclusive: with a scroll height of 200, both 0 and 200 are accepted but 201
        // or -1 throw. The value is written to both body and root so that either one reading it
        // back agrees.
        if (pos >= 0 && pos <= getScrollHeight()) {
            setBodyIntAttribute("scrollTop", pos);
            setDocumentIntAttribute("scrollTop", pos);
        } else {
            throw new IllegalArgumentException("Scroll position should be non-negative, less or equal to maximum scroll position.");
        }
    }

    /**
     * Scrolls document horisontally into given safe position.
     *
     * @param pos scroll position: non-negative and not more than getScrollWidth
     */
    public void scrollHorisontal(int pos) {
        // Same inclusive range check against getScrollWidth, written to both body and root.
        if (pos >= 0 && pos <= getScrollWidth()) {
            setBodyIntAttribute("scrollLeft", pos);
            setDocumentIntAttribute("scrollLeft", pos);
        } else {
            throw new IllegalArgumentException("Scroll position should be non-negative, less or equal to maximum scroll position.");
        }
    }

    /**
     * Returns the height of scrollable document content.
     *
     * @return height of scrollable content
     */
    public int getScrollHeight() {
        int bodyProp = getBodyIntAttribute("scrollHeight");
        int documentProp = getDocumentIntAttribute("scrollHeight");
        // The larger of the two counts, so body 800 and root 600 give 800.
        return Math.max(documentProp, bodyProp);
    }

    /**
     * Returns the width of scrollable document content.
     *
     * @return width of scrollable content
     */
    public int getScrollWidth() {
        int bodyProp = getBodyIntAttribute("scrollWidth");
        int documentProp = getDocumentIntAttribute("scrollWidth");
        return Math.max(documentProp, bodyProp);
    }

    /**
     * Returns date when the document was last modified or <code>null</code> if it can't be parsed.
     *
     * @return date when the document was last modified
     */
    public Date getLastModified() {
        // The string is copied before the BStr is released, so the logged text stays readable if
        // parsing fails.
        BStr lastModified = resolveDocument2().getLastModified();
        String value = lastModified.getValue();
        releaseBStr(lastModified);
        try {
            return dateFormat.parse(value);
        } catch (ParseException e) {
            logger.error("Can't parse lastModified date of document: " + value);
        }
        return null;
    }

    /**
     * Title, URL, referrer, domain and charset all copy the native BStr into a Java string and
     * release it before returning.
     */
    public String getTitle() {
        BStr docTitle = resolveDocument2().getTitle();
        String value = docTitle.getValue();
        releaseBStr(docTitle);
        return value;
    }

    public void setTitle(String title) {
        BStr docTitle = new BStr(title);
        resolveDocument2().setTitle(docTitle);
        releaseBStr(docTitle);
    }

    public String getURL() {
        BStr url = resolveDocument2().getUrl();
        String value = url.getValue();
        releaseBStr(url);
        return value;
    }

    public String getReferrer() {
        BStr referrer = resolveDocument2().getReferrer();
        String value = referrer.getValue();
        releaseBStr(referrer);
        return value;
    }

    public String getDomain() {
        BStr domain = resolveDocument2().getDomain();
        String value = domain.getValue();
        releaseBStr(domain);
        return value;
    }

    /**
     * Exposes the native IHTMLDocument2 itself, resolving it if needed.
     */
    public Object getDocumentPeer() {
        return resolveDocument2();
    }

    public String getCharset() {
        BStr charset = resolveDocument2().getCharset();
        String value = charset.getValue();
        releaseBStr(charset);
        return value;
    }

    public void setDesignMode(boolean isDesignMode) {
        // The native property takes the words On and Off.
        String value = isDesignMode ? "On" : "Off";
        BStr designMode = new BStr(value);
        resolveDocument2().setDesignMode(designMode);
        releaseBStr(designMode);
    }

    public boolean isDesignMode() {
        BStr designMode = resolveDocument2().getDesignMode();
        // Only an exact On counts as true; a null BStr or any other text gives false.
        boolean result = designMode != null && "On".equals(designMode.getValue());
        releaseBStr(designMode);
        return result;
    }

    /**
     * Null-tolerant so dispose can release interfaces that were never resolved.
     */
    private void releaseDispatch(IDispatch dispatch) {
        if (dispatch != null) {
            dispatch.release();
        }
    }

    /**
     * Used for reporting failures from getDocumentId and getLastModified.
     */
    private static final Logger logger = Logger.getInstance(BrowserDocument.class);
}
