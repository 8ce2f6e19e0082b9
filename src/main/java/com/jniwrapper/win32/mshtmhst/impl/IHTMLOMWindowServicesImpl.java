/*
 * Java proxy for a COM interface with four window calls in vtable slots 3 to 6 after IUnknown.
 * Each call passes its two Int32 values by value through invokeStandardVirtualMethod. None of them
 * maps null to PTR_NULL, so a null x or y goes into the array as it is.
 */
package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IHTMLOMWindowServices;

public class IHTMLOMWindowServicesImpl extends IUnknownImpl implements IHTMLOMWindowServices
{
    public static final String INTERFACE_IDENTIFIER = "{3050F5FC-98B5-11CF-BB82-00AA00BDCE0B}";
    private static final IID iid = IID.create("{3050F5FC-98B5-11CF-BB82-00AA00BDCE0B}");

    public IHTMLOMWindowServicesImpl()
    {
    }

    public IHTMLOMWindowServicesImpl(IUnknownImpl cls)
        throws ComException
    {
        super(cls);
    }

    public IHTMLOMWindowServicesImpl(IUnknown cls)
        throws ComException
    {
        super(cls);
    }

    public IHTMLOMWindowServicesImpl(CLSID clsid, ClsCtx context)
        throws ComException
    {
        super(clsid, context);
    }

    public IHTMLOMWindowServicesImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx context)
        throws ComException
    {
        super(clsid, outerUnknown, context);
    }

    public void moveTo(Int32 x, Int32 y)
        throws ComException
    {
        // The proxy does no arithmetic of its own: for example, moveBy(10, -5) sends exactly 10
        // and -5 to the native method.
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{x, y});
    }

    public void moveBy(Int32 x, Int32 y)
        throws ComException
    {
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{x, y});
    }

    public void resizeTo(Int32 x, Int32 y)
        throws ComException
    {
        invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]{x, y});
    }

    public void resizeBy(Int32 x, Int32 y)
        throws ComException
    {
        invokeStandardVirtualMethod(6, (byte) 2, new Parameter[]{x, y});
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        // Creates a second Java proxy over the object this one wraps.
        return new IHTMLOMWindowServicesImpl(this);
    }

}
