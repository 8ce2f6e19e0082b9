/* Stand-in for the browser's IHTMLDOMAttribute2 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLDOMAttribute2 fails with E_NOINTERFACE. */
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

public class IHTMLDOMAttribute2Impl extends IDispatchImpl implements IHTMLDOMAttribute2
{
    public static final String INTERFACE_IDENTIFIER = IHTMLDOMAttribute2.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDOMAttribute2Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMAttribute2.class);
    }

    public IHTMLDOMAttribute2Impl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMAttribute2.class);
    }

    public BStr getName()
    {
        return peerAs(IHTMLDOMAttribute2.class).getName();
    }

    public void setValue(BStr v)
    {
        peerAs(IHTMLDOMAttribute2.class).setValue(v);
    }

    public BStr getValue()
    {
        return peerAs(IHTMLDOMAttribute2.class).getValue();
    }

    public Int32 getNodeType()
    {
        return peerAs(IHTMLDOMAttribute2.class).getNodeType();
    }

    public IHTMLDOMNode getParentNode()
    {
        return peerAs(IHTMLDOMAttribute2.class).getParentNode();
    }

    public IDispatch getChildNodes()
    {
        return peerAs(IHTMLDOMAttribute2.class).getChildNodes();
    }

    public IHTMLDOMNode getFirstChild()
    {
        return peerAs(IHTMLDOMAttribute2.class).getFirstChild();
    }

    public IHTMLDOMNode getLastChild()
    {
        return peerAs(IHTMLDOMAttribute2.class).getLastChild();
    }

    public IHTMLDOMNode getPreviousSibling()
    {
        return peerAs(IHTMLDOMAttribute2.class).getPreviousSibling();
    }

    public IHTMLDOMNode getNextSibling()
    {
        return peerAs(IHTMLDOMAttribute2.class).getNextSibling();
    }

    public IDispatch getAttributes()
    {
        return peerAs(IHTMLDOMAttribute2.class).getAttributes();
    }

    public IDispatch getOwnerDocument()
    {
        return peerAs(IHTMLDOMAttribute2.class).getOwnerDocument();
    }

    public VariantBool hasChildNodes()
    {
        return peerAs(IHTMLDOMAttribute2.class).hasChildNodes();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLDOMAttribute2Impl(this);
    }
}
