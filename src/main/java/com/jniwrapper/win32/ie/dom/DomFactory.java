package com.jniwrapper.win32.ie.dom;

import com.jniwrapper.Parameter;
import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.ie.WebBrowser;
import com.jniwrapper.win32.ie.IeTextNode;
import com.jniwrapper.win32.ie.HtmlSelectElement;
import com.jniwrapper.win32.ie.CheckBoxElement;
import com.jniwrapper.win32.ie.OptionItemElement;
import com.jniwrapper.win32.ie.AbstractBrowserObject;
import com.jniwrapper.win32.ie.HtmlChildrenCollection;
import com.jniwrapper.win32.ie.HtmlDomAttribute;
import com.jniwrapper.win32.ie.HtmlNodeList;
import com.jniwrapper.win32.ie.BaseHtmlElement;
import com.jniwrapper.win32.ie.WebAttributeMap;
import com.jniwrapper.win32.ie.FrameWebBrowser;
import com.jniwrapper.win32.ie.TextControlImpl;
import com.jniwrapper.win32.ie.CommentImpl;
import com.jniwrapper.win32.ie.event.ScriptErrorEvent;
import com.jniwrapper.win32.ie.HtmlCollections;
import com.jniwrapper.win32.ie.ElementCollectionWrapper;
import com.jniwrapper.win32.ie.IeLogger;
import com.jniwrapper.win32.ie.BrowserMouseEvent;
import com.jniwrapper.win32.ie.FormElementWrapper;
import com.jniwrapper.win32.ie.BrowserDocument;
import com.jniwrapper.win32.mshtml.IHTMLDOMNode;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.impl.IHTMLDOMChildrenCollectionImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDOMNodeImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLElementCollectionImpl;

import java.lang.reflect.Proxy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.Comment;
import org.w3c.dom.DocumentFragment;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.Text;
import org.w3c.dom.events.DocumentEvent;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventTarget;

/**
 * <code>DomFactory</code> is used internally by the library in order to create
 * object-oriented representation of the HTML elements found on particular instance
 * of the <code>WebBrowser</code> components.
 * <p/>
 *
 * The reference to the <code>WebBrowser</code> component on which the particular
 * HTML element can be found is stored internally in the created element object. Such link
 * allows to access the properties of the <code>WebBrowser</code> and get all the
 * necessary services. There should be only one instance of this class
 * associated with {@link WebBrowser} component.
 */

public final class DomFactory {
    private static final Logger logger = Logger.getInstance(DomFactory.class);

    private WebBrowser browser;
    /**
     * Holds one factory per browser key, and entries are never removed. The plain HashMap has no
     * locking, so concurrent first calls for one browser could create two factories.
     */
    private static Map factories = new HashMap();


    static {
        // Runs once when the class loads, so the licence is checked before any static use. The
        // constructor repeats the check for every new factory.
        IeLogger.getInstance().checkLicense();
    }

    /**
     * Creates the factory for associated browser component.
     *
     * @param browser <code>WebBrowser</code> component to which this factory is associated.
     */
    private DomFactory(WebBrowser browser) {
        IeLogger.getInstance().checkLicense();

        this.browser = browser;
    }

    /**
     * Gets the instance of the browser component with which this dom
     * factory is associated.
     *
     * @return browser component for the factory.
     */
    public WebBrowser getBrowser() {
        return browser;
    }

    /**
     * Gets the instance of the factory for the particular web browser component.
     * If no instance of the factory for the browser specified has been created yet,
     * then creates a new one. Otherwise returns existing instance.
     *
     * @param browser the instance of the browser component for which a factory is required.
     * @return the factory for specified web browser.
     */
    public static DomFactory getInstance(WebBrowser browser) {
        // Lookup uses the browser's equals and hashCode, so the same browser always gets back the
        // same factory until the map is cleared.
        DomFactory result = (DomFactory) factories.get(browser);
        if (result == null) {
            result = new DomFactory(browser);
            factories.put(browser, result);
        }

        return result;
    }

    /**
     * Creates the <code>HTMLDocument</code> instance based on automation interface and the associated browser
     *
     * @param document the native <code>IDispatch</code> instance of HTML document.
     * @return the <code>HTMLDocument</code> instance based on automation interface and the associated browser
     * or <code>null</code> if provided automation is null.
     */
    public HTMLDocument createDocument(IDispatch document) {
        if (isNullDispatch(document)) return null;
        Object result = createProxy(new BrowserDocument(document, getBrowser()), new Class[]{HTMLDocument.class, EventTarget.class, DocumentEvent.class});
        return (HTMLDocument) result;
    }

