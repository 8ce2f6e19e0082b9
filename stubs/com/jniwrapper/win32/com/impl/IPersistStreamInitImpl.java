/* Stand-in for the native bridge's IPersistStreamInit wrapper (no Windows here): delegates to the peer object. */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IPersistStreamInit;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.stg.IStream;

public class IPersistStreamInitImpl extends IUnknownImpl implements IPersistStreamInit
{
    public static final String INTERFACE_IDENTIFIER = IPersistStreamInit.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IPersistStreamInitImpl(IUnknown other)
    {
        super(other);
    }

    public void initNew()
    {
        // Each method here calls the peer in Java, not through the vtable as the native wrapper
        // does.
        peerAs(IPersistStreamInit.class).initNew();
    }

    public void load(IStream stream)
    {
        peerAs(IPersistStreamInit.class).load(stream);
    }

    public void save(IStream stream, VariantBool clearDirty)
    {
        peerAs(IPersistStreamInit.class).save(stream, clearDirty);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IPersistStreamInitImpl(this);
    }
}
