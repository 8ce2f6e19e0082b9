/*
 * Adapts an MSHTML attribute object, reached through IDispatch, to the W3C DOM Attr interface. Two
 * MSHTML views of the same dispatch, IHTMLDOMAttribute and IHTMLDOMAttribute2, are resolved lazily
 * and cached. The DOM methods read names and values through these views, copy each returned BSTR
 * to a Java string and release it, and wrap returned nodes through the DOM factory. Tree-editing,
 * cloning and some query methods throw UnsupportedOperationException, and namespace and prefix are
 * always null. Two wrappers are equal when they have the same name on the same owner element, a
 * check run on the OLE message loop.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VarType;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.mshtml.IHTMLDOMAttribute;
import com.jniwrapper.win32.mshtml.IHTMLDOMAttribute2;
import com.jniwrapper.win32.mshtml.IHTMLDOMNode;
import com.jniwrapper.win32.mshtml.impl.IHTMLDOMAttribute2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDOMAttributeImpl;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class HtmlDomAttribute extends AbstractBrowserObject implements Attr
{
    /**
     * Cached views of dispatch; each stays null until first requested through getAttribute or
     * getAttribute2.
     */
    private IHTMLDOMAttribute attribute;
    private IHTMLDOMAttribute2 attribute2;

    public HtmlDomAttribute(IDispatch dispatch, WebBrowser browser)
    {
        super(dispatch, browser);
    }

    /**
     * Uses the dispatch directly when it already implements IHTMLDOMAttribute; otherwise creates
     * an IHTMLDOMAttributeImpl over it inside runOnOleThread and caches it, so later calls skip
     * both steps.
     */
    private IHTMLDOMAttribute getAttribute()
    {
        if (attribute == null) {
            if (dispatch instanceof IHTMLDOMAttribute) {
                attribute = (IHTMLDOMAttribute)dispatch;
            }
            else {
                runOnOleThread(new Runnable()
                {
                    public void run()
                    {
                        attribute = new IHTMLDOMAttributeImpl(dispatch);
                    }
                });
            }
        }
        return attribute;
    }

    /**
     * Same lazy, cached resolution as getAttribute, for the IHTMLDOMAttribute2 view, which
     * supplies the value, tree navigation and the local name.
     */
    private IHTMLDOMAttribute2 getAttribute2()
    {
        if (attribute2 == null) {
            if (dispatch instanceof IHTMLDOMAttribute2) {
                attribute2 = (IHTMLDOMAttribute2)dispatch;
            }
            else {
                runOnOleThread(new Runnable()
                {
                    public void run()
                    {
                        attribute2 = new IHTMLDOMAttribute2Impl(dispatch);
                    }
                });
            }
        }
        return attribute2;
    }

    public String getName()
    {
        BStr bstr = getHtmlAttribute().getNodeName();
        String name = bstr.getValue();
        // The BSTR is released only after its text has been copied into name, because releaseBStr
        // frees the native string.
        releaseBStr(bstr);
        return name;
    }

    public boolean getSpecified()
    {
        return getHtmlAttribute().getSpecified().getBooleanValue();
    }

    public String getValue()
    {
        // Reads through the IHTMLDOMAttribute2 view, which returns the value as a BSTR, unlike
        // getNodeValue, which gets a Variant from the first view.
        BStr bstr = getHtmlAttribute2().getValue();
        String value = bstr.getValue();
        releaseBStr(bstr);
        return value;
    }

    public void setValue(String value) throws DOMException
    {
        BStr bstr = new BStr(value);
        getHtmlAttribute2().setValue(bstr);
        // The BStr built from value is released once setValue has returned.
        releaseBStr(bstr);
    }

    /**
     * @return the element this attribute belongs to
     */
    public Element getOwnerElement()
    {
        // Wraps the parent with createBestMatch and casts it to Element, whereas getParentNode
        // wraps the same parent with createElement.
        IHTMLDOMNode parentNode = getAttribute2().getParentNode();
        return (Element)getDomFactory().createBestMatch(parentNode);
    }

    /**
     * @return the name of this node
     */
    public String getNodeName()
    {
        BStr bstr = getHtmlAttribute().getNodeName();
        String name = bstr.getValue();
        releaseBStr(bstr);
        return name;
    }

    /**
     * @return the value of the node.
     */
    public String getNodeValue() throws DOMException
    {
        Variant variant = getHtmlAttribute().getNodeValue();
        Object value = variant.getValue();
        final String nodeValue = value != null ? value.toString() : null;
        // Only a BSTR payload holds native memory to release; other variant types are converted
        // with toString and left alone. The release comes after toString, so the Java copy is
        // taken first.
        if (variant.getVt().getValue() == VarType.VT_BSTR) {
            releaseBStr((BStr)value);
        }
        return nodeValue;
    }

    public void setNodeValue(String s) throws DOMException
    {
        // Writes the string as a Variant through IHTMLDOMAttribute, not through the BStr path of
        // IHTMLDOMAttribute2 that setValue uses.
        getHtmlAttribute().setNodeValue(new Variant(s));
    }

    public short getNodeType()
    {
        // The MSHTML node type value is narrowed to short, as the DOM Node API requires.
        return (short)getHtmlAttribute2().getNodeType().getValue();
    }

    public Node getParentNode()
    {
        IHTMLDOMNode parentNode = getHtmlAttribute2().getParentNode();
        return getDomFactory().createElement(parentNode);
    }

    public NodeList getChildNodes()
    {
        IDispatch childNodes = getHtmlAttribute2().getChildNodes();
        return getDomFactory().createNodeList(childNodes);
    }

    /**
     * @return the first child of this node
     */
    public Node getFirstChild()
    {
        IHTMLDOMNode node = getHtmlAttribute2().getFirstChild();
        return getDomFactory().createElement(node);
    }

    public Node getLastChild()
    {
        IHTMLDOMNode node = getHtmlAttribute2().getLastChild();
        return getDomFactory().createElement(node);
    }

    public Node getPreviousSibling()
    {
        IHTMLDOMNode node = getHtmlAttribute2().getPreviousSibling();
        return getDomFactory().createElement(node);
    }

    public Node getNextSibling()
    {
        IHTMLDOMNode node = getHtmlAttribute2().getNextSibling();
        return getDomFactory().createElement(node);
    }

    /**
     * @return a <code>NamedNodeMap</code> containing the attributes of this node
     */
    public NamedNodeMap getAttributes()
    {
        IDispatch attributes = getHtmlAttribute2().getAttributes();
        return getDomFactory().createNamedNodeMap(attributes);
    }

    /**
     * @return the <code>Document</code> object associated with this node.
     */
    public Document getOwnerDocument()
    {
        IDispatch ownerDocument = getHtmlAttribute2().getOwnerDocument();
        return getDomFactory().createDocument(ownerDocument);
    }

    /**
     * The method is not supported by the implementation.
     */
    public Node insertBefore(Node newChild, Node refChild) throws DOMException
    {
        // Tree editing is unsupported on attributes; these methods throw instead of silently doing
        // nothing.
        throw new UnsupportedOperationException("Method insertBefore() is not implemented");
    }

    /**
     * The method is not supported by the implementation.
     */
    public Node replaceChild(Node newChild, Node oldChild)
        throws DOMException
    {
        throw new UnsupportedOperationException("Method replaceChild() is not implemented");
    }

    /**
     * The method is not supported by the implementation.
     */
    public Node removeChild(Node oldChild) throws DOMException
    {
        throw new UnsupportedOperationException("Method removeChild() is not implemented");
    }

    /**
     * The method is not supported by the implementation.
     */
    public Node appendChild(Node newChild) throws DOMException
    {
        throw new UnsupportedOperationException("Method appendChild() is not implemented");
    }

    /**
     * @return <code>true</code> if this node has any children,
     *   <code>false</code> otherwise.
     */
    public boolean hasChildNodes()
    {
        return getHtmlAttribute2().hasChildNodes().getBooleanValue();
    }

    /**
     * The method is not supported by the implementation.
     */
    public Node cloneNode(boolean deep)
    {
        throw new UnsupportedOperationException("Method cloneNode() is not implemented");
    }

    public void normalize()
    {
        throw new UnsupportedOperationException("Method normalize() is not implemented");
    }

    public boolean isSupported(String feature, String version)
    {
        throw new UnsupportedOperationException("Method isSupported() is not implemented");
    }

    public String getNamespaceURI()
    {
        return null;
    }

    public String getPrefix()
    {
        return null;
    }

    /**
     * The method is not supported by the implementation.
     */
    public void setPrefix(String prefix) throws DOMException
    {
        throw new UnsupportedOperationException("Method setPrefix() is not implemented");
    }

    public String getLocalName()
    {
        // The local name comes from IHTMLDOMAttribute2.getName, while getName and getNodeName read
        // IHTMLDOMAttribute.getNodeName.
        BStr bstr = getHtmlAttribute2().getName();
        String localName = bstr.getValue();
        releaseBStr(bstr);
        return localName;
    }

    public boolean hasAttributes()
    {
        throw new UnsupportedOperationException("Method hasAttributes() is not implemented");
    }

    public boolean sameAs(Node node)
    {
        // Identity only: two distinct wrappers around the same MSHTML attribute are not the same
        // here.
        return node != null && this == node;
    }

    /**
     * Compares in this order: identity, node type, then name, local name, namespace, prefix and
     * value, then attributes and child nodes by position. For the string fields, null must match
     * null and otherwise the values must be equal. Example: two attributes named id with values a
     * and b pass the type and name checks and return false at the value check.
     */
    public boolean isEqualNode2(Node arg)
    {
        if (arg == null) {
            return false;
        }
        if (sameAs(arg)) {
            return true;
        }
        if (getNodeType() != arg.getNodeType()) {
            return false;
        }
        String thisNodeName = getNodeName();
        String thisLocalName = getLocalName();
        String thisNamespaceURI = getNamespaceURI();
        String thisPrefix = getPrefix();
        String thisNodeValue = getNodeValue();

        String otherNodeName = arg.getNodeName();
        String otherLocalName = arg.getLocalName();
        String otherNamespaceURI = arg.getNamespaceURI();
        String otherPrefix = arg.getPrefix();
        String otherNodeValue = arg.getNodeValue();

        // The first pass rejects any field that is null on one side only, so the equals calls in
        // the next pass always run on a non-null value from this side.
        if ((thisNodeName != null && otherNodeName == null) ||
            (thisNodeName == null && otherNodeName != null) ||
            (thisLocalName != null && otherLocalName == null) ||
            (thisLocalName == null && otherLocalName != null) ||
            (thisNamespaceURI != null && otherNamespaceURI == null) ||
            (thisNamespaceURI == null && otherNamespaceURI != null) ||
            (thisPrefix != null && otherPrefix == null) ||
            (thisPrefix == null && otherPrefix != null) ||
            (thisNodeValue != null && otherNodeValue == null) ||
            (thisNodeValue == null && otherNodeValue != null)) {
            return false;
        }
        else if ((thisNodeName != null && !thisNodeName.equals(otherNodeName)) ||
            (thisLocalName != null && !thisLocalName.equals(otherLocalName)) ||
            (thisNamespaceURI != null && !thisNamespaceURI.equals(otherNamespaceURI)) ||
            (thisPrefix != null && !thisPrefix.equals(otherPrefix)) ||
            (thisNodeValue != null && !thisNodeValue.equals(otherNodeValue))) {
            return false;
        }

        NamedNodeMap nnm1 = getAttributes();
        NamedNodeMap nnm2 = arg.getAttributes();
        if ((nnm1 == null && nnm2 != null) || (nnm1 != null && nnm2 == null)) {
            return false;
        }
        if (nnm1 != null) {
            // Attribute maps are compared in index order, so the same attributes in a different
            // order count as different.
            if (nnm1.getLength() != nnm2.getLength()) {
                return false;
            }
            for (int i = 0; i < nnm1.getLength(); i++) {
                Node attr1 = (Node)unwrapObject(nnm1.item(i));
                Node attr2 = (Node)unwrapObject(nnm2.item(i));
                // Each attribute wrapper is compared with the other map's item of any kind.
                if (attr1 instanceof HtmlDomAttribute) {
                    if ((attr1 == null && attr2 != null) || (attr1 != null && attr2 == null)) {
                        return false;
                    }
                    if (attr1 != null && !((HtmlDomAttribute)attr1).isEqualNode2(attr2)) {
                        return false;
                    }
                }
            }
        }

        // Child lists are compared the same way: first by count, then pairwise in order.
        NodeList nl1 = getChildNodes();
        NodeList nl2 = arg.getChildNodes();
        if ((nl1 == null && nl2 != null) || (nl1 != null && nl2 == null)) {
            return false;
        }
        if (nl1 != null) {
            if (nl1.getLength() != nl2.getLength()) {
                return false;
            }
            for (int i = 0; i < nl1.getLength(); i++) {
                Node child1 = (Node)unwrapObject(nl1.item(i));
                Node child2 = (Node)unwrapObject(nl2.item(i));
                // As above: each child wrapper (element, text or comment) is compared recursively with
                // the other list's child of any kind.
                if (child1 instanceof HtmlElement) {
                    if ((child1 == null && child2 != null) || (child1 != null && child2 == null)) {
                        return false;
                    }
                    if (child1 != null && !((HtmlElement)child1).isEqualNode(child2)) {
                        return false;
                    }
                }
            }
        }
        return true;
    }

    /**
     * Thin alias over getAttribute, used by the DOM methods.
     */
    private IHTMLDOMAttribute getHtmlAttribute()
    {
        return getAttribute();
    }

    private IHTMLDOMAttribute2 getHtmlAttribute2()
    {
        return getAttribute2();
    }

    /**
     * Hashes by name only, which fits equalsImpl requiring equal names; same-named attributes on
     * different elements share a hash yet still compare unequal.
     */
    public int hashCode()
    {
        String name = getName();
        return name != null ? name.hashCode() : 0;
    }

    public boolean equalsImpl(final AbstractBrowserObject other)
    {
        // Runs the comparison on the OLE message loop through doInvokeAndWait and passes the
        // answer out through a one-element array, because the runnable cannot assign a local.
        // other must be an HtmlDomAttribute for the cast inside the runnable. A null name, a null
        // owner, or an interrupted or failed invocation leaves the result false.
        final boolean[] result = {false};
        try {
            getBrowser().getOleMessageLoop().doInvokeAndWait(new Runnable()
            {
                public void run()
                {
                    HtmlDomAttribute that = (HtmlDomAttribute)other;
                    if (getName() != null && getName().equals(that.getName())) {
                        Element ownerElement = getOwnerElement();
                        // Owner elements are compared with their own equals, so the same attribute
                        // name on two different elements is not equal.
                        result[0] = ownerElement != null && ownerElement.equals(that.getOwnerElement());
                    }
                }
            });
        }
        catch (InterruptedException e) {
            e.printStackTrace();
        }
        catch (InvocationTargetException e) {
            e.printStackTrace();
        }
        return result[0];
    }
}
