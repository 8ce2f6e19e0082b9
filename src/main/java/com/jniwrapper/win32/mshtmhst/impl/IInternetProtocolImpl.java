/*
 * Java proxy for a COM interface that adds read, seek and lock calls to the methods inherited from
 * IInternetProtocolRootImpl. Its own calls start at vtable slot 9, so every slot below that
 * belongs to IUnknown or the parent interface. Changing the parent class would therefore shift all
 * four indices. Null pointer arguments become PTR_NULL.
 */
package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IInternetProtocol;
import com.jniwrapper.win32.mshtmhst.LargeInteger;
import com.jniwrapper.win32.mshtmhst.ULargeInteger;

public class IInternetProtocolImpl extends IInternetProtocolRootImpl implements IInternetProtocol
{
    public static final String INTERFACE_IDENTIFIER = "{79EAC9E4-BAF9-11CE-8C82-00AA004BA90B}";
    private static final IID iid = IID.create("{79EAC9E4-BAF9-11CE-8C82-00AA004BA90B}");

    public IInternetProtocolImpl()
    {
    }

    public IInternetProtocolImpl(IUnknownImpl cls)
        throws ComException
    {
        super(cls);
    }

    public IInternetProtocolImpl(IUnknown cls)
        throws ComException
    {
        super(cls);
    }

    public IInternetProtocolImpl(CLSID clsid, ClsCtx context)
        throws ComException
    {
        super(clsid, context);
    }

    public IInternetProtocolImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx context)
        throws ComException
    {
        super(clsid, outerUnknown, context);
    }

    public void read(Pointer.Void pv, UInt32 cb, UInt32 pcbRead)
        throws ComException
    {
        // pv is a caller-supplied buffer passed as it is, and cb goes by value. pcbRead is passed
        // by address so the native method can write into it.
        invokeStandardVirtualMethod(9, (byte) 2, new Parameter[]{pv, cb, pcbRead == null ? PTR_NULL : new Pointer(pcbRead)});
    }

    public void seek(LargeInteger dlibMove, UInt32 dwOrigin, ULargeInteger plibNewPosition)
        throws ComException
    {
        // dlibMove and dwOrigin go by value, and the new position comes back through
        // Pointer.OutOnly into plibNewPosition.
        invokeStandardVirtualMethod(10, (byte) 2, new Parameter[]{dlibMove, dwOrigin, plibNewPosition == null ? PTR_NULL : new Pointer.OutOnly(plibNewPosition)});
    }

    public void lockRequest(UInt32 dwOptions)
        throws ComException
    {
        invokeStandardVirtualMethod(11, (byte) 2, new Parameter[]{dwOptions});
    }

    public void unlockRequest()
        throws ComException
    {
        // unlockRequest has its own slot, 12, next to lockRequest's 11, and takes no arguments.
        invokeStandardVirtualMethod(12, (byte) 2, new Parameter[]{});
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IInternetProtocolImpl(this);
    }

}
