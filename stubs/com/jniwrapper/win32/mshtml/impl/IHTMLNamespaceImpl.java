/* Stand-in for the browser's IHTMLNamespace wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLNamespace fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLNamespaceImpl extends IDispatchImpl implements IHTMLNamespace
{
    public static final String INTERFACE_IDENTIFIER = IHTMLNamespace.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLNamespaceImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLNamespace.class);
    }

    public IHTMLNamespaceImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLNamespace.class);
    }

    public BStr getName()
    {
        return peerAs(IHTMLNamespace.class).getName();
    }

    public BStr getUrn()
    {
        return peerAs(IHTMLNamespace.class).getUrn();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLNamespaceImpl(this);
    }
}
