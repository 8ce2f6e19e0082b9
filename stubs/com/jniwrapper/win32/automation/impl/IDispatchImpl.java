/* Stand-in for the native bridge's IDispatch wrapper (no Windows here): delegates to the peer object
   (see IUnknownImpl), which must implement IDispatch. */
package com.jniwrapper.win32.automation.impl;

import com.jniwrapper.ComplexArray;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt16;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.ITypeInfo;
import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.automation.types.DispParams;
import com.jniwrapper.win32.automation.types.ExcepInfo;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.com.types.LocaleID;

public class IDispatchImpl extends IUnknownImpl implements IDispatch
{
    public static final String INTERFACE_IDENTIFIER = IDispatch.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IDispatchImpl()
    {
    }

    public IDispatchImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IDispatchImpl(IUnknown other)
    {
        super(other);
    }

    public IDispatchImpl(CLSID clsid, ClsCtx context)
    {
        super(clsid, context);
    }

    public IDispatchImpl(CLSID clsid, IUnknown outer, ClsCtx context)
    {
        super(clsid, outer, context);
    }

    public UInt getTypeInfoCount()
    {
        return peerAs(IDispatch.class).getTypeInfoCount();
    }

    public ITypeInfo getTypeInfo(UInt index, LocaleID localeID)
    {
        return peerAs(IDispatch.class).getTypeInfo(index, localeID);
    }

    public void getIDsOfNames(IID riid, ComplexArray names, UInt numberNames, LocaleID lcid, ComplexArray ids)
    {
        peerAs(IDispatch.class).getIDsOfNames(riid, names, numberNames, lcid, ids);
    }

    public void invoke(DispID dispId, IID riid, LocaleID lcid, UInt16 wFlags, DispParams params, Variant result,
                       ExcepInfo excepInfo, UInt argErr)
    {
        peerAs(IDispatch.class).invoke(dispId, riid, lcid, wFlags, params, result, excepInfo, argErr);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IDispatchImpl(this);
    }
}
