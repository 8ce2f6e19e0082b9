/*
 * Presents an MSHTML text node as a W3C Text node, reading and writing its character data through
 * the COM text-node interface that getTextNode resolves lazily and caches. getData copies the
 * native BStr into a Java String, and setData sends a whole new string. Every CharacterData edit
 * (append, insert, delete, replace) is a read-modify-write: getData, edit a copy, then setData
 * with the full result. hashCode and equalsImpl do their COM work on the browser's OLE message
 * loop thread. The event methods, splitText and getIDWithinDocument throw
 * UnsupportedOperationException.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.mshtml.IHTMLDOMTextNode;
import com.jniwrapper.win32.mshtml.impl.IHTMLDOMTextNodeImpl;

import java.lang.reflect.InvocationTargetException;

import org.w3c.dom.DOMException;
import org.w3c.dom.Text;
import org.w3c.dom.events.Event;

public class IeTextNode extends HtmlElement implements Text
{
    /**
     * Cached text-node interface; null until the first getTextNode call fills it.
     */
    private IHTMLDOMTextNode textNode;

    public IeTextNode(IDispatch element, WebBrowser browser)
    {
        super(element, browser);
    }

    private IHTMLDOMTextNode getTextNode()
    {
        if (textNode == null)
        {
            // If the dispatch already implements the text-node interface it is cast directly;
            // otherwise a wrapper is built inside runOnOleThread rather than on the calling
            // thread.
            if( dispatch instanceof IHTMLDOMTextNode )
            {
                textNode = (IHTMLDOMTextNode) dispatch;
            }
            else
            {
                runOnOleThread(new Runnable()
                {
                    public void run()
                    {
                        textNode = new IHTMLDOMTextNodeImpl(dispatch);
                    }
                });
            }
        }
        return textNode;
    }

    public void attachEvent(String eventType, IDispatch eventSink)
    {
        throw new UnsupportedOperationException("Method attachEvent() is not implemented");
    }

    public void detachEvent(String eventType, IDispatch eventSink)
    {
        throw new UnsupportedOperationException("Method detachEvent() is not implemented");
    }

    public boolean fireEvent(Event event, Variant variant)
    {
        throw new UnsupportedOperationException("Method fireEvent() is not implemented");
    }

    public String getData() throws DOMException
    {
        // The BStr is released only after its value has been copied into a Java String, so the
        // returned String does not depend on native memory.
        BStr bstr = getTextNode().getData();
        String data = bstr.getValue();
        releaseBStr(bstr);
        return data;
    }

    public void setData(String data) throws DOMException
    {
        // A BStr is allocated for this call only and released once the node has been given the
        // value.
        BStr bstr = new BStr(data);
        getTextNode().setData(bstr);
        releaseBStr(bstr);
    }

    public int getLength()
    {
        final String data = getData();
        // Null data counts as length 0.
        return (data != null ? data.length() : 0);
    }

    public String substringData(int offset, int count) throws DOMException
    {
        final String data = getData();
        if (data != null)
        {
            // The end index is offset + count, so data "hello" with offset 1 and count 3 gives
            // "ell". Out-of-range values throw StringIndexOutOfBoundsException, not DOMException.
            return data.substring(offset, offset + count);
        }
        return null;
    }

    public void appendData(String string) throws DOMException
    {
        String data = getData();
        // A null argument leaves the node unchanged, and null current data makes the argument the
        // whole new content.
        if (data != null && string != null)
        {
            setData(data + string);
        }
        else if (string != null)
        {
            setData(string);
        }
    }

    public void insertData(int offset, String string) throws DOMException
    {
        String data = getData();
        if (data != null && string != null)
        {
            StringBuffer dataBuffer = new StringBuffer(data);
            // For example, "abc" with offset 1 and "X" becomes "aXbc". Nothing changes if either
            // the current data or the argument is null.
            dataBuffer.insert(offset, string);
            setData(dataBuffer.toString());
        }
    }

    public void deleteData(int offset, int count) throws DOMException
    {
        String data = getData();
        if (data != null)
        {
            StringBuffer dataBuffer = new StringBuffer(data);
            // StringBuffer.delete clamps the end to the length, so "hello" with offset 1 and count
            // 10 becomes "h".
            dataBuffer.delete(offset, offset + count);
            setData(dataBuffer.toString());
        }
    }

    public void replaceData(int offset, int count, String arg) throws DOMException
    {
        String data = getData();
        if (data != null && arg != null)
        {
            StringBuffer dataBuffer = new StringBuffer(data);
            // For example, "hello" with offset 1, count 3 and "J" becomes "hJo".
            dataBuffer.replace(offset, offset + count, arg);
            setData(dataBuffer.toString());
        }
    }

    public Text splitText(int offset) throws DOMException
    {
        throw new UnsupportedOperationException("Method splitText() is not implemented");
    }

    public String getIDWithinDocument()
    {
        throw new UnsupportedOperationException("Method getIDWithinDocument() is not implemented");
    }

    public int hashCode()
    {
        // The one-element array lets the anonymous Runnable hand its result back; if the call is
        // interrupted or fails, 0 is returned.
        final int[] hash = new int[1];
        try
        {
            getBrowser().getOleMessageLoop()
                    .doInvokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            IHTMLDOMTextNode node = getTextNode();
                            hash[0] = node.hashCode();
                        }
                    });
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return hash[0];
    }

    public boolean equalsImpl(final AbstractBrowserObject other)
    {
        // Starts as false, which is also the result if the call is interrupted or fails.
        final boolean[] same = new boolean[]{false};
        try
        {
            getBrowser().getOleMessageLoop()
                    .doInvokeAndWait(new Runnable()
                    {
                        public void run()
                        {
                            IeTextNode otherNode = (IeTextNode)other;
                            // Equality is decided by IUnknownImpl.isSameObject on both nodes' text
                            // interfaces, not by comparing the Java wrapper references.
                            same[0] = IUnknownImpl.isSameObject(getTextNode(), otherNode.getTextNode());
                        }
                    });
        }
        catch (InterruptedException e)
        {
            e.printStackTrace();
        }
        catch (InvocationTargetException e)
        {
            e.printStackTrace();
        }
        return same[0];
    }
}
