/*
 * Adapts a native HTML DOM node, reached through a COM dispatch, to the W3C Node interface. Node
 * reads and tree edits go through lazily built IHTMLDOMNode and IHTMLDOMNode2 wrappers, and native
 * results are turned back into W3C objects by getDomFactory(). Event listeners use two static
 * maps: addEventListener gets a ClassFactoryServer kept per browser, builds a COM event sink from
 * it, passes the sink to the subclass's attachEvent, and records it under this element's object ID
 * so removeEventListener can find and detach it. Subclasses supply getIDWithinDocument,
 * attachEvent, detachEvent and fireEvent.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VarType;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.ie.dom.HTMLNode;
import com.jniwrapper.win32.mshtml.IHTMLDOMNode;
import com.jniwrapper.win32.mshtml.IHTMLDOMNode2;
import com.jniwrapper.win32.mshtml.IHTMLEventObj;
import com.jniwrapper.win32.mshtml.impl.IHTMLDOMNode2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDOMNodeImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument4Impl;

import java.util.HashMap;
import java.util.Map;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMException;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.events.EventException;
import org.w3c.dom.events.EventListener;

/**
 * Parent class for all of html Dom Objects
 */
public abstract class HtmlElement extends AbstractBrowserObject implements org.w3c.dom.Node, HTMLNode {

  /**
   * Null until resolveDomNode first runs; after that the same wrapper serves every node call.
   */
  private IHTMLDOMNode domNode;
  private IHTMLDOMNode2 domNode2;

  /**
   * Built once by getObjectID as ">" followed by getIDWithinDocument(), and used as the key into
   * listenerMaps.
   */
  private String objectId;

  // object ID -> (EventListenerKey -> event sink dispatch)
  private static HashMap listenerMaps = new HashMap();
  /**
   * One ClassFactoryServer per WebBrowser, created by the first addEventListener on any element of
   * that browser and shared by all later ones.
   */
  private static Map eventSinks = new HashMap();

  public HtmlElement(IDispatch dispatch, WebBrowser browser) {
    super(dispatch, browser);
  }

  /**
   * Cached after the first call. A dispatch that already implements IHTMLDOMNode is used as is;
   * otherwise a wrapper is built on the OLE thread.
   */
  private IHTMLDOMNode resolveDomNode() {
    if (domNode == null) {
      if (dispatch instanceof IHTMLDOMNode) {
        domNode = (IHTMLDOMNode)dispatch;
      } else {
        runOnOleThread(new Runnable() {
          public void run() {
            domNode = new IHTMLDOMNodeImpl(dispatch);
          }
        });
      }
    }
    return domNode;
  }

  /**
   * Resolves and caches the node the same way as resolveDomNode, but for IHTMLDOMNode2, which
   * getOwnerDocumentPeer and createEventObject need for the owner document.
   */
  private IHTMLDOMNode2 resolveDomNode2() {
    if (domNode2 == null) {
      if (dispatch instanceof IHTMLDOMNode2) {
        domNode2 = (IHTMLDOMNode2)dispatch;
      } else {
        runOnOleThread(new Runnable() {
          public void run() {
            domNode2 = new IHTMLDOMNode2Impl(dispatch);
          }
        });
      }
    }
    return domNode2;
  }

  public IHTMLDOMNode getNode() {
    return resolveDomNode();
  }

  public String getNodeName() {
    // The value is copied into a Java String before releaseBStr, because the BStr is not read
    // after it is released.
    BStr nodeName = resolveDomNode().getNodeName();
    String value = nodeName.getValue();
    releaseBStr(nodeName);
    return value;
  }

  public String getNodeValue() throws DOMException {
    Variant value = resolveDomNode().getNodeValue();

    // The result depends on the variant type: VT_I4 becomes its decimal text (an int 42 gives
    // "42"), VT_NULL gives null, and any other type is read as a BSTR, which is released after
    // copying.
    if (value.getVt().getValue() == VarType.VT_I4) {
      return String.valueOf(value.getIntVal().getValue());
    }
    else
    if (value.getVt().getValue() == VarType.VT_NULL) {
      return null;
    } else {
      BStr bstr = value.getBstrVal();
      String ret = bstr.getValue();
      releaseBStr(bstr);
      return ret;
    }
  }