    /**
     * Creates <code>DocumentFragment</code> instance from the document fragment provided
     *
     * @param fragment native automation interface of particular document fragment
     * @return <code>DocumentFragment</code> instance from the document fragment provided,
     * or <code>null</code> if tha automation object provided is null.
     */
    public DocumentFragment createDocumentFragment(IDispatch fragment) {
        if (isNullDispatch(fragment)) return null;

        Object result = createProxy(new DocumentFragmentImpl(fragment, getBrowser()), new Class[]{DocumentFragment.class, Node.class});
        return (DocumentFragment) result;
    }

    /**
     * Creates an instance of <code>HTMLElement</code> from <code>IDispatch</code> which
     * is used for representing any HTML element. Most specific type corresponding to the provided
     * <code>IDispatch</code> is detected and instance of the most specific type is created.
     *
     * @param element the native automation interface represents HTML element.
     * @return the most specific type of HTML element for the given browser control, i.e.
     * <code>TextControl</code>, <code>SelectElement</code>, <code>HTMLForm</code>,
     * etc.
     */
    public HTMLElement createElement(IDispatch element) {

        // Both a Java null and a dispatch wrapping a null native pointer give null here, and no
        // native call is made.
        if (isNullDispatch(element)) return null;

        String tagName = null;
        // The tag name comes from the richest interface the dispatch already implements. Otherwise
        // a DOM node view is queried, which throws ComException if the object is not a node.
        if (element instanceof IHTMLDOMNode) {
            BStr nameVal = ((IHTMLDOMNode)element).getNodeName();
            // Auto-delete is turned off so the string is freed exactly once, by the explicit
            // release after its value has been copied into a Java String.
            nameVal.setAutoDelete(false);
            tagName = nameVal.getValue();
            nameVal.release();
        } else if (element instanceof IHTMLElement) {
            BStr nameVal = ((IHTMLElement)element).getTagName();
            nameVal.setAutoDelete(false);
            tagName = nameVal.getValue();
            nameVal.release();
        } else {
            BStr nameVal = new IHTMLDOMNodeImpl(element).getNodeName();
            nameVal.setAutoDelete(false);
            tagName = nameVal.getValue();
            nameVal.release();
        }

        // Matching ignores case because the native side reports tag names in upper case. Tags that
        // are not listed, including a null name, fall through to the generic wrapper.
        if ("FRAME".equalsIgnoreCase(tagName) || "IFRAME".equalsIgnoreCase(tagName)) {
            return createFrame(element);
        } else if ("FORM".equalsIgnoreCase(tagName)) {
            return createFormElement(element);
        } else if ("INPUT".equalsIgnoreCase(tagName)) {
            return createInputElement(element);
        } else if ("SELECT".equalsIgnoreCase(tagName)) {
            return createSelectElement(element);
        } else if ("OPTION".equalsIgnoreCase(tagName)) {
            return createOptionElement(element);
        } else if ("TEXTAREA".equalsIgnoreCase(tagName)) {
            return createTextAreaElement(element);
        } else if ("TABLE".equalsIgnoreCase(tagName)) {
            return createTableElement(element);
        } else if ("TR".equalsIgnoreCase(tagName)) {
            return createTableRowElement(element);
        } else if ("TD".equalsIgnoreCase(tagName)) {
            return createTableCellElement(element);
        } else if ("TH".equalsIgnoreCase(tagName)) {
            return createTableCellElement(element);
        } else {
            return createGenericElement(element);
        }
    }

    /**
     * Creates the generic HTML element for the <code>IDispatch</code> provided
     *
     * @param element the dispatch provided
     * @return the generic HTML element for the <code>IDispatch</code> provided
     */
    private HTMLElement createGenericElement(IDispatch element) {
        Object result = createProxy(new BaseHtmlElement(element, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class});
        return (HTMLElement) result;
    }

    /**
     * Detects the input element type and creates appropriate instance of <code>HTMLElement</code>.
     *
     * @param element the dispatch representing the html element
     * @return a {@link TextControl} if "type" attribute of the <code>&lt;input&gt;</code> element
     * has one of the following values: <code>text</code>, <code>password</code>, <code>file</code> or
     * <code>hidden</code>; a {@link CheckControl} for <code>checkbox</code> and <code>radio</code>;
     * a {@link FormControl} for all other types of <code>&lt;input&gt;</code> elements.
     */
    private HTMLElement createInputElement(IDispatch element) {
        if (isNullDispatch(element)) return null;

        // The type is read through a temporary generic proxy. That costs an extra cross-thread
        // call for every input element.
        String inputType = getInputType(element);

        // Comparisons here are case-sensitive. An input with no type attribute, or with a type in
        // a different case, gets the plain FormControl wrapper.
        if ("text".equals(inputType)
                || "password".equals(inputType)
                || "file".equals(inputType)
                || "hidden".equals(inputType)) {
            Object result = createProxy(new TextControlImpl(element, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class, TextControl.class});
            return (HTMLElement) result;
        } else if ("checkbox".equals(inputType)
                || "radio".equals(inputType)) {
            Object result = createProxy(new CheckBoxElement(element, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class, CheckControl.class});
            return (HTMLElement) result;
        } else {
            Object result = createProxy(new BaseHtmlElement(element, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class, FormControl.class});
            return (HTMLElement) result;
        }
    }

