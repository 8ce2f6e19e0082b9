/* Stand-in for the browser's IHTMLAttributeCollection wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLAttributeCollection fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLAttributeCollectionImpl extends IDispatchImpl implements IHTMLAttributeCollection
{
    public static final String INTERFACE_IDENTIFIER = IHTMLAttributeCollection.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLAttributeCollectionImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLAttributeCollection.class);
    }

    public IHTMLAttributeCollectionImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLAttributeCollection.class);
    }

    public Int32 invokeGetLength()
    {
        return peerAs(IHTMLAttributeCollection.class).invokeGetLength();
    }

    public IDispatch item(Variant name)
    {
        return peerAs(IHTMLAttributeCollection.class).item(name);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLAttributeCollectionImpl(this);
    }
}