  public void setNodeValue(String s) throws DOMException {
    // A null value is sent as a VT_BSTR variant holding null rather than as an untyped Variant.
    if (s != null) {
      resolveDomNode().setNodeValue(new Variant(s));
    } else {
      Variant v = new Variant();
      v.setValue(null, VarType.VT_BSTR);
      resolveDomNode().setNodeValue(v);
    }
  }

  public short getNodeType() {
    // The native type code is narrowed to short, as Node.getNodeType declares.
    return (short)resolveDomNode().getNodeType().getValue();
  }

  public org.w3c.dom.Node getParentNode() {
    IHTMLDOMNode parentNode = resolveDomNode().getParentNode();
    return getDomFactory().createBestMatch(parentNode);
  }

  public org.w3c.dom.NodeList getChildNodes() {
    IDispatch collection = resolveDomNode().getChildNodes();
    return getDomFactory().createNodeList(collection);
  }

  public org.w3c.dom.Node getFirstChild() {
    IHTMLDOMNode firstChild = resolveDomNode().getFirstChild();
    return getDomFactory().createBestMatch(firstChild);
  }

  public org.w3c.dom.Node getLastChild() {
    IHTMLDOMNode lastChild = resolveDomNode().getLastChild();
    return getDomFactory().createBestMatch(lastChild);
  }

  public org.w3c.dom.Node getPreviousSibling() {
    IHTMLDOMNode previousSibling = resolveDomNode().getPreviousSibling();
    return getDomFactory().createBestMatch(previousSibling);
  }

  public org.w3c.dom.Node getNextSibling() {
    IHTMLDOMNode nextSibling = resolveDomNode().getNextSibling();
    return getDomFactory().createBestMatch(nextSibling);
  }

  public org.w3c.dom.NamedNodeMap getAttributes() {
    IDispatch attributes = resolveDomNode().getAttributes();
    // A null native collection gives null rather than an empty map; hasAttributes and isEqualNode
    // treat that as no attributes.
    if(!attributes.isNull()) {
      return getDomFactory().createNamedNodeMap(attributes);
    } else {
      return null;
    }
  }

  public org.w3c.dom.Document getOwnerDocument() {
    IDispatch doc = getOwnerDocumentPeer();
    return getDomFactory().createDocument(doc);
  }

  public IDispatch getOwnerDocumentPeer() {
    return resolveDomNode2().getOwnerDocument();
  }

  public org.w3c.dom.Node insertBefore(org.w3c.dom.Node newChild, org.w3c.dom.Node refChild) throws DOMException {
    // Both arguments must unwrap to HtmlElement, or the cast throws ClassCastException.
    HtmlElement peerNewChild = (HtmlElement)unwrapObject(newChild);
    HtmlElement peerRefChild = (HtmlElement)unwrapObject(refChild);
    Variant v = new Variant();
    v.getVt().setValue(VarType.VT_DISPATCH);
    // With a reference child, its native node is placed in a VT_DISPATCH variant; with null, the
    // unspecified optional parameter is passed instead. The caller's newChild object is returned
    // rather than a wrapper of the native result.
    if (refChild != null) {
      IDispatchImpl dispatchImpl = (IDispatchImpl)v.getPdispVal();
      dispatchImpl.setValue(peerRefChild.getNode());
    } else {
      v = Variant.createUnspecifiedParameter();
    }
    resolveDomNode().insertBefore(peerNewChild.getNode(), v);
    return newChild;
  }

  public org.w3c.dom.Node replaceChild(org.w3c.dom.Node newChild, org.w3c.dom.Node oldChild) throws DOMException {
    HtmlElement peerNewChild = (HtmlElement)unwrapObject(newChild);
    HtmlElement peerOldChild = (HtmlElement)unwrapObject(oldChild);
    // The node the native call returns is wrapped by the factory, so the result need not be the
    // same Java object as oldChild.
    IHTMLDOMNode ret = resolveDomNode().replaceChild(peerNewChild.getNode(), peerOldChild.getNode());
    return getDomFactory().createBestMatch(ret);
  }

  public org.w3c.dom.Node removeChild(org.w3c.dom.Node oldChild) throws DOMException {
    IHTMLDOMNode ret = resolveDomNode().removeChild(((HtmlElement)unwrapObject(oldChild)).getNode());
    return getDomFactory().createBestMatch(ret);
  }

  public org.w3c.dom.Node appendChild(org.w3c.dom.Node newChild) throws DOMException {
    HtmlElement peerNewChild = (HtmlElement)unwrapObject(newChild);

    // The peer's private resolveDomNode is reachable because it belongs to the same class.
    IHTMLDOMNode node = resolveDomNode().appendChild(peerNewChild.resolveDomNode());
    return getDomFactory().createBestMatch(node);
  }

