/* Stand-in for the browser's IHTMLEventObj wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLEventObj fails with E_NOINTERFACE. */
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

public class IHTMLEventObjImpl extends IDispatchImpl implements IHTMLEventObj
{
    public static final String INTERFACE_IDENTIFIER = IHTMLEventObj.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLEventObjImpl()
    {
    }

    public IHTMLEventObjImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLEventObj.class);
    }

    public IHTMLEventObjImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLEventObj.class);
    }

    public IHTMLElement getSrcElement()
    {
        return peerAs(IHTMLEventObj.class).getSrcElement();
    }

    public VariantBool getAltKey()
    {
        return peerAs(IHTMLEventObj.class).getAltKey();
    }

    public VariantBool getCtrlKey()
    {
        return peerAs(IHTMLEventObj.class).getCtrlKey();
    }

    public VariantBool getShiftKey()
    {
        return peerAs(IHTMLEventObj.class).getShiftKey();
    }

    public void setReturnValue(Variant v)
    {
        peerAs(IHTMLEventObj.class).setReturnValue(v);
    }

    public Variant getReturnValue()
    {
        return peerAs(IHTMLEventObj.class).getReturnValue();
    }

    public void setCancelBubble(VariantBool v)
    {
        peerAs(IHTMLEventObj.class).setCancelBubble(v);
    }

    public VariantBool getCancelBubble()
    {
        return peerAs(IHTMLEventObj.class).getCancelBubble();
    }

    public void setKeyCode(Int32 v)
    {
        peerAs(IHTMLEventObj.class).setKeyCode(v);
    }

    public Int32 getKeyCode()
    {
        return peerAs(IHTMLEventObj.class).getKeyCode();
    }

    public Int32 getButton()
    {
        return peerAs(IHTMLEventObj.class).getButton();
    }

    public BStr getType()
    {
        return peerAs(IHTMLEventObj.class).getType();
    }

    public Int32 getX()
    {
        return peerAs(IHTMLEventObj.class).getX();
    }

    public Int32 getY()
    {
        return peerAs(IHTMLEventObj.class).getY();
    }

    public Int32 getClientX()
    {
        return peerAs(IHTMLEventObj.class).getClientX();
    }

    public Int32 getClientY()
    {
        return peerAs(IHTMLEventObj.class).getClientY();
    }

    public Int32 getOffsetX()
    {
        return peerAs(IHTMLEventObj.class).getOffsetX();
    }

    public Int32 getOffsetY()
    {
        return peerAs(IHTMLEventObj.class).getOffsetY();
    }

    public Int32 getScreenX()
    {
        return peerAs(IHTMLEventObj.class).getScreenX();
    }

    public Int32 getScreenY()
    {
        return peerAs(IHTMLEventObj.class).getScreenY();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLEventObjImpl(this);
    }
}
