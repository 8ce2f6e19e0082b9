/* Stand-in for the browser's IHTMLElement2 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLElement2 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLElement2Impl extends IDispatchImpl implements IHTMLElement2
{
    public static final String INTERFACE_IDENTIFIER = IHTMLElement2.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLElement2Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLElement2.class);
    }

    public IHTMLElement2Impl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLElement2.class);
    }

    public void focus()
    {
        peerAs(IHTMLElement2.class).focus();
    }

    public VariantBool attachEvent(BStr event, IDispatch pDisp)
    {
        return peerAs(IHTMLElement2.class).attachEvent(event, pDisp);
    }

    public void detachEvent(BStr event, IDispatch pDisp)
    {
        peerAs(IHTMLElement2.class).detachEvent(event, pDisp);
    }

    public IHTMLCurrentStyle getCurrentStyle()
    {
        return peerAs(IHTMLElement2.class).getCurrentStyle();
    }

    public Int32 getScrollHeight()
    {
        return peerAs(IHTMLElement2.class).getScrollHeight();
    }

    public Int32 getScrollWidth()
    {
        return peerAs(IHTMLElement2.class).getScrollWidth();
    }

    public void setScrollTop(Int32 p)
    {
        peerAs(IHTMLElement2.class).setScrollTop(p);
    }

    public Int32 getScrollTop()
    {
        return peerAs(IHTMLElement2.class).getScrollTop();
    }

    public void setScrollLeft(Int32 p)
    {
        peerAs(IHTMLElement2.class).setScrollLeft(p);
    }

    public Int32 getScrollLeft()
    {
        return peerAs(IHTMLElement2.class).getScrollLeft();
    }

    public void setDir(BStr v)
    {
        peerAs(IHTMLElement2.class).setDir(v);
    }

    public BStr getDir()
    {
        return peerAs(IHTMLElement2.class).getDir();
    }

    public BStr getTagUrn()
    {
        return peerAs(IHTMLElement2.class).getTagUrn();
    }

    public IHTMLElementCollection getElementsByTagName(BStr v)
    {
        return peerAs(IHTMLElement2.class).getElementsByTagName(v);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLElement2Impl(this);
    }
}
