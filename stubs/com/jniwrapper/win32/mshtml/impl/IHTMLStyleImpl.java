/* Stand-in for the browser's IHTMLStyle wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLStyle fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLStyleImpl extends IDispatchImpl implements IHTMLStyle
{
    public static final String INTERFACE_IDENTIFIER = IHTMLStyle.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLStyleImpl()
    {
    }

    public IHTMLStyleImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLStyle.class);
    }

    public void setAttribute(BStr strAttributeName, Variant attributeValue, Int32 lFlags)
    {
        peerAs(IHTMLStyle.class).setAttribute(strAttributeName, attributeValue, lFlags);
    }

    public Variant getAttribute(BStr strAttributeName, Int32 lFlags)
    {
        return peerAs(IHTMLStyle.class).getAttribute(strAttributeName, lFlags);
    }

    public VariantBool removeAttribute(BStr strAttributeName, Int32 lFlags)
    {
        return peerAs(IHTMLStyle.class).removeAttribute(strAttributeName, lFlags);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLStyleImpl(this);
    }
}
