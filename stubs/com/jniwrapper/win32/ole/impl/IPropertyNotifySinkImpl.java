/* Stand-in for the native bridge's IPropertyNotifySink wrapper (no Windows here): delegates every call to the peer object
   (see IUnknownImpl), which must implement IPropertyNotifySink. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IPropertyNotifySink;

public class IPropertyNotifySinkImpl extends IUnknownImpl implements IPropertyNotifySink
{
    public static final String INTERFACE_IDENTIFIER = IPropertyNotifySink.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IPropertyNotifySinkImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IPropertyNotifySinkImpl(IUnknown other)
    {
        super(other);
    }

    public void onChanged(Int32 dispID)
    {
        peerAs(IPropertyNotifySink.class).onChanged(dispID);
    }

    public void onRequestEdit(Int32 dispID)
    {
        peerAs(IPropertyNotifySink.class).onRequestEdit(dispID);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IPropertyNotifySinkImpl(this);
    }
}
