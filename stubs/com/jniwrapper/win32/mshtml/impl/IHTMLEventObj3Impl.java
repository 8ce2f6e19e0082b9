/* Stand-in for the browser's IHTMLEventObj3 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLEventObj3 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLEventObj3Impl extends IDispatchImpl implements IHTMLEventObj3
{
    public static final String INTERFACE_IDENTIFIER = IHTMLEventObj3.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLEventObj3Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLEventObj3.class);
    }

    public IHTMLEventObj3Impl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLEventObj3.class);
    }

    public void setShiftLeft(VariantBool v)
    {
        peerAs(IHTMLEventObj3.class).setShiftLeft(v);
    }

    public VariantBool getShiftLeft()
    {
        return peerAs(IHTMLEventObj3.class).getShiftLeft();
    }

    public VariantBool getAltLeft()
    {
        return peerAs(IHTMLEventObj3.class).getAltLeft();
    }

    public VariantBool getCtrlLeft()
    {
        return peerAs(IHTMLEventObj3.class).getCtrlLeft();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLEventObj3Impl(this);
    }
}
