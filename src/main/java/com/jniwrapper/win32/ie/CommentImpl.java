/*
 * Exposes an MSHTML comment node as a W3C DOM Comment. getData and setData read and write the
 * node's text through a lazily obtained IHTMLCommentElement, passing the text in a BStr that is
 * released after each call. Hashing and equality go through that same comment interface. The event
 * methods and most CharacterData operations throw UnsupportedOperationException.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.mshtml.IHTMLCommentElement;
import com.jniwrapper.win32.mshtml.impl.IHTMLCommentElementImpl;

import org.w3c.dom.Comment;
import org.w3c.dom.DOMException;
import org.w3c.dom.events.Event;

/**
 * Comment Implementation class
 * 
 */
public class CommentImpl extends HtmlElement implements Comment {
    /**
     * Null until the first getCommentElement call, then cached for the life of this object.
     */
    private IHTMLCommentElement commentElement;

    public CommentImpl(IDispatch dispatch, WebBrowser browser) {
        super(dispatch, browser);
    }

    /**
     * Reuses the dispatch when it already implements the comment interface; otherwise it wraps the
     * dispatch on the OLE thread. The field is read as soon as runOnOleThread returns, so this
     * relies on that call finishing the task before it returns.
     */
    private IHTMLCommentElement getCommentElement() {
        if (commentElement == null) {
            if (dispatch instanceof IHTMLCommentElement) {
                commentElement = (IHTMLCommentElement) dispatch;
            } else {
                runOnOleThread(new Runnable() {
                    public void run() {
                        commentElement = new IHTMLCommentElementImpl(dispatch);
                    }
                });
            }
        }
        return commentElement;
    }

    public void attachEvent(String event, IDispatch pDisp) {
        throw new UnsupportedOperationException("Method attachEvent() is not implemented");
    }

    public void detachEvent(String event, IDispatch pDisp) {
        throw new UnsupportedOperationException("Method detachEvent() is not implemented");
    }

    public boolean fireEvent(Event event, Variant evtObj) {
        throw new UnsupportedOperationException("Method fireEvent() is not implemented");
    }

    public String getData() throws DOMException {
        // The value is copied into a Java String before the native BStr is released, so the
        // returned string stays valid.
        BStr bStr = getCommentElement().getText();
        String result = bStr.getValue();
        releaseBStr(bStr);
        return result;
    }

    public void setData(String data) throws DOMException {
        // The text is wrapped in a BStr only for the duration of setText and is released right
        // after that call.
        BStr bStr = new BStr(data);
        getCommentElement().setText(bStr);
        releaseBStr(bStr);
    }

    public int getLength() {
        throw new UnsupportedOperationException("Method getLength() is not implemented");
    }

    public String substringData(int offset, int count) throws DOMException {
        throw new UnsupportedOperationException("Method substringData() is not implemented");
    }

    public void appendData(String arg) throws DOMException {
        throw new UnsupportedOperationException("Method appendData() is not implemented");
    }

    public void insertData(int offset, String arg) throws DOMException {
        throw new UnsupportedOperationException("Method insertData() is not implemented");
    }

    public void deleteData(int offset, int count) throws DOMException {
        throw new UnsupportedOperationException("Method deleteData() is not implemented");
    }

    public void replaceData(int offset, int count, String arg) throws DOMException {
        throw new UnsupportedOperationException("Method replaceData() is not implemented");
    }

    public String getIDWithinDocument() {
        throw new UnsupportedOperationException("Method getIDWithinDocument() is not implemented");
    }

    public int hashCode() {
        // Delegates to the cached comment interface wrapper, which is created on first use if
        // needed.
        return getCommentElement().hashCode();
    }

    public boolean equalsImpl(AbstractBrowserObject obj) {
        // The unchecked cast requires the caller to have already checked that obj is a
        // CommentImpl. The result comes from IUnknownImpl.isSameObject on the two comment
        // interfaces.
        CommentImpl that = (CommentImpl) obj;
        return IUnknownImpl.isSameObject(getCommentElement(), that.getCommentElement());
    }
}
