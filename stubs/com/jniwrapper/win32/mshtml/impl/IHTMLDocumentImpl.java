/* Stand-in for the browser's IHTMLDocument wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLDocument fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLDocumentImpl extends IDispatchImpl implements IHTMLDocument
{
    public static final String INTERFACE_IDENTIFIER = IHTMLDocument.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDocumentImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDocument.class);
    }

    public IHTMLDocumentImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDocument.class);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLDocumentImpl(this);
    }
}
