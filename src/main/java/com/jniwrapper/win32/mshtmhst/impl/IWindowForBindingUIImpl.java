/*
 * Wraps a native COM interface with one method, getWindow, which asks for a window handle for a
 * given reason GUID. The call goes through invokeStandardVirtualMethod at vtable slot 3, the first
 * slot after IUnknown's three, and null arguments are sent as null pointers. Instances can be
 * created from another wrapper, an IUnknown, a class ID or a raw native pointer.
 */
package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IWindowForBindingUI;
import com.jniwrapper.win32.ui.Wnd;

public class IWindowForBindingUIImpl extends IUnknownImpl implements IWindowForBindingUI
{
    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER = "{79eac9d5-bafa-11ce-8c82-00aa004ba90b}";

    private static final IID windowForBindingUiIid = IID.create(INTERFACE_IDENTIFIER);

    public IWindowForBindingUIImpl()
    {
    }

    public IWindowForBindingUIImpl(IUnknownImpl comInterface) throws ComException
    {
        super(comInterface);
    }

    public IWindowForBindingUIImpl(IUnknown comInterface)
    {
        super(comInterface);
    }

    public IWindowForBindingUIImpl(CLSID comClassId, ClsCtx context) throws ComException
    {
        super(comClassId, context);
    }

    public IWindowForBindingUIImpl(CLSID comClassId, IUnknown unkOuter, ClsCtx classContext)
        throws ComException
    {
        super(comClassId, unkOuter, classContext);
    }

    /**
     * Builds the wrapper directly from a native IUnknown pointer rather than from a Java wrapper
     * or a class ID.
     */
    public IWindowForBindingUIImpl(Pointer.Void nativePointerToIUnknown)
    {
        super(nativePointerToIUnknown);
    }

    /*
     * IWindowForBindingUI interface
     */

    public void getWindow(GUID rguidReason, Wnd phwnd) throws ComException
    {
        // rguidReason is only read, so it goes as a const pointer. phwnd is out-only, so the
        // native method writes the window handle into the caller's Wnd.
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{
            (rguidReason == null) ? PTR_NULL : new Pointer.Const(rguidReason),
            (phwnd == null) ? PTR_NULL : new Pointer.OutOnly(phwnd),});
    }

    /*
     * IUnknown interface
     */

    public IID getIID()
    {
        return windowForBindingUiIid;
    }

    public Object clone()
    {
        // Copies through the IUnknownImpl-taking constructor, the most specific overload for this.
        return new IWindowForBindingUIImpl(this);
    }

}
