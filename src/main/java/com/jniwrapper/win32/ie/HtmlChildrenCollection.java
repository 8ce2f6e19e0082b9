/*
 * Presents an MSHTML child-node collection as an HtmlNodeList. It resolves the typed
 * IHTMLDOMChildrenCollection wrapper lazily and answers length and item requests through it.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.mshtml.IHTMLDOMChildrenCollection;
import com.jniwrapper.win32.mshtml.impl.IHTMLDOMChildrenCollectionImpl;

/**
 * <code>HtmlChildrenCollection</code> represents an HTML DOM tree's sibling elements
 */
public class HtmlChildrenCollection extends HtmlNodeList {
    private IHTMLDOMChildrenCollection childrenCollection;

    /**
     * Creates a new instance of HtmlChildrenCollection
     */
    public HtmlChildrenCollection(IDispatch dispatch, WebBrowser webBrowser) {
        super(dispatch, webBrowser);
    }

    /**
     * If the dispatch already is the typed interface, it is reused as it stands. Otherwise the
     * wrapper is built inside runOnOleThread. Either way the result is stored in the field, so
     * later calls skip both paths.
     */
    private IHTMLDOMChildrenCollection getChildrenCollection() {
        if (childrenCollection == null) {
            if (dispatch instanceof IHTMLDOMChildrenCollection) {
                childrenCollection = (IHTMLDOMChildrenCollection) dispatch;
            } else {
                runOnOleThread(new Runnable() {
                    public void run() {
                        childrenCollection = new IHTMLDOMChildrenCollectionImpl(dispatch);
                    }
                });
            }
        }
        return childrenCollection;
    }

    /**
     * Both accessors go through the cached wrapper, so whichever runs first pays for creating it.
     * The native length is narrowed to int.
     */
    public int getLength() {
        return (int) getChildrenCollection().invokeGetLength().getValue();
    }

    public IDispatch getDispatch(int index) {
        return getChildrenCollection().item(new Int32(index));
    }


}
