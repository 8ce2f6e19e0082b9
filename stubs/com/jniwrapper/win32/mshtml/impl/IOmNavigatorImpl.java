/* Stand-in for the browser's IOmNavigator wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IOmNavigator fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IOmNavigatorImpl extends IDispatchImpl implements IOmNavigator
{
    public static final String INTERFACE_IDENTIFIER = IOmNavigator.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IOmNavigatorImpl()
    {
    }

    public IOmNavigatorImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IOmNavigator.class);
    }

    public BStr getUserAgent()
    {
        return peerAs(IOmNavigator.class).getUserAgent();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IOmNavigatorImpl(this);
    }
}
