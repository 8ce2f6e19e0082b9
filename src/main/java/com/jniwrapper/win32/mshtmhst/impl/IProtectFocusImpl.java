package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Bool;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IProtectFocus;

/**
 * Contains implementation of IProtectFocus interface.
 */
public class IProtectFocusImpl extends IUnknownImpl implements IProtectFocus {

    /**
     * Canonical identifier string for IProtectFocus interface.
     */
    public static final String INTERFACE_IDENTIFIER = "{D81F90A3-8156-44F7-AD28-5ABB87003274}";

    /**
     * Parsed once per class load, and the same instance is shared by all wrappers.
     */
    private static final IID interfaceIID = IID.create(INTERFACE_IDENTIFIER);

    public IProtectFocusImpl() {
    }

    public IProtectFocusImpl(IUnknownImpl obj) throws ComException {
        super(obj);
    }

    /**
     * IProtectFocusImpl constructor. An object by the argument should support the interface.
     * @param iunk object that supports IProtectFocus interface
     */
    public IProtectFocusImpl(IUnknown iunk) throws ComException {
        super(iunk);
    }

    /**
     * IProtectFocusImpl constructor.
     * Loads the component by <code>clsid</code> using specified context <code>ctx</code>.
     */
    public IProtectFocusImpl(CLSID clsid, ClsCtx ctx) throws ComException {
        super(clsid, ctx);
    }

    /**
     * IProtectFocusImpl constructor.
     * Loads an object by <code>clsid</code> with the outer unknown interface specified with the parameter <code>unkOuter</code>
     */
    public IProtectFocusImpl(CLSID clsid, IUnknownImpl unkOuter, ClsCtx ctx) throws ComException {
        super(clsid, unkOuter, ctx);
    }

    /**
     * Slot 3. The flag is passed by pointer rather than by value, so the native side can write the
     * result into fAllow. A null argument is passed as a null pointer.
     */
    public void allowFocusChange(Bool fAllow) throws ComException {
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{
            (fAllow == null ? PTR_NULL : new Pointer(fAllow))});
    }

    public IID getIID() {
        return interfaceIID;
    }

    /**
     * The clone wraps the same underlying COM object.
     */
    public Object clone() {
        return new IProtectFocusImpl(this);
    }
}
