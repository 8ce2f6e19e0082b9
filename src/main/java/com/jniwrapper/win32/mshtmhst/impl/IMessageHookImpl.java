package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IMessageHook;

/**
 * Contains implementation of IMessageHook interface.
 */
public class IMessageHookImpl extends IUnknownImpl implements IMessageHook {

    /**
     * Canonical identifier string for IMessageHook interface.
     */
    public static final String INTERFACE_IDENTIFIER = "{EF191B2A-452F-42A3-9B4B-D2399A3D7DE0}";

    /**
     * Parsed once per class load, and the same instance is shared by all wrappers.
     */
    private static final IID interfaceIID = IID.create(INTERFACE_IDENTIFIER);

    public IMessageHookImpl() {
    }

    public IMessageHookImpl(IUnknownImpl obj) throws ComException {
        super(obj);
    }

    /**
     * IMessageHookImpl constructor. An object by the argument should support the interface.
     * @param iunk object that supports IMessageHook interface
     */
    public IMessageHookImpl(IUnknown iunk) throws ComException {
        super(iunk);
    }

    /**
     * IMessageHookImpl constructor.
     * Loads the component by <code>clsid</code> using specified context <code>ctx</code>.
     */
    public IMessageHookImpl(CLSID clsid, ClsCtx ctx) throws ComException {
        super(clsid, ctx);
    }

    /**
     * IMessageHookImpl constructor.
     * Loads an object by <code>clsid</code> with the outer unknown interface specified with the parameter <code>unkOuter</code>
     */
    public IMessageHookImpl(CLSID clsid, IUnknownImpl unkOuter, ClsCtx ctx) throws ComException {
        super(clsid, unkOuter, ctx);
    }

    /**
     * Slot 3 is the first method after the three IUnknown slots. All seven 32-bit values are
     * passed by value in this order.
     */
    public void message(Int32 hWnd, Int32 nMessage, Int32 wParam, Int32 lParam, Int32 nTime, Int32 x, Int32 y) throws ComException {
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{
            hWnd,
            nMessage,
            wParam,
            lParam,
            nTime,
            x,
            y});
    }

    public IID getIID() {
        return interfaceIID;
    }

    /**
     * The clone wraps the same underlying COM object.
     */
    public Object clone() {
        return new IMessageHookImpl(this);
    }
}
