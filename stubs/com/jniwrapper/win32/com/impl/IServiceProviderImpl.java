/* Stand-in for the native bridge's IServiceProvider wrapper (no Windows here): delegates to the peer object. */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.win32.com.IServiceProvider;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;

public class IServiceProviderImpl extends IUnknownImpl implements IServiceProvider
{
    public static final String INTERFACE_IDENTIFIER = IServiceProvider.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IServiceProviderImpl(IUnknown other)
    {
        super(other);
    }

    public void queryService(GUID guidService, IID riid, IUnknown ppvObject)
    {
        // Calls the peer in Java, not through the vtable as the native wrapper does.
        peerAs(IServiceProvider.class).queryService(guidService, riid, ppvObject);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IServiceProviderImpl(this);
    }
}
