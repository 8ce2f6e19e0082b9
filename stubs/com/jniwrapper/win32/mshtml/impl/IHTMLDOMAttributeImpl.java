/* Stand-in for the browser's IHTMLDOMAttribute wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLDOMAttribute fails with E_NOINTERFACE. */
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

public class IHTMLDOMAttributeImpl extends IDispatchImpl implements IHTMLDOMAttribute
{
    public static final String INTERFACE_IDENTIFIER = IHTMLDOMAttribute.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDOMAttributeImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMAttribute.class);
    }

    public IHTMLDOMAttributeImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMAttribute.class);
    }

    public BStr getNodeName()
    {
        return peerAs(IHTMLDOMAttribute.class).getNodeName();
    }

    public void setNodeValue(Variant v)
    {
        peerAs(IHTMLDOMAttribute.class).setNodeValue(v);
    }

    public Variant getNodeValue()
    {
        return peerAs(IHTMLDOMAttribute.class).getNodeValue();
    }

    public VariantBool getSpecified()
    {
        return peerAs(IHTMLDOMAttribute.class).getSpecified();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLDOMAttributeImpl(this);
    }
}