    /**
     * Creates the <code>SelectElement</code> instance of <code>HTMLElement</code> for the given dispatch.
     *
     * @param element the dispatch of the desired element
     * @return the <code>SelectElement</code> instance of <code>HTMLElement</code> for the given dispatch
     * or <code>null</code> if provided native automation interface is null.
     */
    private HTMLElement createSelectElement(IDispatch element) {
        if (isNullDispatch(element)) return null;

        Object result = createProxy(new HtmlSelectElement(element, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class, SelectElement.class});
        return (HTMLElement) result;
    }

    /**
     * Creates the <code>OptionElement</code> instance of <code>HTMLElement</code> for the given dispatch.
     * Note: native html element must have "option" tag.
     *
     * @param element the HTML element presented by native <code>IDispatch</code> instance.
     * @return the new instance of <code>OptionElement</code> or <code>null</code> if provided native automation interface is null.
     */
    private HTMLElement createOptionElement(IDispatch element) {
        if (isNullDispatch(element)) return null;

        Object result = createProxy(new OptionItemElement(element, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class, OptionElement.class});
        return (HTMLElement) result;
    }

    /**
     * Creates the <code>TextControl</code> instance of <code>HTMLElement</code> for the given dispatch.
     * Note: native html element must have "textarea" tag
     *
     * @param element the <code>IDispatch</code> which represents HTML element
     * @return the new instance of the text area element or <code>null</code> if provided native automation
     * interface is null
     */
    private HTMLElement createTextAreaElement(IDispatch element) {
        if (isNullDispatch(element)) return null;

        Object result = createProxy(new TextControlImpl(element, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class, TextControl.class});
        return (HTMLElement) result;
    }

    /**
     * Creates new instance of <code>HTMLForm</code>.
     *
     * @param element the <code>IDispatch</code> representing the HTML element
     * @return the new instance of <code>HTMLForm</code> or <code>null</code> if provided native automation interface is null
     */
    private HTMLElement createFormElement(IDispatch element) {
        if (isNullDispatch(element)) return null;

        Object result = createProxy(new FormElementWrapper(element, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class, HTMLForm.class});
        return (HTMLElement) result;
    }

    /**
     * Gets the type of <code>&lt;input&gt;</code> element.
     *
     * @param input the <code>IDispatch</code> representing the <code>&lt;input&gt;</code> element instance
     * @return the value of the "type" attribute of the element.
     */
    private String getInputType(IDispatch input) {
        HTMLElement element = createGenericElement(input);
        return element.getAttribute("type");
    }


