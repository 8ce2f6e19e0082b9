/* Stand-in for the browser's IHTMLWindow3 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLWindow3 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLWindow3Impl extends IDispatchImpl implements IHTMLWindow3
{
    public static final String INTERFACE_IDENTIFIER = IHTMLWindow3.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLWindow3Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLWindow3.class);
    }

    public IHTMLWindow3Impl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLWindow3.class);
    }

    public VariantBool attachEvent(BStr event, IDispatch pDisp)
    {
        return peerAs(IHTMLWindow3.class).attachEvent(event, pDisp);
    }

    public void detachEvent(BStr event, IDispatch pDisp)
    {
        peerAs(IHTMLWindow3.class).detachEvent(event, pDisp);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLWindow3Impl(this);
    }
}