  public boolean hasChildNodes() {
    return resolveDomNode().hasChildNodes().getBooleanValue();
  }

  public org.w3c.dom.Node cloneNode(boolean deep) {
    throw new UnsupportedOperationException("Method cloneNode() is not implemented");
  }

  public void normalize() {
    throw new UnsupportedOperationException("Method normalize() is not implemented");
  }

  public boolean isSupported(String feature, String version) {
    throw new UnsupportedOperationException("Method isSupported() is not implemented");
  }

  /**
   * Namespace URI, prefix and local name are always null here, so isEqualNode finds them equal
   * between two HtmlElements.
   */
  public String getNamespaceURI() {
    return null;
  }

  public String getPrefix() {
    return null;
  }

  public void setPrefix(String prefix) throws DOMException {
    throw new UnsupportedOperationException("Method setPrefix() is not implemented");
  }


  public String getLocalName() {
    return null;
  }

  public boolean hasAttributes() {
    NamedNodeMap attributes = getAttributes();
    // Both a null map and a map of length 0 give false.
    return attributes != null && attributes.getLength() > 0;
  }

  public Object getObjectID() {
    // The ID is built once and cached; an ID within the document of "12" gives ">12".
    if (objectId == null) {
      objectId = ">" + getIDWithinDocument();
    }
    return objectId;
  }

  public abstract String getIDWithinDocument();

  public void addEventListener(String type, EventListener listener, boolean useCapture) {
    WebBrowser browser = getBrowser();
    // A ClassFactoryServer is created only for the first listener of a browser; later listeners on
    // any element of that browser reuse it.
    if (!eventSinks.containsKey(browser)) {
      eventSinks.put(browser, new ClassFactoryServer(browser));
    }
    ClassFactoryServer factoryServer = (ClassFactoryServer) eventSinks.get(browser);
    // The listener is set on the shared factory before createInstance fills eventSink, and the
    // sink is attached before it is recorded.
    factoryServer.setEventListener(listener);
    IDispatchImpl eventSink = new IDispatchImpl();
    factoryServer.getClassFactory().createInstance(null, IDispatch.INTERFACE_IDENTIFIER, eventSink);
    attachEvent(type, eventSink);
    // The (type, listener) pair is the key removeEventListener later uses to find this sink in the
    // map for this object ID.
    getListenerMap().put(new EventListenerKey(type, listener), eventSink);
  }

  public abstract void attachEvent(String eventType, IDispatch eventSink);

  public void removeEventListener(String type, EventListener listener, boolean useCapture) {
    // An unknown pair makes remove return null, and nothing is detached.
    IDispatch eventSink = (IDispatch)getListenerMap().remove(new EventListenerKey(type, listener));
    if (eventSink != null) {
      detachEvent(type, eventSink);
    }
  }

  public abstract void detachEvent(String eventType, IDispatch eventSink);

  public boolean dispatchEvent(org.w3c.dom.events.Event event) throws EventException {
    // The event must unwrap to BrowserMouseEvent; its native event object is queried for IDispatch
    // straight into the variant handed to the subclass's fireEvent.
    BrowserMouseEvent browserEvent = (BrowserMouseEvent) unwrapObject(event);
    Variant vEventObj = new Variant();
    vEventObj.getVt().setValue(VarType.VT_DISPATCH);
    IDispatchImpl dispatchImpl = (IDispatchImpl) vEventObj.getPdispVal();
    browserEvent.getIEventObject().queryInterface(dispatchImpl.getIID(), dispatchImpl);
    return fireEvent(event, vEventObj);
  }

  public IHTMLEventObj createEventObject() {
    // The event object is created from the owner document through IHTMLDocument4, with no template
    // object passed.
    IHTMLDocument4Impl document = new IHTMLDocument4Impl(resolveDomNode2().getOwnerDocument());
    return document.createEventObject(Variant.createUnspecifiedParameter());
  }

  public abstract boolean fireEvent(org.w3c.dom.events.Event event, Variant vEventObj);

  private Map getListenerMap() {
    // Each object ID gets its own map, made on first use; elements whose getObjectID is equal
    // share one map.
    HashMap map = (HashMap)listenerMaps.get(getObjectID());
    if (map == null) {
      map = new HashMap();
      listenerMaps.put(getObjectID(), map);
    }
    return map;
  }

