/* Stand-in for the browser's IHTMLFramesCollection2 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLFramesCollection2 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLFramesCollection2Impl extends IDispatchImpl implements IHTMLFramesCollection2
{
    public static final String INTERFACE_IDENTIFIER = IHTMLFramesCollection2.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLFramesCollection2Impl()
    {
    }

    public IHTMLFramesCollection2Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLFramesCollection2.class);
    }

    public Variant item(Variant pvarIndex)
    {
        return peerAs(IHTMLFramesCollection2.class).item(pvarIndex);
    }

    public Int32 invokeGetLength()
    {
        return peerAs(IHTMLFramesCollection2.class).invokeGetLength();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLFramesCollection2Impl(this);
    }
}