    /**
     * Creates a new <code>HTMLElement</code> instance for a <code>&lt;frame&gt;</code>
     * or <code>&lt;iframe&gt;</code> element and returns it.
     *
     * @param frame the <code>IDispatch</code> representing the <code>&lt;frame&gt;</code>
     *              or <code>&lt;iframe&gt;</code> element instance
     * @return a new <code>HTMLElement</code> instance for a <code>&lt;frame&gt;</code>
     *         or <code>&lt;iframe&gt;</code> element, or <code>null</code> if it cannot be created
     */
    public HTMLElement createFrame(IDispatch frame) {
        if (isNullDispatch(frame)) return null;

        // Wrapping a frame can fail if its contents cannot be reached. Any exception then yields
        // null instead of propagating.
        try {
            Object result = createProxy(new FrameWebBrowser(frame, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class, WebBrowser.class});
            return (HTMLElement) result;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Gets the collection of <code>Node</code> instances for
     * specified <code>IHTMLDOMChildrenCollection</code>, falling back to
     * <code>IHTMLElementCollection</code> if the dispatch does not support it.
     *
     * @param collection the <code>IDispatch</code> representing the
     *                   collection instance in native code
     * @return collection of <code>Node</code> instances for
     *         specified collection
     */
    public NodeList createNodeList(IDispatch collection) {

        if (isNullDispatch(collection)) return null;

        HtmlNodeList list = null;
        // Tries the children-collection interface first. Only a "no such interface" HRESULT
        // (E_NOINTERFACE) falls back to the element collection, and any other COM failure is
        // rethrown.
        try {
            IHTMLDOMChildrenCollectionImpl c = new IHTMLDOMChildrenCollectionImpl(collection);
            list = new HtmlChildrenCollection(c, getBrowser());
        } catch (ComException e) {
            // E_NOINTERFACE: not a children collection
            if (e.getHResult() != -2147467262) throw e;
        }
        if (list == null) {
            IHTMLElementCollectionImpl c = new IHTMLElementCollectionImpl(collection);
            list = new ElementCollectionWrapper(c, getBrowser());
        }

        Object result = createProxy(list, new Class[]{NodeList.class});
        return (NodeList) result;
    }

    /**
     * Gets the equivalent node for given <code>IDispatch</code>.
     *
     * @param node the <code>IDispatch</code> which represents one of <code>IHTMLDOMNode</code>
     *             extended interface for provided node gets created.
     * @return most specific <code>org.w3c.dom.Node</code> interface for provided <code>IHTMLDOMNode</code>
     */
    public Node createBestMatch(IDispatch node) {
        if (isNullDispatch(node)) return null;
        IHTMLDOMNode dispatch;

        // Non-node dispatches are queried for IHTMLDOMNode. A failed query is reported as an
        // illegal argument rather than a COM error.
        if (node instanceof IHTMLDOMNode) {
            dispatch = (IHTMLDOMNode) node;
        } else {
            try {
                dispatch = new IHTMLDOMNodeImpl(node);
            } catch (ComException e) {
                throw new IllegalArgumentException("Node is not a DOM node!");
            }
        }

        Node result = null;

        // Type codes follow the DOM numbering, except that attributes arrive here as 0 instead of
        // the DOM's 2.
        long type = dispatch.getNodeType().getValue();

        // node types: 1 element, 8 comment, 3 text, 9 document, 0 attribute
        if (type == 1L) {
            BStr nameVal = dispatch.getNodeName();
            nameVal.setAutoDelete(false);
            String tagName = nameVal.getValue();
            nameVal.release();

            // Frames are dispatched here directly. createElement would route them the same way, so
            // this check only saves the generic tag switch.
            if ("frame".equalsIgnoreCase(tagName) || "iframe".equalsIgnoreCase(tagName)) {
                result = createFrame(node);
            } else result = createElement(node);
        } else if (type == 8L) {
            result = createComment(node);
        } else if (type == 3L) {
            result = createTextNode(node);
        } else if (type == 9L) {
            // documents are not wrapped here
        } else if (type == 0L) {
            result = createAttribute(node);
        } else {
            // Any other node type, such as a processing instruction or a doctype, is rejected.
            throw new UnsupportedOperationException("Cannot find match for node " + dispatch.getNodeName().getValue());
        }

        return result;
    }

    /**
     * Creates new instance of {@link TableImpl} for given dispatch.
     *
     * @param table native automation interface of the table
     * @return new instance of {@link TableImpl} for given dispatch or
     * null if instance of the dispatch is null.
     */
    private HTMLElement createTableElement(IDispatch table) {
        if (isNullDispatch(table)) return null;

        Object result = createProxy(new TableImpl(table, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class, Table.class});
        return (HTMLElement) result;
    }

    /**
     * Creates new instance of {@link TableRowImpl} for given dispatch.
     *
     * @param row native automation interface of the table row
     * @return new instance of {@link TableRowImpl} for given dispatch
     */
    private HTMLElement createTableRowElement(IDispatch row) {
        if (isNullDispatch(row)) return null;

        Object result = createProxy(new TableRowImpl(row, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class, TableRow.class});
        return (HTMLElement) result;
    }

    /**
     * Creates new instance of <code>HTMLElement</code> for the specified table cell.
     *
     * @param tableCell native automation interface of the table cell
     * @return new instance of <code>HTMLElement</code> for the specified table cell
     */
    private HTMLElement createTableCellElement(IDispatch tableCell) {
        if (isNullDispatch(tableCell)) return null;

        Object result = createProxy(new TableCellImpl(tableCell, getBrowser()), new Class[]{HTMLElement.class, EventTarget.class, TableCell.class});
        return (HTMLElement) result;
    }

    /**
     * Creates instance of the associated text node for the given native automation interface.
     *
     * @param element the dispatch of the text node
     * @return new instance of the associated text node
     */
    public Text createTextNode(IDispatch element) {
        if (isNullDispatch(element)) return null;

        Object result = createProxy(new IeTextNode(element, getBrowser()), new Class[]{Text.class, HTMLNode.class});
        return (Text) result;
    }

    /**
     * Returns new instance of <code>Comment</code>.
     *
     * @param element native automation interface of HTML comment
     * @return new instance of <code>Comment</code>
     */
    public Comment createComment(IDispatch element) {
        if (isNullDispatch(element)) return null;

        Object result = createProxy(new CommentImpl(element, getBrowser()), new Class[]{Comment.class, HTMLNode.class});
        return (Comment) result;
    }

    /**
     * Returns new instance of <code>NamedNodeMap</code>.
     *
     * @param map automation interface of HTML elements atributes whic is compatible with <code>NamedNodeMap</code>
     * @return new instance of <code>NamedNodeMap</code> or <code>null</code> if the provided <code>IDispatch</code> inst. is <code>null</code>. 
     */
    public NamedNodeMap createNamedNodeMap(IDispatch map) {
        if (isNullDispatch(map)) return null;

        return (NamedNodeMap) createSingleProxy(new WebAttributeMap(map, getBrowser()), NamedNodeMap.class);

    }

    /**
     * Returns new instance of <code>Attr</code> which is compatible with specified native automation interface.
     *
     * @param attribute automation interface of the HTML elements atribute.
     * @return new instance of <code>Attr</code> for the <code>IDispatch</code> provided. 
     */
    public Attr createAttribute(IDispatch attribute) {
        if (isNullDispatch(attribute)) return null;

        return (Attr) createSingleProxy(new HtmlDomAttribute(attribute, getBrowser()), Attr.class);
    }

    private static boolean isNullDispatch(IDispatch element) {
        return element == null || element.isNull();
    }

    /**
     * Creates new instance of <code>Event</code> object which is wrapper for native
     * automation object.
     *
     * @param eventDispatch native automation object of the representing event
     * @return instance of wrapper implementation of <code>Event</code> for the provided native automation
     * object <p>
     * or <code>null</code> if automation object provided is null.
     */
    public Event createEvent(IDispatch eventDispatch) {
        if (isNullDispatch(eventDispatch)) return null;

        return (Event) createSingleProxy(new BrowserMouseEvent(eventDispatch, getBrowser()), HTMLMouseEvent.class);
    }

    /**
     * Gets the instance of the java possessed error wrapper for the native script error event.
     *
     * @param params the parameters of <code>onerror</code> handler
     * @return the instance of the java wrapper for the native script error event.
     */
    public ScriptErrorEvent createErrorEvent(Parameter[] params) {
        // The array is indexed by position: 1 holds the integer error code, 2 the description, 3
        // the source. Index 0 is not read, and an array of fewer than 4 entries throws.
        Variant codeVar = (Variant) params[1];
        int code = (int) codeVar.getIntVal().getValue();
        BStr descBStr = ((Variant) params[2]).getBstrVal();
        String description = descBStr.getValue();
        // Both strings are copied before release, and auto-delete is off, so each native string is
        // freed exactly once.
        descBStr.setAutoDelete(false);
        descBStr.release();
        BStr srcBStr = ((Variant) params[3]).getBstrVal();
        String source = srcBStr.getValue();
        srcBStr.setAutoDelete(false);
        srcBStr.release();

        return new ScriptErrorEvent(getBrowser(), code, description, source);
    }

    private Object createSingleProxy(AbstractBrowserObject wrapper, Class aClass) {
        return createProxy(wrapper, new Class[]{aClass});
    }

    /**
     * Every proxy also implements WrappedObject, appended last, so callers can always reach the
     * underlying wrapper through unwrap.
     */
    private Object createProxy(AbstractBrowserObject wrapper, Class[] addClass) {
        Class[] classes = new Class[addClass.length + 1];
        System.arraycopy(addClass, 0, classes, 0, addClass.length);
        classes[addClass.length] = WrappedObject.class;

        return newProxyInstance(wrapper, classes);
    }

    /**
     * Creates the element list from the <code>NodeList</code> provided
     * @see #createNodeList(IDispatch)
     * @param nodeList the native automation interface of the node list
     * @return the element list representing the <code>NodeList</code>.
     */
    public List createElementList(IDispatch nodeList) {
        NodeList originElements = createNodeList(nodeList);
        return HtmlCollections.toList(originElements);
    }

    private Object newProxyInstance(Object delegate, Class[] interfaces) {
        // The proxy uses the wrapper's class loader, so every listed interface must be visible
        // from that loader.
        return Proxy.newProxyInstance(delegate.getClass().getClassLoader(), interfaces,
                new DomInvocationHandler(this, delegate)
        );
    }

    public static Logger getLogger() {
        return logger;
    }
}
