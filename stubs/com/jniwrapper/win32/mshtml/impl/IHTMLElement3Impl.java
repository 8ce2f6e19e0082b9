/* Stand-in for the browser's IHTMLElement3 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLElement3 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLElement3Impl extends IDispatchImpl implements IHTMLElement3
{
    public static final String INTERFACE_IDENTIFIER = IHTMLElement3.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLElement3Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLElement3.class);
    }

    public IHTMLElement3Impl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLElement3.class);
    }

    public VariantBool fireEvent(BStr bstrEventName, Variant pvarEventObject)
    {
        return peerAs(IHTMLElement3.class).fireEvent(bstrEventName, pvarEventObject);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLElement3Impl(this);
    }
}
