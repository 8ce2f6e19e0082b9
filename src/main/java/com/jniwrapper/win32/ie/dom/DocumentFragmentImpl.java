package com.jniwrapper.win32.ie.dom;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.ie.AbstractBrowserObject;
import com.jniwrapper.win32.ie.HtmlElement;
import com.jniwrapper.win32.ie.OleObjects;
import com.jniwrapper.win32.ie.WebBrowser;
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.IHTMLDocument3;
import com.jniwrapper.win32.mshtml.IHTMLDocument4;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument3Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument4Impl;

import org.w3c.dom.DocumentFragment;
import org.w3c.dom.events.Event;

/**
 * Implementation of the <code>DocumentFragment</code> interface.
 */
public class DocumentFragmentImpl extends HtmlElement implements DocumentFragment
{
    private IHTMLDocument2 htmlDocument2;
    private IHTMLDocument3 htmlDocument3;
    private IHTMLDocument4 htmlDocument4;

    public DocumentFragmentImpl(IDispatch dispatch, WebBrowser webBrowser)
    {
		super(dispatch, webBrowser);
    }

    //-----------------------------------------------------------------------------------------------------------
    // Private
    //-----------------------------------------------------------------------------------------------------------

    private IHTMLDocument2 getHtmlDocument2()
    {
        if (htmlDocument2 == null)
        {
            if (dispatch instanceof IHTMLDocument2)
            {
                htmlDocument2 = (IHTMLDocument2)dispatch;
            }
            else
            {
                // Assumes runOnOleThread finishes before it returns; otherwise the null field
                // would be returned.
                runOnOleThread(new Runnable()
                {
                    public void run()
                    {
						htmlDocument2 = new IHTMLDocument2Impl(dispatch);
                    }
                });
            }
        }
        return htmlDocument2;
    }

    private IHTMLDocument3 getHtmlDocument3()
    {
        if (htmlDocument3 == null)
        {
            if (dispatch instanceof IHTMLDocument3)
            {
                htmlDocument3 = (IHTMLDocument3)dispatch;
            }
            else
            {
                runOnOleThread(new Runnable()
                {
                    public void run()
                    {
						htmlDocument3 = new IHTMLDocument3Impl(dispatch);
                    }
                });
            }
        }
        return htmlDocument3;
    }

    private IHTMLDocument4 getHtmlDocument4()
    {
        if (htmlDocument4 == null)
        {
            if (dispatch instanceof IHTMLDocument4)
            {
                htmlDocument4 = (IHTMLDocument4) dispatch;
            }
            else
            {
                runOnOleThread(new Runnable()
                {
                    public void run()
                    {
						htmlDocument4 = new IHTMLDocument4Impl(dispatch);

                    }
                });
            }
        }
        return htmlDocument4;
    }

    //-----------------------------------------------------------------------------------------------------------
    // Events
    //-----------------------------------------------------------------------------------------------------------

    public void attachEvent(String event, IDispatch disp)
    {
        BStr jEvent = new BStr(event);
        getHtmlDocument3().attachEvent(jEvent, disp);
        // The BStr is released after the call; an exception from attachEvent skips the release.
        releaseBStr(jEvent);
    }

    public void detachEvent(String event, IDispatch disp)
    {
        BStr jEvent = new BStr(event);
        getHtmlDocument3().detachEvent(jEvent, disp);
        releaseBStr(jEvent);
    }

    public boolean fireEvent(Event evt, Variant subject)
    {
        // MSHTML event names need the "on" prefix, so a DOM "click" is fired as "onclick".
        BStr jEvent = new BStr("on" + evt.getType());
        // A nonzero result is read as true.
        boolean retval = getHtmlDocument4().fireEvent(jEvent, subject).getValue() != 0;
        releaseBStr(jEvent);
        return retval;
    }

    //-----------------------------------------------------------------------------------------------------------
    // AbstractBrowserObject
    //-----------------------------------------------------------------------------------------------------------

    public String getIDWithinDocument()
    {
        // A fixed ID, since every fragment is addressed as the document itself.
        return "document";
    }

    /**
     * The cast throws ClassCastException for other object types; equality compares COM identities,
     * and a null identity is never equal.
     */
    public boolean equalsImpl(AbstractBrowserObject abstractHtmlObject)
    {
        DocumentFragmentImpl other = (DocumentFragmentImpl)abstractHtmlObject;

        Object identity = getIdentity();
        return identity != null && identity.equals(other.getIdentity());
    }

    private Object getIdentity()
    {
        return OleObjects.getIdentity(getHtmlDocument2());
    }
}
