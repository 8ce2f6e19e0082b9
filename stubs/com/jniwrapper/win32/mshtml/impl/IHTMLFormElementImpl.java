/* Stand-in for the browser's IHTMLFormElement wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLFormElement fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLFormElementImpl extends IDispatchImpl implements IHTMLFormElement
{
    public static final String INTERFACE_IDENTIFIER = IHTMLFormElement.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLFormElementImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLFormElement.class);
    }

    public IHTMLFormElementImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLFormElement.class);
    }

    public BStr getAction()
    {
        return peerAs(IHTMLFormElement.class).getAction();
    }

    public BStr getMethod()
    {
        return peerAs(IHTMLFormElement.class).getMethod();
    }

    public BStr getTarget()
    {
        return peerAs(IHTMLFormElement.class).getTarget();
    }

    public BStr getName()
    {
        return peerAs(IHTMLFormElement.class).getName();
    }

    public void submit()
    {
        peerAs(IHTMLFormElement.class).submit();
    }

    public void reset()
    {
        peerAs(IHTMLFormElement.class).reset();
    }

    public IDispatch item(Variant name, Variant index)
    {
        return peerAs(IHTMLFormElement.class).item(name, index);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLFormElementImpl(this);
    }
}
