/*
 * Java proxy for a COM enumerator of StatUrl entries, with calls in vtable slots 3 to 7 after
 * IUnknown. next, skip and reset move through entries held by the native object, and setFilter
 * passes a pattern and flags that govern which entries it yields. invokeClone asks the native
 * object for a copy of the enumerator. Null arguments become PTR_NULL.
 */
package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IEnumStatUrl;
import com.jniwrapper.win32.mshtmhst.StatUrl;

public class IEnumStatUrlImpl extends IUnknownImpl implements IEnumStatUrl
{
    public static final String INTERFACE_IDENTIFIER = "{3C374A42-BAE4-11CF-BF7D-00AA006946EE}";
    private static final IID iid = IID.create("{3C374A42-BAE4-11CF-BF7D-00AA006946EE}");

    public IEnumStatUrlImpl()
    {
    }

    public IEnumStatUrlImpl(IUnknownImpl cls)
        throws ComException
    {
        super(cls);
    }

    public IEnumStatUrlImpl(IUnknown cls)
        throws ComException
    {
        super(cls);
    }

    public IEnumStatUrlImpl(CLSID clsid, ClsCtx context)
        throws ComException
    {
        super(clsid, context);
    }

    public IEnumStatUrlImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx context)
        throws ComException
    {
        super(clsid, outerUnknown, context);
    }

    public void next(UInt32 celt, StatUrl rgelt, UInt32 pceltFetched)
        throws ComException
    {
        // celt goes by value, while rgelt and pceltFetched are passed by address so the native
        // method can write into the caller's objects.
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{celt, rgelt == null ? PTR_NULL : new Pointer(rgelt), pceltFetched == null ? PTR_NULL : new Pointer(pceltFetched)});
    }

    public void skip(UInt32 celt)
        throws ComException
    {
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{celt});
    }

    public void reset()
        throws ComException
    {
        invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]{});
    }

    public void invokeClone(IEnumStatUrl ppiesu)
        throws ComException
    {
        // The argument is cast to Parameter, so an IEnumStatUrl implementation that is not also a
        // Parameter throws ClassCastException before any native call; it goes through
        // Pointer.OutOnly so the native method writes the copy into it.
        invokeStandardVirtualMethod(6, (byte) 2, new Parameter[]{ppiesu == null ? PTR_NULL : new Pointer.OutOnly((Parameter) ppiesu)});
    }

    public void setFilter(WideString lpszPattern, UInt32 dwFlags)
        throws ComException
    {
        // The pattern string goes through Pointer.Const, while the flags are passed by value.
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{lpszPattern == null ? PTR_NULL : new Pointer.Const(lpszPattern), dwFlags});
    }

    public IID getIID()
    {
        return iid;
    }

    /**
     * Only wraps the same native object in a new Java proxy; use invokeClone to get a copy of the
     * enumerator itself.
     */
    public Object clone()
    {
        return new IEnumStatUrlImpl(this);
    }

}
