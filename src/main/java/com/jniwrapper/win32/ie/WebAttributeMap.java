/*
 * Presents an element's MSHTML attribute collection as a W3C NamedNodeMap, reading it through an
 * IHTMLAttributeCollection view built lazily from the inherited dispatch pointer. Lookups by name
 * and by index both call the collection's item method with a variant key. The resulting dispatch
 * goes to the DOM factory, which builds the attribute node.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.VarType;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.mshtml.IHTMLAttributeCollection;
import com.jniwrapper.win32.mshtml.impl.IHTMLAttributeCollectionImpl;

import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

public class WebAttributeMap extends AbstractBrowserObject implements NamedNodeMap {

    private static final Logger logger = Logger.getInstance(WebAttributeMap.class);
    /**
     * Set by getAttributeCollection and null until first use.
     */
    private IHTMLAttributeCollection attributeCollection;

    public WebAttributeMap(IDispatch dispatchInterface, WebBrowser browser) {
        super(dispatchInterface, browser);
    }

    /**
     * Uses the dispatch directly when it already implements the collection interface, otherwise
     * creates the wrapper on the OLE thread, and caches either result.
     */
    private IHTMLAttributeCollection getAttributeCollection() {
        if (attributeCollection == null) {
            if (dispatch instanceof IHTMLAttributeCollection) {
                attributeCollection = (IHTMLAttributeCollection) dispatch;
            } else {
                runOnOleThread(new Runnable() {
                    public void run() {
                        attributeCollection = new IHTMLAttributeCollectionImpl(dispatch);
                    }
                });
            }
        }
        return attributeCollection;
    }

    /**
     * A lookup that raises ComException is logged at debug level and leaves item null, so the
     * factory is then called with null. The name BSTR inside the variant is freed either way.
     */
    public Node getNamedItem(String name) {
        Variant variant = new Variant(name);
        IDispatch item = null;
        try {
            item = getAttributeCollection().item(variant);
        } catch (ComException e) {
            logger.debug("Cannot find attribute: " + name);
        }
        if (variant.getVt().getValue() == VarType.VT_BSTR) {
            releaseBStr(variant.getBstrVal());
        }
        return getDomFactory().createAttribute(item);
    }

    public Node setNamedItem(Node arg) throws DOMException {
        throw new UnsupportedOperationException("Method setNamedItem() is not implemented");
    }

    public Node removeNamedItem(String name) throws DOMException {
        throw new UnsupportedOperationException("Method removeNamedItem() is not implemented");
    }

    /**
     * Builds a VT_I4 variant so the collection takes the key as an index, not a name. Unlike
     * getNamedItem, a COM error here propagates to the caller.
     */
    public Node item(int i) {
        Variant variant = new Variant();
        variant.getVt().setValue(VarType.VT_I4);
        variant.getIntVal().setValue(i);
        IDispatch item = getAttributeCollection().item(variant);
        return getDomFactory().createAttribute(item);
    }

    public int getLength() {
        return (int) getAttributeCollection().invokeGetLength().getValue();
    }

    public Node getNamedItemNS(String namespaceURI, String localName) {
        throw new UnsupportedOperationException("Method getNamedItemNS() is not implemented");
    }

    public Node setNamedItemNS(Node arg) throws DOMException {
        throw new UnsupportedOperationException("Method setNamedItemNS() is not implemented");
    }

    public Node removeNamedItemNS(String namespaceURI, String localName) throws DOMException {
        throw new UnsupportedOperationException("Method removeNamedItemNS() is not implemented");
    }

    /**
     * Identity comparison: two maps are equal only when they are the same object.
     */
    public boolean equalsImpl(AbstractBrowserObject anotherBrowserObject) {
        return this == anotherBrowserObject;
    }
}
