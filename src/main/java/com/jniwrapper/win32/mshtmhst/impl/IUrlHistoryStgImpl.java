/*
 * Wraps a native COM URL history store so Java callers can add, delete, query, bind and enumerate
 * stored URLs. Each interface method packs its arguments into a Parameter array and calls
 * invokeStandardVirtualMethod with the native method's vtable slot. Slots 3 to 7 follow the three
 * IUnknown slots (QueryInterface, AddRef, Release). Null object arguments are sent as null
 * pointers. The interface identifier is parsed once into a shared IID that getIID returns.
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
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IEnumStatUrl;
import com.jniwrapper.win32.mshtmhst.IUrlHistoryStg;
import com.jniwrapper.win32.mshtmhst.StatUrl;

/**
 *  Implements <i>IUrlHistoryStg</i> interface.
 */
public class IUrlHistoryStgImpl extends IUnknownImpl implements IUrlHistoryStg
{
    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER = "{3C374A41-BAE4-11CF-BF7D-00AA006946EE}";

    /**
     * Built once when the class loads and shared by every instance; getIID hands out this same
     * object.
     */
    private static final IID urlHistoryStgIid = IID.create(INTERFACE_IDENTIFIER);

    /*
     * Constructors
     */

    public IUrlHistoryStgImpl()
    {
    }

    public IUrlHistoryStgImpl(IUnknownImpl unknownImpl) throws ComException
    {
        super(unknownImpl);
    }

    public IUrlHistoryStgImpl(IUnknown unknown) throws ComException
    {
        super(unknown);
    }

    public IUrlHistoryStgImpl(CLSID comClassId, ClsCtx context) throws ComException
    {
        super(comClassId, context);
    }

    public IUrlHistoryStgImpl(CLSID comClassId, IUnknownImpl unkOuter, ClsCtx classContext) throws ComException
    {
        super(comClassId, unkOuter, classContext);
    }

    // methods of IUrlHistoryStg

    public void addUrl(WideString url, WideString title, UInt32 flags) throws ComException
    {
        // The url and title strings go as const pointers because the native side only reads them,
        // while flags is passed by value.
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{
            url == null ? PTR_NULL : new Pointer.Const(url),
            title == null ? PTR_NULL : new Pointer.Const(title), flags,});
    }

    public void deleteUrl(WideString url, UInt32 flags) throws ComException
    {
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{
            url == null ? PTR_NULL : new Pointer.Const(url), flags,});
    }

    public void queryUrl(WideString url, UInt32 flags, StatUrl iwbStatUrl) throws ComException
    {
        // iwbStatUrl is wrapped in a plain Pointer rather than a Const one, so the native method
        // can write the URL's statistics into the caller's StatUrl. A null StatUrl sends a null
        // pointer instead.
        invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]{
            url == null ? PTR_NULL : new Pointer.Const(url), flags,
            iwbStatUrl == null ? PTR_NULL : new Pointer(iwbStatUrl),});
    }

    public void bindToObject(WideString url, GUID lpId, Pointer.Void ppvOut) throws ComException
    {
        // ppvOut is wrapped as out-only, so the native method writes the bound object into it. The
        // url and lpId arguments are read-only inputs.
        invokeStandardVirtualMethod(6, (byte) 2, new Parameter[]{
            url == null ? PTR_NULL : new Pointer.Const(url),
            lpId == null ? PTR_NULL : new Pointer.Const(lpId),
            ppvOut == null ? PTR_NULL : new Pointer.OutOnly(ppvOut),});
    }

    public void enumUrls(IEnumStatUrl ppenum) throws ComException
    {
        // The enumerator is cast to Parameter so it can be wrapped as an out-only pointer that the
        // native method fills. The cast throws ClassCastException if the given IEnumStatUrl is not
        // also a Parameter.
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{
            ppenum == null ? PTR_NULL : new Pointer.OutOnly((Parameter)ppenum),});
    }

    // methods of IUnknown

    public IID getIID()
    {
        return urlHistoryStgIid;
    }

    public Object clone()
    {
        // Builds the copy from this instance through the constructor taking an IUnknownImpl, which
        // is the most specific overload for this.
        return new IUrlHistoryStgImpl(this);
    }
}
