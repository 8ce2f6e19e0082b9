/* Stand-in for the browser's IHTMLDOMNode2 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLDOMNode2 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLDOMNode2Impl extends IDispatchImpl implements IHTMLDOMNode2
{
    public static final String INTERFACE_IDENTIFIER = IHTMLDOMNode2.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDOMNode2Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMNode2.class);
    }

    public IHTMLDOMNode2Impl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMNode2.class);
    }

    public IDispatch getOwnerDocument()
    {
        return peerAs(IHTMLDOMNode2.class).getOwnerDocument();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLDOMNode2Impl(this);
    }
}
