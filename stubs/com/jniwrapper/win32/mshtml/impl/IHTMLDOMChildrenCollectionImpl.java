/* Stand-in for the browser's IHTMLDOMChildrenCollection wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLDOMChildrenCollection fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLDOMChildrenCollectionImpl extends IDispatchImpl implements IHTMLDOMChildrenCollection
{
    public static final String INTERFACE_IDENTIFIER = IHTMLDOMChildrenCollection.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDOMChildrenCollectionImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMChildrenCollection.class);
    }

    public IHTMLDOMChildrenCollectionImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMChildrenCollection.class);
    }

    public Int32 invokeGetLength()
    {
        return peerAs(IHTMLDOMChildrenCollection.class).invokeGetLength();
    }

    public IDispatch item(Int32 index)
    {
        return peerAs(IHTMLDOMChildrenCollection.class).item(index);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLDOMChildrenCollectionImpl(this);
    }
}
