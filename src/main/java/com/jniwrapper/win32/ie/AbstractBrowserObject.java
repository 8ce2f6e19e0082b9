package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.ie.dom.DomFactory;
import com.jniwrapper.win32.ie.dom.WrappedObject;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.Attr;
import org.w3c.dom.DOMConfiguration;
import org.w3c.dom.DOMException;
import org.w3c.dom.Node;
import org.w3c.dom.Text;
import org.w3c.dom.TypeInfo;
import org.w3c.dom.UserDataHandler;

/**
 * Base of the Java wrappers around the browser's native DOM objects (nodes, attributes, events,
 * collections). It keeps the native dispatch and the browser the object belongs to, and offers the
 * helpers the wrappers share: running code on the browser's OLE thread, creating further DOM
 * objects through the browser's {@link DomFactory} and releasing native strings.
 */
public abstract class AbstractBrowserObject {
    /**
     * The native object this wrapper stands for.
     */
    protected final IDispatch dispatch;

    private final WebBrowser browser;

    public AbstractBrowserObject(IDispatch dispatch, WebBrowser browser) {
        this.dispatch = dispatch;
        this.browser = browser;
    }

    /**
     * @return the browser whose document holds this object
     */
    public WebBrowser getBrowser() {
        return browser;
    }

    /**
     * @return the factory that creates the DOM objects of this object's browser
     */
    public DomFactory getDomFactory() {
        return DomFactory.getInstance(browser);
    }

    /**
     * Runs the task on the browser's OLE message loop and waits for it; the task runs in place when
     * the loop is not running. An exception thrown by the task is rethrown here.
     */
    protected void runOnOleThread(Runnable task) {
        OleMessageLoop messageLoop = browser.getOleMessageLoop();
        if (messageLoop == null || !messageLoop.isStarted()) {
            task.run();
            return;
        }
        try {
            messageLoop.doInvokeAndWait(task);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new RuntimeException(e);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getTargetException();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new RuntimeException(cause);
        }
    }

    /**
     * Frees a native string once its value has been read; <code>null</code> is ignored.
     */
    protected static void releaseBStr(BStr bstr) {
        if (bstr != null) {
            bstr.setAutoDelete(false);
            bstr.release();
        }
    }

    /**
     * @return the wrapper behind a DOM proxy handed out by the {@link DomFactory}, or the object
     *         itself when it is not such a proxy
     */
    protected Object unwrapObject(Object object) {
        if (object instanceof WrappedObject) {
            return ((WrappedObject) object).unwrap();
        }
        return object;
    }

    /**
     * Compares this wrapper with another wrapper of the same class.
     */
    public abstract boolean equalsImpl(AbstractBrowserObject other);

