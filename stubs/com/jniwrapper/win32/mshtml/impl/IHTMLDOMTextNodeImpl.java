/* Stand-in for the browser's IHTMLDOMTextNode wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLDOMTextNode fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLDOMTextNodeImpl extends IDispatchImpl implements IHTMLDOMTextNode
{
    public static final String INTERFACE_IDENTIFIER = IHTMLDOMTextNode.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDOMTextNodeImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMTextNode.class);
    }

    public IHTMLDOMTextNodeImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMTextNode.class);
    }

    public void setData(BStr v)
    {
        peerAs(IHTMLDOMTextNode.class).setData(v);
    }

    public BStr getData()
    {
        return peerAs(IHTMLDOMTextNode.class).getData();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLDOMTextNodeImpl(this);
    }
}
