/*
 * Base for DOM node lists over MSHTML collections: subclasses supply the length and the raw
 * dispatch at an index, and item wraps that dispatch through the DOM factory.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public abstract class HtmlNodeList extends AbstractBrowserObject implements NodeList
{

    public HtmlNodeList(IDispatch dispatch, WebBrowser browser)
    {
        super(dispatch, browser);
    }

    public Node item(int index)
    {
        // An index at or past getLength gives null, as the DOM NodeList contract expects.
        if (index < getLength()) {
            IDispatch dispatch = getDispatch(index);
            return getDomFactory().createBestMatch(dispatch);
        }
        else
            return null;
    }

    public abstract int getLength();

    public abstract IDispatch getDispatch(int index);

    public boolean equalsImpl(AbstractBrowserObject other)
    {
        return this == other;
    }
}
