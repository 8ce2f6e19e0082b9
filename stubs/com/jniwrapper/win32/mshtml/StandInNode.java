/* Stand-in for the browser's HTML DOM node objects (no Windows, no browser engine here): a view over a jsoup node of
   the stand-in document (StandInDocument). Elements, text nodes and comments answer the mshtml interfaces the project
   calls; attributes, collections and inline styles are the nested classes. Changes go straight into the jsoup tree,
   so the document's outerHTML shows them. Nothing is laid out: offset and client sizes are 0, scroll positions hold
   what was set. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.DispatchTarget;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VarType;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLCurrentStyleImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDOMNodeImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLElementCollectionImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLElementImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLStyleImpl;

import org.jsoup.nodes.Attribute;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.DataNode;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;
import org.jsoup.parser.Parser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInNode extends StandInComObject implements IHTMLElement, IHTMLElement2, IHTMLElement3, IHTMLDOMNode, IHTMLDOMNode2,
        IHTMLDOMTextNode, IHTMLCommentElement, IHTMLFormElement, IHTMLTable, IHTMLTableRow, DispatchTarget,
        StandInScript.Members
{
    static final int E_NOTIMPL = 0x80004001;
    static final int E_INVALIDARG = 0x80070057;

    private static final String[] BOOLEAN_PROPERTIES = {"checked", "selected", "disabled", "readOnly", "multiple"};

    private StandInDocument document;
    private final Node node;
    /** Script values set on the element that are not strings (handlers, objects, undefined). */
    private final Map<String, Object> expandos = new LinkedHashMap<String, Object>();
    private boolean fragment;
    private int scrollTop;
    private int scrollLeft;
    private Style style;

    StandInNode(StandInDocument document, Node node)
    {
        this.document = document;
        this.node = node;
    }

    void rebind(StandInDocument owner)
    {
        document = owner;
    }

    public StandInDocument getDocument()
    {
        return document;
    }

    public Node getJsoupNode()
    {
        return node;
    }

    public boolean isElement()
    {
        return node instanceof Element;
    }

    Element element()
    {
        if (!(node instanceof Element))
        {
            throw new ComException(0x80004002, "not an element: " + node.nodeName());
        }
        return (Element) node;
    }

    String tag()
    {
        return node instanceof Element ? ((Element) node).normalName() : "";
    }

    // ---- helpers for the wrappers handed out ----

    static BStr bstr(String s)
    {
        return new BStr(s);
    }

    static VariantBool vbool(boolean b)
    {
        return new VariantBool(b);
    }

    static Int32 int32(long v)
    {
        return new Int32(v);
    }

    static <T extends IUnknownImpl> T wrap(T wrapper, Object peer)
    {
        wrapper.setPeer(peer);
        return wrapper;
    }

    static IDispatch dispatch(Object peer)
    {
        return wrap(new IDispatchImpl(), peer);
    }

    IHTMLElement elementWrapper(StandInNode n)
    {
        return wrap(new IHTMLElementImpl(), n);
    }

    static IHTMLDOMNode nodeWrapper(Object n)
    {
        return wrap(new IHTMLDOMNodeImpl(), n);
    }

    static String str(BStr b)
    {
        return b == null ? null : b.getValue();
    }

    /** The Java peer behind a wrapper or a variant argument. */
    static Object peer(Object o)
    {
        if (o instanceof Variant)
        {
            o = ((Variant) o).toJavaObject();
        }
        return IUnknownImpl.peerOf(o);
    }

    static boolean isUnspecified(Variant v)
    {
        if (v == null)
        {
            return true;
        }
        long vt = v.getVt().getValue();
        return vt == VarType.VT_EMPTY || vt == VarType.VT_NULL || vt == VarType.VT_ERROR;
    }

    StandInNode wrapNode(Node n)
    {
        return n == null ? null : document.nodeFor(n);
    }

    // ---- IHTMLElement ----

    public void setAttribute(BStr name, Variant value, Int32 flags)
    {
        setProperty(propertyName(str(name), flags), value == null ? null : peer(value));
    }

    public Variant getAttribute(BStr name, Int32 flags)
    {
        String n = propertyName(str(name), flags);
        return document.toVariant(hasProperty(n) ? getProperty(n) : null);
    }

    public VariantBool removeAttribute(BStr name, Int32 flags)
    {
        String n = propertyName(str(name), flags);
        boolean removed = false;
        if (expandos.containsKey(n))
        {
            expandos.remove(n);
            removed = true;
        }
        if (node instanceof Element)
        {
            String attr = attributeName(n);
            if (((Element) node).hasAttr(attr))
            {
                ((Element) node).removeAttr(attr);
                removed = true;
            }
        }
        return vbool(removed);
    }

    /** With flags 0 (no case match) an existing property or attribute of another case is used. */
    private String propertyName(String name, Int32 flags)
    {
        if (name == null)
        {
            throw new ComException(E_INVALIDARG, "no attribute name");
        }
        if (flags != null && (flags.getValue() & 1) == 0 && node instanceof Element)
        {
            for (String key : expandos.keySet())
            {
                if (key.equalsIgnoreCase(name))
                {
                    return key;
                }
            }
            for (Attribute a : ((Element) node).attributes())
            {
                if (a.getKey().equalsIgnoreCase(name))
                {
                    return a.getKey();
                }
            }
        }
        return name;
    }

    public void setClassName(BStr v)
    {
        setProperty("className", str(v));
    }

    public BStr getClassName()
    {
        return bstr(stringProperty("className"));
    }

    public void setId(BStr v)
    {
        setProperty("id", str(v));
    }

    public BStr getId()
    {
        return bstr(stringProperty("id"));
    }

    public BStr getTagName()
    {
        return bstr(tagName());
    }

    String tagName()
    {
        if (node instanceof Element)
        {
            return ((Element) node).tagName().toUpperCase(Locale.ENGLISH);
        }
        return node.nodeName();
    }

    public IHTMLElement getParentElement()
    {
        Element parent = node.parent() instanceof Element ? (Element) node.parent() : null;
        return elementWrapper(wrapNode(parent));
    }

    public IHTMLStyle getStyle()
    {
        return wrap(new IHTMLStyleImpl(), style());
    }

    Style style()
    {
        if (style == null)
        {
            style = new Style(this);
        }
        return style;
    }

    public void setTitle(BStr v)
    {
        setProperty("title", str(v));
    }

    public BStr getTitle()
    {
        return bstr(stringProperty("title"));
    }

    public void setLang(BStr v)
    {
        setProperty("lang", str(v));
    }

    public BStr getLang()
    {
        return bstr(stringProperty("lang"));
    }

    public IHTMLElement getOffsetParent()
    {
        // no layout: the offset parent is the nearest positioned ancestor; without styles applied, the body
        Element body = document.getJsoup().body();
        if (node == body || body == null || !(node instanceof Element))
        {
            return elementWrapper(null);
        }
        return elementWrapper(wrapNode(body));
    }

    public BStr getInnerHTML()
    {
        return bstr(stringProperty("innerHTML"));
    }

    public BStr getOuterHTML()
    {
        return bstr(stringProperty("outerHTML"));
    }

    public void click()
    {
        document.click(this);
    }

    public IDispatch getChildren()
    {
        return dispatch(children());
    }

    ElementList children()
    {
        return new ElementList(document, new ElementList.Source()
        {
            public List<Node> nodes()
            {
                List<Node> list = new ArrayList<Node>();
                if (node instanceof Element)
                {
                    list.addAll(((Element) node).children());
                }
                return list;
            }
        });
    }

    ElementList all()
    {
        return byTagName("*");
    }

    ElementList byTagName(final String name)
    {
        return new ElementList(document, new ElementList.Source()
        {
            public List<Node> nodes()
            {
                List<Node> list = new ArrayList<Node>();
                if (node instanceof Element)
                {
                    for (Element e : ((Element) node).getAllElements())
                    {
                        if (e != node && ("*".equals(name) || e.normalName().equalsIgnoreCase(name)))
                        {
                            list.add(e);
                        }
                    }
                }
                return list;
            }
        });
    }

    // ---- IHTMLElement2 ----

    public void focus()
    {
        document.setActiveElement(this);
        document.fire(this, "onfocus", null);
    }

    public void blur()
    {
        if (document.getActive() == this)
        {
            document.setActiveElement(null);
        }
        document.fire(this, "onblur", null);
    }

    public VariantBool attachEvent(BStr event, IDispatch handler)
    {
        document.events().attach(this, str(event), IUnknownImpl.peerOf(handler));
        return vbool(true);
    }

    public void detachEvent(BStr event, IDispatch handler)
    {
        document.events().detach(this, str(event), IUnknownImpl.peerOf(handler));
    }

    public IHTMLCurrentStyle getCurrentStyle()
    {
        // Only the inline style attribute is read here, unlike a browser, whose current style also
        // takes in style sheets, inherited values and defaults.
        return wrap(new IHTMLCurrentStyleImpl(), style());
    }

    public Int32 getScrollHeight()
    {
        // Always 0 in this stub, unlike a browser, where the scroll height and width come from the
        // laid-out size of the element's content.
        return int32(0);
    }

    public Int32 getScrollWidth()
    {
        return int32(0);
    }

    public void setScrollTop(Int32 p)
    {
        scrollTop = (int) p.getValue();
    }

    public Int32 getScrollTop()
    {
        return int32(scrollTop);
    }

    public void setScrollLeft(Int32 p)
    {
        scrollLeft = (int) p.getValue();
    }

    public Int32 getScrollLeft()
    {
        return int32(scrollLeft);
    }

    public void setDir(BStr v)
    {
        setProperty("dir", str(v));
    }

    public BStr getDir()
    {
        return bstr(stringProperty("dir"));
    }

    public BStr getTagUrn()
    {
        // HTML parsed by the stand-in has no XML namespaces: the null BSTR
        return new BStr();
    }

    public IHTMLElementCollection getElementsByTagName(BStr v)
    {
        return wrap(new IHTMLElementCollectionImpl(), byTagName(str(v)));
    }

    // ---- IHTMLElement3 ----

    public VariantBool fireEvent(BStr name, Variant eventObject)
    {
        Object template = isUnspecified(eventObject) ? null : peer(eventObject);
        return vbool(document.fire(this, str(name), template instanceof StandInWindow.EventObj
                ? (StandInWindow.EventObj) template : null));
    }

    // ---- IHTMLDOMNode ----

    public Int32 getNodeType()
    {
        return int32(nodeType());
    }

    int nodeType()
    {
        if (node instanceof Element)
        {
            return 1;
        }
        if (node instanceof Comment)
        {
            return 8;
        }
        if (node instanceof TextNode || node instanceof DataNode)
        {
            return 3;
        }
        return 9;
    }

    public IHTMLDOMNode getParentNode()
    {
        Node parent = node.parent();
        if (parent == null || parent instanceof org.jsoup.nodes.Document)
        {
            return nodeWrapper(null);
        }
        return nodeWrapper(wrapNode(parent));
    }

    public VariantBool hasChildNodes()
    {
        return vbool(node.childNodeSize() > 0);
    }

    public IDispatch getChildNodes()
    {
        return dispatch(new ChildList(this));
    }

    public IDispatch getAttributes()
    {
        if (!(node instanceof Element))
        {
            return dispatch(null);
        }
        return dispatch(new Attributes(this));
    }

    static StandInNode argNode(Object o)
    {
        Object p = peer(o);
        if (p instanceof StandInDocument && ((StandInDocument) p).isFragment())
        {
            // a document fragment inserts its children
            return ((StandInDocument) p).fragmentContainer();
        }
        if (!(p instanceof StandInNode))
        {
            throw new ComException(E_INVALIDARG, "not a node of the stand-in document: " + p);
        }
        return (StandInNode) p;
    }

    public IHTMLDOMNode insertBefore(IHTMLDOMNode newChild, Variant refChild)
    {
        StandInNode child = argNode(newChild);
        Object ref = isUnspecified(refChild) ? null : peer(refChild);
        insertBefore(child, ref instanceof StandInNode ? (StandInNode) ref : null);
        return nodeWrapper(child);
    }

    void insertBefore(StandInNode child, StandInNode ref)
    {
        if (ref == null)
        {
            appendChild(child);
            return;
        }
        if (ref.node.parent() != node)
        {
            throw new ComException(E_INVALIDARG, "the reference node is not a child");
        }
        for (Node n : child.moving())
        {
            n.remove();
            ref.node.before(n);
        }
        document.changed();
    }

    public IHTMLDOMNode removeChild(IHTMLDOMNode oldChild)
    {
        StandInNode child = argNode(oldChild);
        removeChild(child);
        return nodeWrapper(child);
    }

    void removeChild(StandInNode child)
    {
        if (child.node.parent() != node)
        {
            throw new ComException(E_INVALIDARG, "not a child");
        }
        child.node.remove();
        document.changed();
    }

    public IHTMLDOMNode replaceChild(IHTMLDOMNode newChild, IHTMLDOMNode oldChild)
    {
        StandInNode n = argNode(newChild);
        StandInNode old = argNode(oldChild);
        replaceChild(n, old);
        return nodeWrapper(old);
    }

    void replaceChild(StandInNode n, StandInNode old)
    {
        if (old.node.parent() != node)
        {
            throw new ComException(E_INVALIDARG, "not a child");
        }
        n.node.remove();
        old.node.replaceWith(n.node);
        document.changed();
    }

    public IHTMLDOMNode removeNode(VariantBool deep)
    {
        if (node.parent() != null)
        {
            if (!deep.getBooleanValue() && node instanceof Element)
            {
                ((Element) node).unwrap();
            }
            else
            {
                node.remove();
            }
            document.changed();
        }
        return nodeWrapper(this);
    }

    public IHTMLDOMNode appendChild(IHTMLDOMNode newChild)
    {
        StandInNode child = argNode(newChild);
        appendChild(child);
        return nodeWrapper(child);
    }

    void appendChild(StandInNode child)
    {
        for (Node n : child.moving())
        {
            n.remove();
            element().appendChild(n);
        }
        document.changed();
    }

    /** The nodes an insertion moves: the node itself, or the children of a document fragment. */
    List<Node> moving()
    {
        List<Node> list = new ArrayList<Node>();
        if (fragment)
        {
            list.addAll(node.childNodes());
        }
        else
        {
            list.add(node);
        }
        return list;
    }

    /** Marks the container element of a document fragment. */
    void setFragment(boolean fragment)
    {
        this.fragment = fragment;
    }

    public BStr getNodeName()
    {
        return bstr(nodeName());
    }

    String nodeName()
    {
        if (node instanceof Element)
        {
            return tagName();
        }
        if (node instanceof Comment)
        {
            return "#comment";
        }
        return "#text";
    }

    public void setNodeValue(Variant v)
    {
        Object value = v.toJavaObject();
        setNodeValue(value == null ? null : value.toString());
    }

    void setNodeValue(String value)
    {
        if (node instanceof TextNode)
        {
            ((TextNode) node).text(value == null ? "" : value);
        }
        else if (node instanceof Comment)
        {
            ((Comment) node).setData(value == null ? "" : value);
        }
        else if (node instanceof DataNode)
        {
            ((DataNode) node).setWholeData(value == null ? "" : value);
        }
        document.changed();
    }

    public Variant getNodeValue()
    {
        return document.toVariant(nodeValue());
    }

    String nodeValue()
    {
        if (node instanceof TextNode)
        {
            return ((TextNode) node).getWholeText();
        }
        if (node instanceof Comment)
        {
            return ((Comment) node).getData();
        }
        if (node instanceof DataNode)
        {
            return ((DataNode) node).getWholeData();
        }
        return null;
    }

    public IHTMLDOMNode getFirstChild()
    {
        return nodeWrapper(wrapNode(node.childNodeSize() > 0 ? node.childNode(0) : null));
    }

    public IHTMLDOMNode getLastChild()
    {
        int n = node.childNodeSize();
        return nodeWrapper(wrapNode(n > 0 ? node.childNode(n - 1) : null));
    }

    public IHTMLDOMNode getPreviousSibling()
    {
        return nodeWrapper(wrapNode(node.previousSibling()));
    }

    public IHTMLDOMNode getNextSibling()
    {
        return nodeWrapper(wrapNode(node.nextSibling()));
    }

    // ---- IHTMLDOMNode2 ----

    public IDispatch getOwnerDocument()
    {
        return dispatch(document);
    }

    // ---- IHTMLDOMTextNode ----

    public void setData(BStr v)
    {
        setNodeValue(str(v));
    }

    public BStr getData()
    {
        return bstr(nodeValue());
    }

    // ---- IHTMLCommentElement ----

    public void setText(BStr v)
    {
        setNodeValue(str(v));
    }

    public BStr getText()
    {
        if (node instanceof Comment)
        {
            return bstr("<!--" + ((Comment) node).getData() + "-->");
        }
        return bstr(stringProperty("innerText"));
    }

    // ---- IHTMLFormElement ----

    public BStr getAction()
    {
        return bstr(stringProperty("action"));
    }

    public BStr getMethod()
    {
        return bstr(stringProperty("method"));
    }

    public BStr getTarget()
    {
        return bstr(stringProperty("target"));
    }

    public BStr getName()
    {
        return bstr(stringProperty("name"));
    }

    public void submit()
    {
        document.submit(this);
    }

    public void reset()
    {
        if (!document.fire(this, "onreset", null))
        {
            return;
        }
        // Text inputs are emptied, and checkboxes, radios and selects are left as they are, unlike
        // a browser, which puts each control back to its default value, checked state and
        // selection.
        for (Element e : formElements())
        {
            String t = e.normalName();
            if ("textarea".equals(t))
            {
                e.text(e.hasAttr("defaultValue") ? e.attr("defaultValue") : e.text());
            }
            else if ("input".equals(t))
            {
                String type = e.attr("type").toLowerCase(Locale.ENGLISH);
                if (!"checkbox".equals(type) && !"radio".equals(type) && !"hidden".equals(type)
                        && !"submit".equals(type) && !"button".equals(type) && !"reset".equals(type))
                {
                    e.attr("value", "");
                }
            }
        }
        document.changed();
    }

    public IDispatch item(Variant name, Variant index)
    {
        return formElementList().item(name, index);
    }

    List<Element> formElements()
    {
        List<Element> list = new ArrayList<Element>();
        for (Element e : element().getAllElements())
        {
            String t = e.normalName();
            if ("input".equals(t) || "select".equals(t) || "textarea".equals(t) || "button".equals(t)
                    || "fieldset".equals(t) || "object".equals(t))
            {
                list.add(e);
            }
        }
        return list;
    }

    ElementList formElementList()
    {
        return new ElementList(document, new ElementList.Source()
        {
            public List<Node> nodes()
            {
                return new ArrayList<Node>(formElements());
            }
        });
    }

    /** The form an element belongs to (its FORM ancestor). */
    StandInNode form()
    {
        for (Node n = node.parent(); n != null; n = n.parent())
        {
            if (n instanceof Element && "form".equals(((Element) n).normalName()))
            {
                return wrapNode(n);
            }
        }
        return null;
    }

    // ---- IHTMLTable ----

    public void setCellSpacing(Variant v)
    {
        setProperty("cellSpacing", v.toJavaObject());
    }

    public Variant getCellSpacing()
    {
        return document.toVariant(stringProperty("cellSpacing"));
    }

    public void setCellPadding(Variant v)
    {
        setProperty("cellPadding", v.toJavaObject());
    }

    public Variant getCellPadding()
    {
        return document.toVariant(stringProperty("cellPadding"));
    }

    List<Node> rows()
    {
        List<Node> list = new ArrayList<Node>();
        for (Element e : element().getAllElements())
        {
            if ("tr".equals(e.normalName()) && nearest(e, "table") == node)
            {
                list.add(e);
            }
        }
        return list;
    }

    private static Element nearest(Element e, String tag)
    {
        for (Element p = e.parent(); p != null; p = p.parent())
        {
            if (tag.equals(p.normalName()))
            {
                return p;
            }
        }
        return null;
    }

    public IHTMLElementCollection getRows()
    {
        return wrap(new IHTMLElementCollectionImpl(), new ElementList(document, new ElementList.Source()
        {
            public List<Node> nodes()
            {
                return rows();
            }
        }));
    }

    public IDispatch insertRow(Int32 index)
    {
        List<Node> rows = rows();
        int i = (int) index.getValue();
        if (i < -1 || i > rows.size())
        {
            throw new ComException(E_INVALIDARG, "row index " + i);
        }
        Element row = new Element("tr");
        if (rows.isEmpty())
        {
            Element body = null;
            for (Element c : element().children())
            {
                if ("tbody".equals(c.normalName()))
                {
                    body = c;
                }
            }
            if (body == null)
            {
                body = element().appendElement("tbody");
            }
            body.appendChild(row);
        }
        else if (i == -1 || i == rows.size())
        {
            rows.get(rows.size() - 1).after(row);
        }
        else
        {
            rows.get(i).before(row);
        }
        document.changed();
        return dispatch(wrapNode(row));
    }

    public void deleteRow(Int32 index)
    {
        removeAt(rows(), index, "row");
    }

    /** Removes the row or cell at the index of the list (-1: the last one). */
    private void removeAt(List<Node> list, Int32 index, String what)
    {
        int i = (int) index.getValue();
        if (i == -1)
        {
            i = list.size() - 1;
        }
        if (i < 0 || i >= list.size())
        {
            throw new ComException(E_INVALIDARG, what + " index " + index.getValue());
        }
        list.get(i).remove();
        document.changed();
    }

    // ---- IHTMLTableRow ----

    List<Node> cells()
    {
        List<Node> list = new ArrayList<Node>();
        for (Element c : element().children())
        {
            if ("td".equals(c.normalName()) || "th".equals(c.normalName()))
            {
                list.add(c);
            }
        }
        return list;
    }

    public IHTMLElementCollection getCells()
    {
        return wrap(new IHTMLElementCollectionImpl(), new ElementList(document, new ElementList.Source()
        {
            public List<Node> nodes()
            {
                return cells();
            }
        }));
    }

    public IDispatch insertCell(Int32 index)
    {
        List<Node> cells = cells();
        int i = (int) index.getValue();
        if (i < -1 || i > cells.size())
        {
            throw new ComException(E_INVALIDARG, "cell index " + i);
        }
        Element cell = new Element("td");
        if (i == -1 || i == cells.size())
        {
            element().appendChild(cell);
        }
        else
        {
            cells.get(i).before(cell);
        }
        document.changed();
        return dispatch(wrapNode(cell));
    }

    public void deleteCell(Int32 index)
    {
        removeAt(cells(), index, "cell");
    }

    // ---- properties (attributes, as the browser's getAttribute sees them) ----

    private static String attributeName(String property)
    {
        if ("className".equals(property))
        {
            return "class";
        }
        if ("htmlFor".equals(property))
        {
            return "for";
        }
        if ("readOnly".equals(property))
        {
            return "readonly";
        }
        if ("cellSpacing".equals(property) || "cellPadding".equals(property) || "colSpan".equals(property)
                || "rowSpan".equals(property) || "tabIndex".equals(property) || "maxLength".equals(property))
        {
            return property.toLowerCase(Locale.ENGLISH);
        }
        return property;
    }

    private static boolean isBooleanProperty(String name)
    {
        for (String b : BOOLEAN_PROPERTIES)
        {
            if (b.equals(name))
            {
                return true;
            }
        }
        return false;
    }

    String stringProperty(String name)
    {
        Object v = getProperty(name);
        return v == null ? null : v.toString();
    }

    boolean hasProperty(String name)
    {
        if (expandos.containsKey(name) || isComputed(name))
        {
            return true;
        }
        if (node instanceof Element)
        {
            if (((Element) node).hasAttr(attributeName(name)))
            {
                return true;
            }
            return isBooleanProperty(name) || isReflected(name);
        }
        return false;
    }

    /** Properties every element of the browser has, even without the attribute. */
    private boolean isReflected(String name)
    {
        return "id".equals(name) || "className".equals(name) || "title".equals(name) || "lang".equals(name)
                || "dir".equals(name) || ("value".equals(name) && isFormControl())
                || ("type".equals(name) && isFormControl()) || ("name".equals(name) && isFormControl())
                || ("action".equals(name) || "method".equals(name) || "target".equals(name)) && "form".equals(tag())
                || ("href".equals(name) && "a".equals(tag()));
    }

    private boolean isFormControl()
    {
        String t = tag();
        return "input".equals(t) || "select".equals(t) || "textarea".equals(t) || "button".equals(t)
                || "option".equals(t);
    }

    private static boolean isComputed(String name)
    {
        return "innerHTML".equals(name) || "outerHTML".equals(name) || "innerText".equals(name)
                || "textContent".equals(name) || "outerText".equals(name)
                || "tagName".equals(name) || "nodeName".equals(name) || "nodeType".equals(name)
                || "uniqueID".equals(name) || "offsetLeft".equals(name) || "offsetTop".equals(name)
                || "offsetWidth".equals(name) || "offsetHeight".equals(name) || "clientWidth".equals(name)
                || "clientHeight".equals(name) || "scrollTop".equals(name) || "scrollLeft".equals(name)
                || "scrollWidth".equals(name) || "scrollHeight".equals(name) || "selectedIndex".equals(name)
                || "length".equals(name) || "text".equals(name) || "form".equals(name);
    }

    Object getProperty(String name)
    {
        if (expandos.containsKey(name))
        {
            return expandos.get(name);
        }
        if ("innerHTML".equals(name))
        {
            return node instanceof Element ? ((Element) node).html() : nodeValue();
        }
        if ("outerHTML".equals(name))
        {
            return node.outerHtml();
        }
        if ("innerText".equals(name) || "textContent".equals(name) || "outerText".equals(name))
        {
            if (node instanceof Element)
            {
                return "textContent".equals(name) ? ((Element) node).wholeText() : ((Element) node).text();
            }
            return nodeValue();
        }
        if ("tagName".equals(name))
        {
            return tagName();
        }
        if ("nodeName".equals(name))
        {
            return nodeName();
        }
        if ("nodeType".equals(name))
        {
            return Integer.valueOf(nodeType());
        }
        if ("uniqueID".equals(name))
        {
            return document.uniqueId(this);
        }
        if ("scrollTop".equals(name))
        {
            return Integer.valueOf(scrollTop);
        }
        if ("scrollLeft".equals(name))
        {
            return Integer.valueOf(scrollLeft);
        }
        if (name.startsWith("offset") || name.startsWith("client") || name.startsWith("scroll"))
        {
            // nothing is laid out
            return Integer.valueOf(0);
        }
        if (!(node instanceof Element))
        {
            return null;
        }
        Element e = (Element) node;
        String t = e.normalName();
        if ("form".equals(name))
        {
            return form();
        }
        if ("text".equals(name))
        {
            return "option".equals(t) || "title".equals(t) || "script".equals(t) ? e.text() : null;
        }
        if ("selectedIndex".equals(name))
        {
            return "select".equals(t) ? Integer.valueOf(selectedIndex()) : null;
        }
        if ("length".equals(name))
        {
            if ("select".equals(t))
            {
                return Integer.valueOf(options().size());
            }
            if ("form".equals(t))
            {
                return Integer.valueOf(formElements().size());
            }
            return null;
        }
        if ("value".equals(name))
        {
            if ("textarea".equals(t))
            {
                return e.wholeText();
            }
            if ("select".equals(t))
            {
                int i = selectedIndex();
                return i < 0 ? "" : optionValue(options().get(i));
            }
            if ("option".equals(t))
            {
                return optionValue(e);
            }
            if ("input".equals(t) && !e.hasAttr("value"))
            {
                String type = e.attr("type").toLowerCase(Locale.ENGLISH);
                return "checkbox".equals(type) || "radio".equals(type) ? "on" : "";
            }
        }
        if ("type".equals(name) && "input".equals(t))
        {
            return e.hasAttr("type") ? e.attr("type").toLowerCase(Locale.ENGLISH) : "text";
        }
        if ("type".equals(name) && "select".equals(t))
        {
            return e.hasAttr("multiple") ? "select-multiple" : "select-one";
        }
        if ("type".equals(name) && "textarea".equals(t))
        {
            return "textarea";
        }
        if (isBooleanProperty(name))
        {
            return Boolean.valueOf(e.hasAttr(attributeName(name)));
        }
        String attr = attributeName(name);
        if (e.hasAttr(attr))
        {
            if ("href".equals(name) || "src".equals(name) || "action".equals(name))
            {
                return document.absolute(e.attr(attr));
            }
            return e.attr(attr);
        }
        if ("action".equals(name) && "form".equals(t))
        {
            return document.getLocation();
        }
        return isReflected(name) ? "" : null;
    }

    void setProperty(String name, Object value)
    {
        if (value != null && !(value instanceof String) && !(value instanceof Number)
                && !(value instanceof Boolean) || value == null && !(node instanceof Element))
        {
            // functions, objects and undefined stay script values of the element
            expandos.put(name, value);
            return;
        }
        expandos.remove(name);
        String s = value == null ? null : value instanceof Double && ((Double) value).doubleValue()
                == Math.rint(((Double) value).doubleValue()) ? String.valueOf(((Double) value).longValue())
                : value.toString();
        if ("innerHTML".equals(name))
        {
            element().html(s == null ? "" : s);
        }
        else if ("outerHTML".equals(name))
        {
            if (node.parent() != null)
            {
                List<Node> parsed = Parser.parseFragment(s == null ? "" : s,
                        node.parent() instanceof Element ? (Element) node.parent() : null, document.getLocation());
                for (Node n : parsed)
                {
                    node.before(n);
                }
                node.remove();
            }
        }
        else if ("innerText".equals(name) || "textContent".equals(name) || "outerText".equals(name))
        {
            if (node instanceof Element)
            {
                ((Element) node).text(s == null ? "" : s);
            }
            else
            {
                setNodeValue(s);
            }
        }
        else if ("scrollTop".equals(name))
        {
            scrollTop = (int) Double.parseDouble(s);
        }
        else if ("scrollLeft".equals(name))
        {
            scrollLeft = (int) Double.parseDouble(s);
        }
        else if ("selectedIndex".equals(name))
        {
            select((int) Double.parseDouble(s));
        }
        else if ("value".equals(name) && "textarea".equals(tag()))
        {
            element().text(s == null ? "" : s);
        }
        else if ("value".equals(name) && "select".equals(tag()))
        {
            List<Element> options = options();
            int found = -1;
            for (int i = 0; i < options.size(); i++)
            {
                if (optionValue(options.get(i)).equals(s))
                {
                    found = i;
                    break;
                }
            }
            select(found);
        }
        else if ("text".equals(name) && ("option".equals(tag()) || "title".equals(tag())))
        {
            element().text(s == null ? "" : s);
        }
        else if ("style".equals(name))
        {
            element().attr("style", s == null ? "" : s);
        }
        else if (isBooleanProperty(name))
        {
            boolean on = value instanceof Boolean ? ((Boolean) value).booleanValue()
                    : s != null && !"false".equalsIgnoreCase(s) && !"0".equals(s) && s.length() > 0;
            if ("checked".equals(name) && on && "radio".equalsIgnoreCase(element().attr("type")))
            {
                uncheckGroup();
            }
            if ("selected".equals(name) && on)
            {
                Element select = nearest(element(), "select");
                if (select != null && !select.hasAttr("multiple"))
                {
                    for (Element o : select.getElementsByTag("option"))
                    {
                        o.removeAttr("selected");
                    }
                }
            }
            if (on)
            {
                element().attr(attributeName(name), "");
            }
            else
            {
                element().removeAttr(attributeName(name));
            }
        }
        else if (node instanceof Element)
        {
            element().attr(attributeName(name), s == null ? "null" : s);
        }
        document.changed();
    }

    void uncheckGroup()
    {
        String group = element().attr("name");
        StandInNode f = form();
        Element scope = f != null ? f.element() : document.getJsoup();
        for (Element e : scope.getElementsByTag("input"))
        {
            if ("radio".equalsIgnoreCase(e.attr("type")) && group.equals(e.attr("name")))
            {
                e.removeAttr("checked");
            }
        }
    }

    List<Element> options()
    {
        return new ArrayList<Element>(element().getElementsByTag("option"));
    }

    static String optionValue(Element option)
    {
        return option.hasAttr("value") ? option.attr("value") : option.text();
    }

    int selectedIndex()
    {
        List<Element> options = options();
        for (int i = 0; i < options.size(); i++)
        {
            if (options.get(i).hasAttr("selected"))
            {
                return i;
            }
        }
        return options.isEmpty() || element().hasAttr("multiple") ? -1 : 0;
    }

    void select(int index)
    {
        List<Element> options = options();
        for (int i = 0; i < options.size(); i++)
        {
            if (i == index)
            {
                options.get(i).attr("selected", "");
            }
            else if (!element().hasAttr("multiple"))
            {
                options.get(i).removeAttr("selected");
            }
        }
    }

    /**
     * A key typed while this element has the focus: keydown, keypress, the character into the value of a text
     * control (backspace removes one), keyup. Enter in a single-line input submits its form.
     */
    public void typeKey(char c, int keyCode, boolean printable)
    {
        StandInWindow.EventObj key = new StandInWindow.EventObj(document, null);
        key.set("keyCode", Integer.valueOf(keyCode));
        boolean proceed = document.fire(this, "onkeydown", key);
        if (proceed && printable || keyCode == 13 || keyCode == 8)
        {
            StandInWindow.EventObj press = new StandInWindow.EventObj(document, null);
            press.set("keyCode", Integer.valueOf(printable ? (int) c : keyCode));
            proceed = proceed && document.fire(this, "onkeypress", press);
        }
        if (proceed && isElement())
        {
            String t = tag();
            String type = element().attr("type").toLowerCase(Locale.ENGLISH);
            boolean text = "textarea".equals(t) || "input".equals(t) && (type.length() == 0 || "text".equals(type)
                    || "password".equals(type) || "file".equals(type) || "search".equals(type)
                    || "email".equals(type));
            if (text && printable)
            {
                setProperty("value", stringProperty("value") + c);
            }
            else if (text && keyCode == 8)
            {
                String v = stringProperty("value");
                setProperty("value", v.length() > 0 ? v.substring(0, v.length() - 1) : v);
            }
            else if (keyCode == 13 && "textarea".equals(t))
            {
                setProperty("value", stringProperty("value") + "\n");
            }
            else if (keyCode == 13 && "input".equals(t))
            {
                StandInNode form = form();
                if (form != null)
                {
                    document.submitForm(form, true, null);
                }
            }
        }
        document.fire(this, "onkeyup", key);
    }

    // ---- script / automation access ----

    private static final java.util.List<String> METHODS = java.util.Arrays.asList(
            "getAttribute", "setAttribute", "removeAttribute", "appendChild", "removeChild", "insertBefore",
            "replaceChild", "cloneNode", "hasChildNodes", "getElementsByTagName", "click", "focus", "blur",
            "fireEvent", "attachEvent", "detachEvent", "submit", "reset", "item", "insertRow", "deleteRow",
            "insertCell", "deleteCell", "removeNode", "contains", "scrollIntoView", "select");

    public boolean isMethod(String name)
    {
        return METHODS.contains(name);
    }

    public Object getMember(String name)
    {
        if ("style".equals(name))
        {
            return node instanceof Element ? style() : null;
        }
        if ("parentNode".equals(name))
        {
            Node p = node.parent();
            return p == null ? null : p instanceof org.jsoup.nodes.Document ? document : wrapNode(p);
        }
        if ("parentElement".equals(name))
        {
            return node.parent() instanceof Element ? wrapNode(node.parent()) : null;
        }
        if ("childNodes".equals(name))
        {
            return new ChildList(this);
        }
        if ("children".equals(name))
        {
            return children();
        }
        if ("all".equals(name))
        {
            return all();
        }
        if ("firstChild".equals(name))
        {
            return wrapNode(node.childNodeSize() > 0 ? node.childNode(0) : null);
        }
        if ("lastChild".equals(name))
        {
            return wrapNode(node.childNodeSize() > 0 ? node.childNode(node.childNodeSize() - 1) : null);
        }
        if ("nextSibling".equals(name))
        {
            return wrapNode(node.nextSibling());
        }
        if ("previousSibling".equals(name))
        {
            return wrapNode(node.previousSibling());
        }
        if ("ownerDocument".equals(name) || "document".equals(name))
        {
            return document;
        }
        if ("nodeValue".equals(name) || "data".equals(name))
        {
            return nodeValue();
        }
        if ("options".equals(name) && "select".equals(tag()))
        {
            return new ElementList(document, new ElementList.Source()
            {
                public List<Node> nodes()
                {
                    return new ArrayList<Node>(options());
                }
            });
        }
        if ("elements".equals(name) && "form".equals(tag()))
        {
            return formElementList();
        }
        if ("rows".equals(name) && "table".equals(tag()))
        {
            return peer(getRows());
        }
        if ("cells".equals(name) && "tr".equals(tag()))
        {
            return peer(getCells());
        }
        if ("form".equals(name))
        {
            return form();
        }
        if ("form".equals(tag()) && node instanceof Element && !hasProperty(name))
        {
            // form.controlName
            for (Element e : formElements())
            {
                if (name.equals(e.attr("name")) || name.equals(e.id()))
                {
                    return wrapNode(e);
                }
            }
        }
        if (!hasProperty(name) && !name.startsWith("on"))
        {
            return StandInScript.NOT_FOUND;
        }
        return getProperty(name);
    }

    public void setMember(String name, Object value)
    {
        if ("nodeValue".equals(name) || "data".equals(name))
        {
            setNodeValue(value == null ? null : value.toString());
            return;
        }
        if ("style".equals(name))
        {
            style().setCssText(value == null ? "" : value.toString());
            return;
        }
        setProperty(name, value);
    }

    public Object invokeMember(String name, Object[] args)
    {
        Object a0 = args.length > 0 ? args[0] : null;
        Object a1 = args.length > 1 ? args[1] : null;
        if ("getAttribute".equals(name))
        {
            String n = String.valueOf(a0);
            return hasProperty(n) ? getProperty(n) : null;
        }
        if ("setAttribute".equals(name))
        {
            setProperty(String.valueOf(a0), a1);
            return null;
        }
        if ("removeAttribute".equals(name))
        {
            return Boolean.valueOf(removeAttribute(bstr(String.valueOf(a0)), int32(1)).getBooleanValue());
        }
        if ("appendChild".equals(name))
        {
            appendChild(argNode(a0));
            return a0;
        }
        if ("removeChild".equals(name))
        {
            removeChild(argNode(a0));
            return a0;
        }
        if ("insertBefore".equals(name))
        {
            insertBefore(argNode(a0), a1 instanceof StandInNode ? (StandInNode) a1 : null);
            return a0;
        }
        if ("replaceChild".equals(name))
        {
            replaceChild(argNode(a0), argNode(a1));
            return a1;
        }
        if ("cloneNode".equals(name))
        {
            return wrapNode(Boolean.TRUE.equals(a0) ? node.clone() : node.shallowClone());
        }
        if ("hasChildNodes".equals(name))
        {
            return Boolean.valueOf(node.childNodeSize() > 0);
        }
        if ("getElementsByTagName".equals(name))
        {
            return byTagName(String.valueOf(a0));
        }
        if ("click".equals(name))
        {
            click();
            return null;
        }
        if ("focus".equals(name))
        {
            focus();
            return null;
        }
        if ("blur".equals(name))
        {
            blur();
            return null;
        }
        if ("select".equals(name))
        {
            // Does nothing and returns null in this stub, unlike a browser, where select() on a
            // text control selects its text.
            return null;
        }
        if ("scrollIntoView".equals(name))
        {
            // No scrolling happens here, unlike a browser, which scrolls the element into view.
            return null;
        }
        if ("contains".equals(name))
        {
            for (Node n = a0 instanceof StandInNode ? ((StandInNode) a0).node : null; n != null; n = n.parent())
            {
                if (n == node)
                {
                    return Boolean.TRUE;
                }
            }
            return Boolean.FALSE;
        }
        if ("fireEvent".equals(name))
        {
            return Boolean.valueOf(document.fire(this, String.valueOf(a0),
                    a1 instanceof StandInWindow.EventObj ? (StandInWindow.EventObj) a1 : null));
        }
        if ("attachEvent".equals(name))
        {
            document.events().attach(this, String.valueOf(a0), a1);
            return Boolean.TRUE;
        }
        if ("detachEvent".equals(name))
        {
            document.events().detach(this, String.valueOf(a0), a1);
            return null;
        }
        if ("submit".equals(name))
        {
            submit();
            return null;
        }
        if ("reset".equals(name))
        {
            reset();
            return null;
        }
        if ("item".equals(name))
        {
            return formElementList().invokeMember("item", args);
        }
        if ("insertRow".equals(name))
        {
            return peer(insertRow(int32(a0 == null ? -1 : ((Number) a0).longValue())));
        }
        if ("deleteRow".equals(name))
        {
            deleteRow(int32(((Number) a0).longValue()));
            return null;
        }
        if ("insertCell".equals(name))
        {
            return peer(insertCell(int32(a0 == null ? -1 : ((Number) a0).longValue())));
        }
        if ("deleteCell".equals(name))
        {
            deleteCell(int32(((Number) a0).longValue()));
            return null;
        }
        if ("removeNode".equals(name))
        {
            removeNode(vbool(Boolean.TRUE.equals(a0)));
            return this;
        }
        throw new ComException(0x80020003, "no member " + name + " on " + nodeName());
    }

    public String toString()
    {
        return "[object " + nodeName() + "]";
    }

    // ==================================================================================================
    // nested stand-in objects

    /** A live element collection (IHTMLElementCollection) over a node query. */
    public static class ElementList extends StandInComObject implements IHTMLElementCollection, DispatchTarget, StandInScript.Members
    {
        interface Source
        {
            List<Node> nodes();
        }

        private StandInDocument document;
        private final Source source;

        ElementList(StandInDocument document, Source source)
        {
            this.document = document;
            this.source = source;
        }

        List<StandInNode> nodes()
        {
            List<StandInNode> list = new ArrayList<StandInNode>();
            for (Node n : source.nodes())
            {
                list.add(document.nodeFor(n));
            }
            return list;
        }

        public Int32 invokeGetLength()
        {
            return int32(nodes().size());
        }

        public IDispatch item(Variant name, Variant index)
        {
            Object key = isUnspecified(name) ? null : name.toJavaObject();
            Object sub = isUnspecified(index) ? null : index.toJavaObject();
            return dispatch(find(key, sub));
        }

        Object find(Object key, Object sub)
        {
            List<StandInNode> nodes = nodes();
            if (key instanceof Number)
            {
                int i = ((Number) key).intValue();
                return i >= 0 && i < nodes.size() ? nodes.get(i) : null;
            }
            if (key == null)
            {
                return null;
            }
            String s = key.toString();
            List<StandInNode> named = new ArrayList<StandInNode>();
            for (StandInNode n : nodes)
            {
                Element e = (Element) n.node;
                if (s.equals(e.id()) || s.equals(e.attr("name")))
                {
                    named.add(n);
                }
            }
            if (sub instanceof Number)
            {
                int i = ((Number) sub).intValue();
                return i >= 0 && i < named.size() ? named.get(i) : null;
            }
            if (named.isEmpty())
            {
                return null;
            }
            if (named.size() == 1)
            {
                return named.get(0);
            }
            final List<Node> list = new ArrayList<Node>();
            for (StandInNode n : named)
            {
                list.add(n.node);
            }
            return new ElementList(document, new Source()
            {
                public List<Node> nodes()
                {
                    return list;
                }
            });
        }

        public IDispatch tags(Variant tagName)
        {
            final String tag = String.valueOf(tagName.toJavaObject());
            return dispatch(new ElementList(document, new Source()
            {
                public List<Node> nodes()
                {
                    List<Node> list = new ArrayList<Node>();
                    for (Node n : source.nodes())
                    {
                        if (((Element) n).normalName().equalsIgnoreCase(tag))
                        {
                            list.add(n);
                        }
                    }
                    return list;
                }
            }));
        }

        public boolean isMethod(String name)
        {
            return "item".equals(name) || "tags".equals(name) || "namedItem".equals(name);
        }

        public Object getMember(String name)
        {
            if ("length".equals(name))
            {
                return Integer.valueOf(nodes().size());
            }
            try
            {
                return find(Integer.valueOf(Integer.parseInt(name)), null);
            }
            catch (NumberFormatException e)
            {
                Object found = find(name, null);
                return found == null ? StandInScript.NOT_FOUND : found;
            }
        }

        public void setMember(String name, Object value)
        {
            throw new ComException(E_NOTIMPL, "collection member " + name + " is read-only");
        }

        public Object invokeMember(String name, Object[] args)
        {
            if ("tags".equals(name))
            {
                return peer(tags(new Variant(String.valueOf(args[0]))));
            }
            Object key = args.length > 0 ? args[0] : null;
            if (key instanceof Number)
            {
                key = Integer.valueOf(((Number) key).intValue());
            }
            return find(key, args.length > 1 ? args[1] : null);
        }
    }

    /** The live child node list (IHTMLDOMChildrenCollection) of a node. */
    public static class ChildList extends StandInComObject implements IHTMLDOMChildrenCollection, DispatchTarget, StandInScript.Members
    {
        private final StandInNode parent;

        ChildList(StandInNode parent)
        {
            this.parent = parent;
        }

        public Int32 invokeGetLength()
        {
            return int32(parent.node.childNodeSize());
        }

        public IDispatch item(Int32 index)
        {
            int i = (int) index.getValue();
            if (i < 0 || i >= parent.node.childNodeSize())
            {
                throw new ComException(E_INVALIDARG, "child index " + i);
            }
            return dispatch(parent.wrapNode(parent.node.childNode(i)));
        }

        public boolean isMethod(String name)
        {
            return "item".equals(name);
        }

        public Object getMember(String name)
        {
            if ("length".equals(name))
            {
                return Integer.valueOf(parent.node.childNodeSize());
            }
            try
            {
                int i = Integer.parseInt(name);
                return i >= 0 && i < parent.node.childNodeSize() ? parent.wrapNode(parent.node.childNode(i)) : null;
            }
            catch (NumberFormatException e)
            {
                return StandInScript.NOT_FOUND;
            }
        }

        public void setMember(String name, Object value)
        {
            throw new ComException(E_NOTIMPL, "childNodes member " + name + " is read-only");
        }

        public Object invokeMember(String name, Object[] args)
        {
            return getMember(String.valueOf(((Number) args[0]).intValue()));
        }
    }

    /** The attributes of an element (IHTMLAttributeCollection). */
    public static class Attributes extends StandInComObject implements IHTMLAttributeCollection, DispatchTarget
    {
        private final StandInNode owner;

        Attributes(StandInNode owner)
        {
            this.owner = owner;
        }

        public Int32 invokeGetLength()
        {
            return int32(owner.element().attributesSize());
        }

        public IDispatch item(Variant name)
        {
            Object key = name.toJavaObject();
            List<Attribute> attrs = owner.element().attributes().asList();
            if (key instanceof Number)
            {
                int i = ((Number) key).intValue();
                if (i < 0 || i >= attrs.size())
                {
                    throw new ComException(E_INVALIDARG, "attribute index " + i);
                }
                return dispatch(new Attr(owner, attrs.get(i).getKey()));
            }
            String s = String.valueOf(key);
            for (Attribute a : attrs)
            {
                if (a.getKey().equalsIgnoreCase(s))
                {
                    return dispatch(new Attr(owner, a.getKey()));
                }
            }
            throw new ComException(E_INVALIDARG, "no attribute " + s);
        }

        public Object getMember(String name)
        {
            if ("length".equals(name))
            {
                return Integer.valueOf(owner.element().attributesSize());
            }
            return StandInScript.NOT_FOUND;
        }

        public void setMember(String name, Object value)
        {
            throw new ComException(E_NOTIMPL, "attributes." + name);
        }

        public Object invokeMember(String name, Object[] args)
        {
            return peer(item(new Variant(args[0])));
        }
    }

    /** One attribute of an element (IHTMLDOMAttribute/2); its node value writes through to the element. */
    public static class Attr extends StandInComObject implements IHTMLDOMAttribute, IHTMLDOMAttribute2, DispatchTarget
    {
        private final StandInNode owner;
        private final String name;

        Attr(StandInNode owner, String name)
        {
            this.owner = owner;
            this.name = name;
        }

        String value()
        {
            return owner.element().attr(name);
        }

        void write(String value)
        {
            owner.element().attr(name, value == null ? "" : value);
            owner.document.changed();
        }

        public BStr getNodeName()
        {
            return bstr(name);
        }

        public void setNodeValue(Variant v)
        {
            Object j = v.toJavaObject();
            write(j == null ? null : j.toString());
        }

        public Variant getNodeValue()
        {
            return owner.document.toVariant(value());
        }

        public VariantBool getSpecified()
        {
            return vbool(owner.element().hasAttr(name));
        }

        public BStr getName()
        {
            return bstr(name);
        }

        public void setValue(BStr v)
        {
            write(str(v));
        }

        public BStr getValue()
        {
            return bstr(value());
        }

        public Int32 getNodeType()
        {
            return int32(2);
        }

        public IHTMLDOMNode getParentNode()
        {
            return nodeWrapper(null);
        }

        public IDispatch getChildNodes()
        {
            return dispatch(null);
        }

        public IHTMLDOMNode getFirstChild()
        {
            return nodeWrapper(null);
        }

        public IHTMLDOMNode getLastChild()
        {
            return nodeWrapper(null);
        }

        public IHTMLDOMNode getPreviousSibling()
        {
            return nodeWrapper(null);
        }

        public IHTMLDOMNode getNextSibling()
        {
            return nodeWrapper(null);
        }

        public IDispatch getAttributes()
        {
            return dispatch(null);
        }

        public IDispatch getOwnerDocument()
        {
            return dispatch(owner.document);
        }

        public VariantBool hasChildNodes()
        {
            return vbool(false);
        }

        public boolean equals(Object o)
        {
            return o instanceof Attr && ((Attr) o).owner == owner && ((Attr) o).name.equals(name);
        }

        public int hashCode()
        {
            return System.identityHashCode(owner) * 31 + name.hashCode();
        }

        public Object getMember(String member)
        {
            if ("name".equals(member) || "nodeName".equals(member))
            {
                return name;
            }
            if ("value".equals(member) || "nodeValue".equals(member))
            {
                return value();
            }
            if ("specified".equals(member))
            {
                return Boolean.valueOf(owner.element().hasAttr(name));
            }
            return StandInScript.NOT_FOUND;
        }

        public void setMember(String member, Object value)
        {
            write(value == null ? null : value.toString());
        }

        public Object invokeMember(String member, Object[] args)
        {
            throw new ComException(0x80020003, "attribute has no method " + member);
        }
    }

    /** The inline style (style attribute) of an element; also answers as its current style. */
    public static class Style extends StandInComObject implements IHTMLStyle, IHTMLCurrentStyle, DispatchTarget
    {
        private final StandInNode owner;

        Style(StandInNode owner)
        {
            this.owner = owner;
        }

        Map<String, String> declarations()
        {
            Map<String, String> map = new LinkedHashMap<String, String>();
            for (String part : owner.element().attr("style").split(";"))
            {
                int colon = part.indexOf(':');
                if (colon > 0)
                {
                    map.put(part.substring(0, colon).trim().toLowerCase(Locale.ENGLISH),
                            part.substring(colon + 1).trim());
                }
            }
            return map;
        }

        void write(Map<String, String> map)
        {
            StringBuilder b = new StringBuilder();
            for (Map.Entry<String, String> e : map.entrySet())
            {
                if (b.length() > 0)
                {
                    b.append("; ");
                }
                b.append(e.getKey()).append(": ").append(e.getValue());
            }
            setCssText(b.toString());
        }

        /** backgroundColor -> background-color */
        static String cssName(String name)
        {
            StringBuilder b = new StringBuilder();
            for (char c : name.toCharArray())
            {
                if (Character.isUpperCase(c))
                {
                    b.append('-').append(Character.toLowerCase(c));
                }
                else
                {
                    b.append(c);
                }
            }
            String s = b.toString();
            return "css-float".equals(s) || "style-float".equals(s) ? "float" : s;
        }

        String get(String name)
        {
            return declarations().get(cssName(name));
        }

        void set(String name, String value)
        {
            Map<String, String> map = declarations();
            if (value == null || value.length() == 0)
            {
                map.remove(cssName(name));
            }
            else
            {
                map.put(cssName(name), value);
            }
            write(map);
        }

        public void setAttribute(BStr name, Variant value, Int32 flags)
        {
            Object j = value.toJavaObject();
            set(str(name), j == null ? null : j.toString());
        }

        public Variant getAttribute(BStr name, Int32 flags)
        {
            // a style property that is not set reads as the empty string
            String v = get(str(name));
            return owner.document.toVariant(v == null ? "" : v);
        }

        public VariantBool removeAttribute(BStr name, Int32 flags)
        {
            return vbool(remove(str(name)));
        }

        /** Removes the property; whether it was set. */
        boolean remove(String name)
        {
            boolean had = get(name) != null;
            set(name, null);
            return had;
        }

        void setCssText(String v)
        {
            if (v == null || v.trim().length() == 0)
            {
                owner.element().removeAttr("style");
            }
            else
            {
                owner.element().attr("style", v);
            }
            owner.document.changed();
        }

        public BStr getOverflow()
        {
            String v = get("overflow");
            return bstr(v == null ? "visible" : v);
        }

        public Object getMember(String name)
        {
            if ("cssText".equals(name))
            {
                return owner.element().attr("style");
            }
            String v = get(name);
            return v == null ? "" : v;
        }

        public void setMember(String name, Object value)
        {
            if ("cssText".equals(name))
            {
                setCssText(value == null ? null : value.toString());
                return;
            }
            set(name, value == null ? null : value.toString());
        }

        public Object invokeMember(String name, Object[] args)
        {
            if ("getAttribute".equals(name))
            {
                return getMember(String.valueOf(args[0]));
            }
            if ("setAttribute".equals(name))
            {
                setMember(String.valueOf(args[0]), args.length > 1 ? args[1] : null);
                return null;
            }
            if ("removeAttribute".equals(name))
            {
                return Boolean.valueOf(remove(String.valueOf(args[0])));
            }
            throw new ComException(0x80020003, "style has no method " + name);
        }
    }
}
