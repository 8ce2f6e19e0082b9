/* Stand-in for the native bridge's IClassFactory wrapper (no Windows here): delegates to the peer factory. */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.win32.com.IClassFactory;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.IID;

public class IClassFactoryImpl extends IUnknownImpl implements IClassFactory
{
    public static final String INTERFACE_IDENTIFIER = IClassFactory.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IClassFactoryImpl()
    {
    }

    public IClassFactoryImpl(IUnknown other)
    {
        super(other);
    }

    public void createInstance(IUnknown outer, IID iid, IUnknown out)
    {
        // Calls the peer in Java, not through the vtable as the native wrapper does.
        peerAs(IClassFactory.class).createInstance(outer, iid, out);
    }

    public void createInstance(IUnknown outer, String iid, IUnknown out)
    {
        peerAs(IClassFactory.class).createInstance(outer, iid, out);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IClassFactoryImpl(this);
    }
}
