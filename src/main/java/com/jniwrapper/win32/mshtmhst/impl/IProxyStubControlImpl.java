package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IProxyStubControl;

/**
 * Wrapper for IProxyStubControl, which occupies slots 3 and 4. IIsolatedProcessControlImpl extends
 * this class and starts its own methods at slot 5, so adding a slot here would shift all of them.
 */
public class IProxyStubControlImpl extends IUnknownImpl implements IProxyStubControl {

    /**
     * Canonical identifier string for IProxyStubControl interface.
     */
    public static final String INTERFACE_IDENTIFIER = "{EED79075-C024-46A5-9610-5946411849A8}";

    /**
     * Parsed once per class load, and the same instance is shared by all wrappers.
     */
    private static final IID interfaceIID = IID.create(INTERFACE_IDENTIFIER);

    public IProxyStubControlImpl() {
    }

    public IProxyStubControlImpl(IUnknownImpl obj) throws ComException {
        super(obj);
    }

    /**
     * IProxyStubControlImpl constructor. An object by the argument should support the interface.
     * @param iunk object that supports IProxyStubControl interface
     */
    public IProxyStubControlImpl(IUnknown iunk) throws ComException {
        super(iunk);
    }

    /**
     * IProxyStubControlImpl constructor.
     * Loads the component by <code>clsid</code> using specified context <code>ctx</code>.
     */
    public IProxyStubControlImpl(CLSID clsid, ClsCtx ctx) throws ComException {
        super(clsid, ctx);
    }

    /**
     * IProxyStubControlImpl constructor.
     * Loads an object by <code>clsid</code> with the outer unknown interface specified with the parameter <code>unkOuter</code>
     */
    public IProxyStubControlImpl(CLSID clsid, IUnknownImpl unkOuter, ClsCtx ctx) throws ComException {
        super(clsid, unkOuter, ctx);
    }

	/**
	 * Slot 3. The IID is passed as a const pointer and the DLL name as a const BStr. A null in
	 * either becomes a null pointer.
	 */
	public void registerPSForInterface(GUID iid, BStr szDllName) throws ComException {
    invokeStandardVirtualMethod(3, (byte) 2, new Parameter[] {
            (iid == null ? PTR_NULL : new Pointer.Const(iid)),
            (szDllName == null ? PTR_NULL : new Const(szDllName))});
	}

	/**
	 * Slot 4. Takes the same IID that was given to registerPSForInterface.
	 */
	public void revokePSForInterface(GUID iid) throws ComException {
    invokeStandardVirtualMethod(4, (byte) 2, new Parameter[] {
            (iid == null ? PTR_NULL : new Pointer.Const(iid))});
	}

    public IID getIID() {
        return interfaceIID;
    }

    /**
     * The clone wraps the same underlying COM object.
     */
    public Object clone() {
        return new IProxyStubControlImpl(this);
    }
}
