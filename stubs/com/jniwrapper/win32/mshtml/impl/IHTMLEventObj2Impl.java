/* Stand-in for the browser's IHTMLEventObj2 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLEventObj2 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLEventObj2Impl extends IDispatchImpl implements IHTMLEventObj2
{
    public static final String INTERFACE_IDENTIFIER = IHTMLEventObj2.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLEventObj2Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLEventObj2.class);
    }

    public IHTMLEventObj2Impl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLEventObj2.class);
    }

    public void setAttribute(BStr strAttributeName, Variant attributeValue, Int32 lFlags)
    {
        peerAs(IHTMLEventObj2.class).setAttribute(strAttributeName, attributeValue, lFlags);
    }

    public Variant getAttribute(BStr strAttributeName, Int32 lFlags)
    {
        return peerAs(IHTMLEventObj2.class).getAttribute(strAttributeName, lFlags);
    }

    public VariantBool removeAttribute(BStr strAttributeName, Int32 lFlags)
    {
        return peerAs(IHTMLEventObj2.class).removeAttribute(strAttributeName, lFlags);
    }

    public void setAltKey(VariantBool v)
    {
        peerAs(IHTMLEventObj2.class).setAltKey(v);
    }

    public void setCtrlKey(VariantBool v)
    {
        peerAs(IHTMLEventObj2.class).setCtrlKey(v);
    }

    public void setShiftKey(VariantBool v)
    {
        peerAs(IHTMLEventObj2.class).setShiftKey(v);
    }

    public void setButton(Int32 v)
    {
        peerAs(IHTMLEventObj2.class).setButton(v);
    }

    public void setType(BStr v)
    {
        peerAs(IHTMLEventObj2.class).setType(v);
    }

    public void setClientX(Int32 v)
    {
        peerAs(IHTMLEventObj2.class).setClientX(v);
    }

    public void setClientY(Int32 v)
    {
        peerAs(IHTMLEventObj2.class).setClientY(v);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLEventObj2Impl(this);
    }
}
