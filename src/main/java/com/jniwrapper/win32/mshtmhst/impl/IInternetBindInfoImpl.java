/*
 * Java proxy for a COM interface with two calls, getBindInfo in vtable slot 3 and getBindString in
 * slot 4, after IUnknown. Both calls write their results into objects the caller supplies, which
 * the caller reads once the call returns. Null arguments become PTR_NULL.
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
import com.jniwrapper.win32.mshtmhst.IInternetBindInfo;
import com.jniwrapper.win32.mshtmhst.tagBindInfo;

public class IInternetBindInfoImpl extends IUnknownImpl implements IInternetBindInfo
{
    public static final String INTERFACE_IDENTIFIER = "{79EAC9E1-BAF9-11CE-8C82-00AA004BA90B}";
    private static final IID iid = IID.create("{79EAC9E1-BAF9-11CE-8C82-00AA004BA90B}");

    public IInternetBindInfoImpl()
    {
    }

    public IInternetBindInfoImpl(IUnknownImpl cls)
        throws ComException
    {
        super(cls);
    }

    public IInternetBindInfoImpl(IUnknown cls)
        throws ComException
    {
        super(cls);
    }

    public IInternetBindInfoImpl(CLSID clsid, ClsCtx context)
        throws ComException
    {
        super(clsid, context);
    }

    public IInternetBindInfoImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx context)
        throws ComException
    {
        super(clsid, outerUnknown, context);
    }

    public void getBindInfo(UInt32 grfBINDF, tagBindInfo pbindinfo)
        throws ComException
    {
        // grfBINDF is filled through Pointer.OutOnly, while pbindinfo goes through a plain Pointer
        // rather than OutOnly.
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{grfBINDF == null ? PTR_NULL : new Pointer.OutOnly(grfBINDF), pbindinfo == null ? PTR_NULL : new Pointer(pbindinfo)});
    }

    public void getBindString(UInt32 ulStringType, Pointer ppwzStr, UInt32 cEl, UInt32 pcElFetched)
        throws ComException
    {
        // ulStringType and cEl go by value; ppwzStr and pcElFetched are passed by address so the
        // native method can write into them.
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{ulStringType, ppwzStr == null ? PTR_NULL : new Pointer(ppwzStr), cEl, pcElFetched == null ? PTR_NULL : new Pointer(pcElFetched)});
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IInternetBindInfoImpl(this);
    }

}
