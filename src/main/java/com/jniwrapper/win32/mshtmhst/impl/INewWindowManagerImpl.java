package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Int32;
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
import com.jniwrapper.win32.mshtmhst.INewWindowManager;

/**
 * Contains implementation of INewWindowManager interface.
 */
public class INewWindowManagerImpl extends IUnknownImpl implements INewWindowManager {

    /**
     * Canonical identifier string for INewWindowManager interface.
     */
    public static final String INTERFACE_IDENTIFIER = "{D2BC4C84-3F72-4A52-A604-7BCBF3982CBB}";

    /**
     * Parsed once per class load, and the same instance is shared by all wrappers.
     */
    private static final IID interfaceIID = IID.create(INTERFACE_IDENTIFIER);

    public INewWindowManagerImpl() {
    }

    public INewWindowManagerImpl(IUnknownImpl obj) throws ComException {
        super(obj);
    }

    /**
     * INewWindowManagerImpl constructor. An object by the argument should support the interface.
     * @param iunk object that supports INewWindowManager interface
     */
    public INewWindowManagerImpl(IUnknown iunk) throws ComException {
        super(iunk);
    }

    /**
     * INewWindowManagerImpl constructor.
     * Loads the component by <code>clsid</code> using specified context <code>ctx</code>.
     */
    public INewWindowManagerImpl(CLSID clsid, ClsCtx ctx) throws ComException {
        super(clsid, ctx);
    }

    /**
     * INewWindowManagerImpl constructor.
     * Loads an object by <code>clsid</code> with the outer unknown interface specified with the parameter <code>unkOuter</code>
     */
    public INewWindowManagerImpl(CLSID clsid, IUnknownImpl unkOuter, ClsCtx ctx) throws ComException {
        super(clsid, unkOuter, ctx);
    }

	/**
	 * Slot 3, directly after IUnknown. Each string is passed as a const pointer, and a null string
	 * becomes a null pointer. The remaining three integers are passed by value in the order shown.
	 */
	public void evaluateNewWindow(WideString pszUrl, WideString pszName, WideString pszUrlContext, WideString pszFeatures, Int32 fReplace, UInt32 dwFlags, UInt32 dwUserActionTime) throws ComException {
    invokeStandardVirtualMethod(3, (byte) 2, new Parameter[] {
            (pszUrl == null ? PTR_NULL : new Pointer.Const(pszUrl)),
            (pszName == null ? PTR_NULL : new Pointer.Const(pszName)),
            (pszUrlContext == null ? PTR_NULL : new Pointer.Const(pszUrlContext)),
            (pszFeatures == null ? PTR_NULL : new Pointer.Const(pszFeatures)),
            fReplace,
            dwFlags,
            dwUserActionTime});
	}

    public IID getIID() {
        return interfaceIID;
    }

    /**
     * The clone wraps the same underlying COM object.
     */
    public Object clone() {
        return new INewWindowManagerImpl(this);
    }
}
