/* Stand-in for the browser's IHTMLElement wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLElement fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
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

public class IHTMLElementImpl extends IDispatchImpl implements IHTMLElement
{
    public static final String INTERFACE_IDENTIFIER = IHTMLElement.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLElementImpl()
    {
    }

    public IHTMLElementImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLElement.class);
    }

    public IHTMLElementImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLElement.class);
    }

    public void setAttribute(BStr strAttributeName, Variant attributeValue, Int32 lFlags)
    {
        peerAs(IHTMLElement.class).setAttribute(strAttributeName, attributeValue, lFlags);
    }

    public Variant getAttribute(BStr strAttributeName, Int32 lFlags)
    {
        return peerAs(IHTMLElement.class).getAttribute(strAttributeName, lFlags);
    }

    public VariantBool removeAttribute(BStr strAttributeName, Int32 lFlags)
    {
        return peerAs(IHTMLElement.class).removeAttribute(strAttributeName, lFlags);
    }

    public void setClassName(BStr v)
    {
        peerAs(IHTMLElement.class).setClassName(v);
    }

    public BStr getClassName()
    {
        return peerAs(IHTMLElement.class).getClassName();
    }

    public void setId(BStr v)
    {
        peerAs(IHTMLElement.class).setId(v);
    }

    public BStr getId()
    {
        return peerAs(IHTMLElement.class).getId();
    }

    public BStr getTagName()
    {
        return peerAs(IHTMLElement.class).getTagName();
    }

    public IHTMLElement getParentElement()
    {
        return peerAs(IHTMLElement.class).getParentElement();
    }

    public IHTMLStyle getStyle()
    {
        return peerAs(IHTMLElement.class).getStyle();
    }

    public void setTitle(BStr v)
    {
        peerAs(IHTMLElement.class).setTitle(v);
    }

    public BStr getTitle()
    {
        return peerAs(IHTMLElement.class).getTitle();
    }

    public void setLang(BStr v)
    {
        peerAs(IHTMLElement.class).setLang(v);
    }

    public BStr getLang()
    {
        return peerAs(IHTMLElement.class).getLang();
    }

    public IHTMLElement getOffsetParent()
    {
        return peerAs(IHTMLElement.class).getOffsetParent();
    }

    public BStr getInnerHTML()
    {
        return peerAs(IHTMLElement.class).getInnerHTML();
    }

    public BStr getOuterHTML()
    {
        return peerAs(IHTMLElement.class).getOuterHTML();
    }

    public void click()
    {
        peerAs(IHTMLElement.class).click();
    }

    public IDispatch getChildren()
    {
        return peerAs(IHTMLElement.class).getChildren();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLElementImpl(this);
    }
}
