/* Stand-in for the browser's IHTMLDocument3 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLDocument3 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLDocument3Impl extends IDispatchImpl implements IHTMLDocument3
{
    public static final String INTERFACE_IDENTIFIER = IHTMLDocument3.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDocument3Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDocument3.class);
    }

    public IHTMLDocument3Impl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDocument3.class);
    }

    public IHTMLElement getDocumentElement()
    {
        return peerAs(IHTMLDocument3.class).getDocumentElement();
    }

    public VariantBool attachEvent(BStr event, IDispatch pDisp)
    {
        return peerAs(IHTMLDocument3.class).attachEvent(event, pDisp);
    }

    public void detachEvent(BStr event, IDispatch pDisp)
    {
        peerAs(IHTMLDocument3.class).detachEvent(event, pDisp);
    }

    public IHTMLDOMNode createTextNode(BStr text)
    {
        return peerAs(IHTMLDocument3.class).createTextNode(text);
    }

    public IHTMLElementCollection getElementsByName(BStr v)
    {
        return peerAs(IHTMLDocument3.class).getElementsByName(v);
    }

    public IHTMLElement getElementById(BStr v)
    {
        return peerAs(IHTMLDocument3.class).getElementById(v);
    }

    public IHTMLElementCollection getElementsByTagName(BStr v)
    {
        return peerAs(IHTMLDocument3.class).getElementsByTagName(v);
    }

    public IHTMLDocument2 createDocumentFragment()
    {
        return peerAs(IHTMLDocument3.class).createDocumentFragment();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLDocument3Impl(this);
    }
}
