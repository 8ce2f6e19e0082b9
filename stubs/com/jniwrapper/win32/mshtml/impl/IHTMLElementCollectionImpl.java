/* Stand-in for the browser's IHTMLElementCollection wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLElementCollection fails with E_NOINTERFACE. */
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

public class IHTMLElementCollectionImpl extends IDispatchImpl implements IHTMLElementCollection
{
    public static final String INTERFACE_IDENTIFIER = IHTMLElementCollection.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLElementCollectionImpl()
    {
    }

    public IHTMLElementCollectionImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLElementCollection.class);
    }

    public IHTMLElementCollectionImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLElementCollection.class);
    }

    public Int32 invokeGetLength()
    {
        return peerAs(IHTMLElementCollection.class).invokeGetLength();
    }

    public IDispatch item(Variant name, Variant index)
    {
        return peerAs(IHTMLElementCollection.class).item(name, index);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLElementCollectionImpl(this);
    }
}
