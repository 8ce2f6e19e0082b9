/* Stand-in for the browser's IHTMLDocument4 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLDocument4 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLDocument4Impl extends IDispatchImpl implements IHTMLDocument4
{
    public static final String INTERFACE_IDENTIFIER = IHTMLDocument4.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDocument4Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDocument4.class);
    }

    public IHTMLDocument4Impl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDocument4.class);
    }

    public void focus()
    {
        peerAs(IHTMLDocument4.class).focus();
    }

    public IDispatch getNamespaces()
    {
        return peerAs(IHTMLDocument4.class).getNamespaces();
    }

    public IHTMLEventObj createEventObject(Variant pvarEventObject)
    {
        return peerAs(IHTMLDocument4.class).createEventObject(pvarEventObject);
    }

    public VariantBool fireEvent(BStr bstrEventName, Variant pvarEventObject)
    {
        return peerAs(IHTMLDocument4.class).fireEvent(bstrEventName, pvarEventObject);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLDocument4Impl(this);
    }
}
