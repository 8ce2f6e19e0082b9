/* Stand-in for the browser's IHTMLCurrentStyle wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLCurrentStyle fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLCurrentStyleImpl extends IDispatchImpl implements IHTMLCurrentStyle
{
    public static final String INTERFACE_IDENTIFIER = IHTMLCurrentStyle.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLCurrentStyleImpl()
    {
    }

    public IHTMLCurrentStyleImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLCurrentStyle.class);
    }

    public BStr getOverflow()
    {
        return peerAs(IHTMLCurrentStyle.class).getOverflow();
    }

    public Variant getAttribute(BStr strAttributeName, Int32 lFlags)
    {
        return peerAs(IHTMLCurrentStyle.class).getAttribute(strAttributeName, lFlags);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLCurrentStyleImpl(this);
    }
}
