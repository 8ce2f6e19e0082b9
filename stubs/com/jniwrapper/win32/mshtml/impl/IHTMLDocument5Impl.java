/* Stand-in for the browser's IHTMLDocument5 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLDocument5 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLDocument5Impl extends IDispatchImpl implements IHTMLDocument5
{
    public static final String INTERFACE_IDENTIFIER = IHTMLDocument5.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDocument5Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDocument5.class);
    }

    public IHTMLDocument5Impl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDocument5.class);
    }

    public IHTMLDOMNode createComment(BStr bstrdata)
    {
        return peerAs(IHTMLDocument5.class).createComment(bstrdata);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLDocument5Impl(this);
    }
}