    /**
     * Proxies are unwrapped first; wrappers of different classes are never equal, wrappers of the
     * same class are compared by {@link #equalsImpl(AbstractBrowserObject)}.
     */
    public boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        Object other = unwrapObject(object);
        if (other == this) {
            return true;
        }
        if (other == null || other.getClass() != getClass()) {
            return false;
        }
        return equalsImpl((AbstractBrowserObject) other);
    }


    // DOM Level 3 members of the org.w3c.dom interfaces (Node, Element, Attr, Text, Document) that
    // the DOM wrappers implement. The native DOM has no counterpart for most of them.

    public String getTextContent() throws DOMException {
        throw new UnsupportedOperationException("Method getTextContent() is not implemented");
    }

    public void setTextContent(String textContent) throws DOMException {
        throw new UnsupportedOperationException("Method setTextContent() is not implemented");
    }

    public boolean isSameNode(Node other) {
        throw new UnsupportedOperationException("Method isSameNode() is not implemented");
    }

    public boolean isEqualNode(Node other) {
        throw new UnsupportedOperationException("Method isEqualNode() is not implemented");
    }

    public String getBaseURI() {
        throw new UnsupportedOperationException("Method getBaseURI() is not implemented");
    }

    public short compareDocumentPosition(Node other) throws DOMException {
        throw new UnsupportedOperationException("Method compareDocumentPosition() is not implemented");
    }

    public String lookupPrefix(String namespaceURI) {
        throw new UnsupportedOperationException("Method lookupPrefix() is not implemented");
    }

    public boolean isDefaultNamespace(String namespaceURI) {
        throw new UnsupportedOperationException("Method isDefaultNamespace() is not implemented");
    }

    public String lookupNamespaceURI(String prefix) {
        throw new UnsupportedOperationException("Method lookupNamespaceURI() is not implemented");
    }

    public Object getFeature(String feature, String version) {
        throw new UnsupportedOperationException("Method getFeature() is not implemented");
    }

    public Object setUserData(String key, Object data, UserDataHandler handler) {
        throw new UnsupportedOperationException("Method setUserData() is not implemented");
    }

    public Object getUserData(String key) {
        throw new UnsupportedOperationException("Method getUserData() is not implemented");
    }

    // Element and Attr

    public TypeInfo getSchemaTypeInfo() {
        throw new UnsupportedOperationException("Method getSchemaTypeInfo() is not implemented");
    }

    public void setIdAttribute(String name, boolean isId) throws DOMException {
        throw new UnsupportedOperationException("Method setIdAttribute() is not implemented");
    }

    public void setIdAttributeNS(String namespaceURI, String localName, boolean isId) throws DOMException {
        throw new UnsupportedOperationException("Method setIdAttributeNS() is not implemented");
    }

    public void setIdAttributeNode(Attr idAttr, boolean isId) throws DOMException {
        throw new UnsupportedOperationException("Method setIdAttributeNode() is not implemented");
    }

    public boolean isId() {
        throw new UnsupportedOperationException("Method isId() is not implemented");
    }

    // Text

    public boolean isElementContentWhitespace() {
        throw new UnsupportedOperationException("Method isElementContentWhitespace() is not implemented");
    }

    public String getWholeText() {
        throw new UnsupportedOperationException("Method getWholeText() is not implemented");
    }

    public Text replaceWholeText(String content) throws DOMException {
        throw new UnsupportedOperationException("Method replaceWholeText() is not implemented");
    }

    // Document

    public String getInputEncoding() {
        throw new UnsupportedOperationException("Method getInputEncoding() is not implemented");
    }

    public String getXmlEncoding() {
        throw new UnsupportedOperationException("Method getXmlEncoding() is not implemented");
    }

    public boolean getXmlStandalone() {
        throw new UnsupportedOperationException("Method getXmlStandalone() is not implemented");
    }

    public void setXmlStandalone(boolean xmlStandalone) throws DOMException {
        throw new UnsupportedOperationException("Method setXmlStandalone() is not implemented");
    }

    public String getXmlVersion() {
        throw new UnsupportedOperationException("Method getXmlVersion() is not implemented");
    }

    public void setXmlVersion(String xmlVersion) throws DOMException {
        throw new UnsupportedOperationException("Method setXmlVersion() is not implemented");
    }

    public boolean getStrictErrorChecking() {
        throw new UnsupportedOperationException("Method getStrictErrorChecking() is not implemented");
    }

    public void setStrictErrorChecking(boolean strictErrorChecking) {
        throw new UnsupportedOperationException("Method setStrictErrorChecking() is not implemented");
    }

    public String getDocumentURI() {
        throw new UnsupportedOperationException("Method getDocumentURI() is not implemented");
    }

    public void setDocumentURI(String documentURI) {
        throw new UnsupportedOperationException("Method setDocumentURI() is not implemented");
    }

    public Node adoptNode(Node source) throws DOMException {
        throw new UnsupportedOperationException("Method adoptNode() is not implemented");
    }

    public DOMConfiguration getDomConfig() {
        throw new UnsupportedOperationException("Method getDomConfig() is not implemented");
    }

    public void normalizeDocument() {
        throw new UnsupportedOperationException("Method normalizeDocument() is not implemented");
    }

    public Node renameNode(Node n, String namespaceURI, String qualifiedName) throws DOMException {
        throw new UnsupportedOperationException("Method renameNode() is not implemented");
    }
}