  public Object getNodePeer() {
    return resolveDomNode();
  }

  public boolean isSameNode(org.w3c.dom.Node other) {
     // Only Java identity counts, so two wrappers for one native node are not the same node.
     return other != null && this == other;
  }

  public boolean isEqualNode(org.w3c.dom.Node otherNode) {
    if( otherNode==null )
      return false;

    if( isSameNode(otherNode) )
      return true;

    // Checks run from cheapest to costliest: node type, then the name and value strings, then
    // attributes, then children recursively.
    if( getNodeType()!=otherNode.getNodeType() )
      return false;

    String nodeName      = getNodeName();
    String localName     = getLocalName();
    String namespaceURI  = getNamespaceURI();
    String prefix        = getPrefix();
    String nodeValue     = getNodeValue();

    String otherNodeName      = otherNode.getNodeName();
    String otherLocalName     = otherNode.getLocalName();
    String otherNamespaceURI  = otherNode.getNamespaceURI();
    String otherPrefix        = otherNode.getPrefix();
    String otherNodeValue     = otherNode.getNodeValue();

    // This step rejects pairs where only one side is null; the next step then needs to call equals
    // only when this side's value is non-null.
    if(    (nodeName != null && otherNodeName == null)
        || (nodeName == null && otherNodeName != null)
        || (localName != null && otherLocalName == null)
        || (localName == null && otherLocalName != null)
        || (namespaceURI != null && otherNamespaceURI == null)
        || (namespaceURI == null && otherNamespaceURI != null)
        || (prefix != null && otherPrefix == null)
        || (prefix == null && otherPrefix != null)
        || (nodeValue != null && otherNodeValue == null)
        || (nodeValue == null && otherNodeValue != null)
    )
      return false;


    if(   (nodeName != null && !nodeName.equals(otherNodeName))
        || (localName != null && !localName.equals(otherLocalName))
        || (namespaceURI != null && !namespaceURI.equals(otherNamespaceURI))
        || (prefix != null && !prefix.equals(otherPrefix))
        || (nodeValue != null && !nodeValue.equals(otherNodeValue))
    )
      return false;

    NamedNodeMap attributes      = getAttributes();
    NamedNodeMap otherAttributes = otherNode.getAttributes();

    if(       (attributes == null && otherAttributes != null)
          ||  (attributes != null && otherAttributes == null) )
      return false;

    if( attributes != null ) {
      // Attributes are matched by index, so the same attributes in a different order compare
      // unequal. Only pairs where both items are Attr are checked; any other pair is skipped.
      if( attributes.getLength()!=otherAttributes.getLength() ) {
        return false;
      }

      for( int i = 0; i < attributes.getLength(); i++ ) {
        Node attr1 = (Node)unwrapObject(attributes.item(i));
        Node attr2 = (Node)unwrapObject(otherAttributes.item(i));

        if(    (attr1 instanceof Attr)
            && (attr2 instanceof Attr) )
        {
          if(
                (attr1 == null && attr2 != null)
             || (attr1 != null && attr2 == null)
          )
            return false;

          if( attr1 != null ) {
            if( !((HtmlDomAttribute)attr1).isEqualNode2(attr2) )
              return false;
          }
        }
      }
    }

    NodeList childNodes      = getChildNodes();
    NodeList otherChildNodes = otherNode.getChildNodes();

    if(       (childNodes == null && otherChildNodes != null)
          ||  (childNodes != null && otherChildNodes == null) )
      return false;

    if( childNodes != null ) {
      if( childNodes.getLength() != otherChildNodes.getLength() ) {
        return false;
      }

      // Children are matched by index. Only pairs where both are HtmlElement are compared, through
      // a recursive isEqualNode; text or other kinds of children are skipped.
      for( int i=0; i<childNodes.getLength(); i++ ) {
        Node child      = (Node)unwrapObject(childNodes.item(i));
        Node otherChild = (Node)unwrapObject(otherChildNodes.item(i));

        if(    (child instanceof HtmlElement)
            && (otherChild instanceof HtmlElement) )
        {
          if(
                (child == null && otherChild != null)
             || (child != null && otherChild == null)
          )
            return false;

          if( child != null ) {
            if( !((HtmlElement)child).isEqualNode(otherChild) )
              return false;
          }
        }

      }
    }

    // Reached only when every check above passed.
    return true;
  }
}
