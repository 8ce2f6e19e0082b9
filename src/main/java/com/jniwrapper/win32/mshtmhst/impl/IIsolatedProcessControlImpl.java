/*
 * Wraps a COM interface and exposes each of its methods as a Java method that forwards to
 * invokeStandardVirtualMethod with a fixed vtable slot and an array of native parameters. Slots 3
 * and 4 belong to the inherited IProxyStubControlImpl methods, so the methods here take slots 5 to
 * 33 in the order they are declared. Inputs that are null strings or interfaces go out as
 * PTR_NULL. Outputs are fresh holder objects whose address is passed as the last argument, so the
 * native call fills them before they are returned. Several calls hand back handles or cookies that
 * later calls here take as input.
 */
package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.Size;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IIsolatedProcessControl;
import com.jniwrapper.win32.mshtmhst.IMessageHook;

/**
 * The slot numbers follow declaration order: startServer is 5, and each later method is one
 * higher, ending with asyncMoveWindow at 33. Inserting or reordering a method without renumbering
 * would send calls to the wrong native entry.
 */
public class IIsolatedProcessControlImpl extends IProxyStubControlImpl implements IIsolatedProcessControl {

    /**
     * Canonical identifier string for IIsolatedProcessControl interface.
     */
    public static final String INTERFACE_IDENTIFIER = "{C975103B-EA39-4ACB-BF87-DCCD392EF9A7}";

    /**
     * Parsed once when the class loads and shared by all instances; getIID returns it.
     */
    private static final IID interfaceIID = IID.create(INTERFACE_IDENTIFIER);

    public IIsolatedProcessControlImpl() {
    }

    /**
     * clone uses this constructor to build a new wrapper of this same class around an existing
     * object.
     */
    public IIsolatedProcessControlImpl(IUnknownImpl obj) throws ComException {
        super(obj);
    }

    /**
     * IIsolatedProcessControlImpl constructor. An object by the argument should support the interface.
     * @param iunk object that supports IIsolatedProcessControl interface
     */
    public IIsolatedProcessControlImpl(IUnknown iunk) throws ComException {
        super(iunk);
    }

    /**
     * IIsolatedProcessControlImpl constructor.
     * Loads the component by <code>clsid</code> using specified context <code>ctx</code>.
     */
    public IIsolatedProcessControlImpl(CLSID clsid, ClsCtx ctx) throws ComException {
        super(clsid, ctx);
    }

    /**
     * IIsolatedProcessControlImpl constructor.
     * Loads an object by <code>clsid</code> with the outer unknown interface specified with the parameter <code>unkOuter</code>
     */
    public IIsolatedProcessControlImpl(CLSID clsid, IUnknownImpl unkOuter, ClsCtx ctx) throws ComException {
        super(clsid, unkOuter, ctx);
    }

	/**
	 * The clsid goes out as a read-only pointer. punk starts empty and is filled through the
	 * pointer, then returned; if the call throws ComException, nothing is returned.
	 */
	public IUnknown startServer(GUID clsid) throws ComException {
    IUnknownImpl punk = new IUnknownImpl();
    invokeStandardVirtualMethod(5, (byte) 2, new Parameter[] {
            (clsid == null ? PTR_NULL : new Pointer.Const(clsid)),
            (punk == null ? PTR_NULL : new Pointer(punk))});
    return punk;
	}

	/**
	 * The name is wrapped in Const, so the callee gets a read-only argument; a null name becomes a
	 * null pointer rather than an empty string.
	 */
	public void setStopProcessEventName(BStr szName) throws ComException {
    invokeStandardVirtualMethod(6, (byte) 2, new Parameter[] {
            (szName == null ? PTR_NULL : new Const(szName))});
	}

	/**
	 * The process id is passed by value, with no pointer wrapper.
	 */
	public void setParentProcessID(Int32 dwPID) throws ComException {
    invokeStandardVirtualMethod(7, (byte) 2, new Parameter[] {
            dwPID});
	}

	/**
	 * The sink is cast to Parameter, so an IUnknown implementation that is not also a Parameter
	 * fails with ClassCastException before any native call. The returned cookie is the value to
	 * pass to revokeMessageHook at slot 9.
	 */
	public UInt32 registerMessageHook(Int32 ulWindowType, Int32 ulFlags, IUnknown pUnkSink) throws ComException {
    UInt32 pdwCookie = new UInt32();
    invokeStandardVirtualMethod(8, (byte) 2, new Parameter[] {
            ulWindowType,
            ulFlags,
            (pUnkSink == null ? PTR_NULL : new Const((Parameter) pUnkSink)),
            (pdwCookie == null ? PTR_NULL : new Pointer(pdwCookie))});
    return pdwCookie;
	}

	/**
	 * Takes the cookie returned by registerMessageHook and passes it by value.
	 */
	public void revokeMessageHook(UInt32 ulCookie) throws ComException {
    invokeStandardVirtualMethod(9, (byte) 2, new Parameter[] {
            ulCookie});
	}

	/**
	 * Same argument layout as registerMessageHook, but at slot 10; the cookie it returns pairs
	 * with revokeTranslateAcceleratorCallback at slot 11.
	 */
	public UInt32 registerTranslateAcceleratorCallback(Int32 ulWindowType, Int32 ulFlags, IUnknown pUnkSink) throws ComException {
    UInt32 pdwCookie = new UInt32();
    invokeStandardVirtualMethod(10, (byte) 2, new Parameter[] {
            ulWindowType,
            ulFlags,
            (pUnkSink == null ? PTR_NULL : new Const((Parameter) pUnkSink)),
            (pdwCookie == null ? PTR_NULL : new Pointer(pdwCookie))});
    return pdwCookie;
	}

	public void revokeTranslateAcceleratorCallback(UInt32 ulCookie) throws ComException {
    invokeStandardVirtualMethod(11, (byte) 2, new Parameter[] {
            ulCookie});
	}

	/**
	 * Getter half of the pair at slots 12 and 13: the getter passes a pointer to a new
	 * VariantBool, and the setter passes its argument by value.
	 */
	public VariantBool getFailSilently() throws ComException {
    VariantBool disableUIOptions = new VariantBool();
    invokeStandardVirtualMethod(12, (byte) 2, new Parameter[] {
            (disableUIOptions == null ? PTR_NULL : new Pointer(disableUIOptions))});
    return disableUIOptions;
	}

	public void setFailSilently(VariantBool disableUIOptions) throws ComException {
    invokeStandardVirtualMethod(13, (byte) 2, new Parameter[] {
            disableUIOptions});
	}

	/**
	 * Same getter and setter pattern as the fail-silently pair, at slots 14 and 15.
	 */
	public VariantBool getKillSelfAtExit() throws ComException {
    VariantBool killSelfAtExit = new VariantBool();
    invokeStandardVirtualMethod(14, (byte) 2, new Parameter[] {
            (killSelfAtExit == null ? PTR_NULL : new Pointer(killSelfAtExit))});
    return killSelfAtExit;
	}

	public void setKillSelfAtExit(VariantBool killSelfAtExit) throws ComException {
    invokeStandardVirtualMethod(15, (byte) 2, new Parameter[] {
            killSelfAtExit});
	}

	/**
	 * The returned Variant is filled by the native call; its contents are whatever the callee
	 * writes.
	 */
	public Variant getLoadedModulesList() throws ComException {
    Variant listOfLoadedModules = new Variant();
    invokeStandardVirtualMethod(16, (byte) 2, new Parameter[] {
            (listOfLoadedModules == null ? PTR_NULL : new Pointer(listOfLoadedModules))});
    return listOfLoadedModules;
	}

	public void carefulUnloadDllOnExit(BStr dllName) throws ComException {
    invokeStandardVirtualMethod(17, (byte) 2, new Parameter[] {
            (dllName == null ? PTR_NULL : new Const(dllName))});
	}

	/**
	 * The Rect and Size are passed as given, without a Pointer wrapper. The result Variant is the
	 * trailing out argument.
	 */
	public Variant oleDraw(IUnknown punk, Int32 dwDrawAspect, Rect rcRectWBounds, Size pSizeWExtents) throws ComException {
    Variant hRes = new Variant();
    invokeStandardVirtualMethod(18, (byte) 2, new Parameter[] {
            (punk == null ? PTR_NULL : new Const((Parameter) punk)),
            dwDrawAspect,
            rcRectWBounds,
            pSizeWExtents,
            (hRes == null ? PTR_NULL : new Pointer(hRes))});
    return hRes;
	}

	/**
	 * The Int32 returned here is the session handle that the query, set, per-connection and
	 * connect methods take as hInternetSession. internetCloseHandle at slot 29 takes such handles.
	 */
	public Int32 internetOpen(BStr agent, UInt32 dwAccessType, BStr proxy, BStr proxyBypass, UInt32 dwFlags) throws ComException {
    Int32 res = new Int32();
    invokeStandardVirtualMethod(19, (byte) 2, new Parameter[] {
            (agent == null ? PTR_NULL : new Const(agent)),
            dwAccessType,
            (proxy == null ? PTR_NULL : new Const(proxy)),
            (proxyBypass == null ? PTR_NULL : new Const(proxyBypass)),
            dwFlags,
            (res == null ? PTR_NULL : new Pointer(res))});
    return res;
	}

	/**
	 * The option value comes back through the trailing pointer into a new UInt32.
	 */
	public UInt32 internetQueryDWORDOption(Int32 hInternetSession, UInt32 dwOption) throws ComException {
    UInt32 dwValue = new UInt32();
    invokeStandardVirtualMethod(20, (byte) 2, new Parameter[] {
            hInternetSession,
            dwOption,
            (dwValue == null ? PTR_NULL : new Pointer(dwValue))});
    return dwValue;
	}

	/**
	 * Mirror of the query at slot 20, but dwValue is passed by value instead of being filled.
	 */
	public void internetSetDWORDOption(Int32 hInternetSession, UInt32 dwOption, UInt32 dwValue) throws ComException {
    invokeStandardVirtualMethod(21, (byte) 2, new Parameter[] {
            hInternetSession,
            dwOption,
            dwValue});
	}

	/**
	 * Slot 22. Here optionValues and error are passed by pointer. In the set variant at
	 * slot 23, optionValues is passed by value.
	 */
	public void internetQueryPerConnectionOptions(Int32 hInternetSession, BStr connectionName, Variant options, Variant optionValues, UInt32 error) throws ComException {
    // Because error is passed by pointer, the caller must keep its own UInt32 and read it after
    // the call returns; the method itself returns nothing.
    invokeStandardVirtualMethod(22, (byte) 2, new Parameter[] {
            hInternetSession,
            (connectionName == null ? PTR_NULL : new Const(connectionName)),
            options,
            (optionValues == null ? PTR_NULL : new Pointer(optionValues)),
            (error == null ? PTR_NULL : new Pointer(error))});
	}

	/**
	 * Slot 23. Only error is passed by pointer.
	 */
	public void internetSetPerConnectionOptions(Int32 hInternetSession, BStr connectionName, Variant options, Variant optionValues, UInt32 error) throws ComException {
    invokeStandardVirtualMethod(23, (byte) 2, new Parameter[] {
            hInternetSession,
            (connectionName == null ? PTR_NULL : new Const(connectionName)),
            options,
            optionValues,
            (error == null ? PTR_NULL : new Pointer(error))});
	}

	/**
	 * Takes a session handle from internetOpen and returns a connection handle for
	 * httpOpenRequest. The four strings can each be null, which sends a null pointer.
	 */
	public Int32 internetConnect(Int32 hInternetSession, BStr serverName, UInt32 dwPort, BStr username, BStr password, UInt32 dwService, UInt32 dwFlags, UInt32 dwContext) throws ComException {
    Int32 hConnect = new Int32();
    invokeStandardVirtualMethod(24, (byte) 2, new Parameter[] {
            hInternetSession,
            (serverName == null ? PTR_NULL : new Const(serverName)),
            dwPort,
            (username == null ? PTR_NULL : new Const(username)),
            (password == null ? PTR_NULL : new Const(password)),
            dwService,
            dwFlags,
            dwContext,
            (hConnect == null ? PTR_NULL : new Pointer(hConnect))});
    return hConnect;
	}

	/**
	 * Takes the connection handle from internetConnect; the returned request handle is the input
	 * for httpSendRequest. acceptTypes is passed directly as a Variant.
	 */
	public Int32 httpOpenRequest(Int32 hInternetConnect, BStr verb, BStr objectName, BStr version, BStr referrer, Variant acceptTypes, UInt32 dwFlags, UInt32 dwContext) throws ComException {
    Int32 hRequest = new Int32();
    invokeStandardVirtualMethod(25, (byte) 2, new Parameter[] {
            hInternetConnect,
            (verb == null ? PTR_NULL : new Const(verb)),
            (objectName == null ? PTR_NULL : new Const(objectName)),
            (version == null ? PTR_NULL : new Const(version)),
            (referrer == null ? PTR_NULL : new Const(referrer)),
            acceptTypes,
            dwFlags,
            dwContext,
            (hRequest == null ? PTR_NULL : new Pointer(hRequest))});
    return hRequest;
	}

	/**
	 * The headers string may be null; postData is passed directly, so a null there is not replaced
	 * by PTR_NULL.
	 */
	public void httpSendRequest(Int32 hInternetRequest, BStr headers, Variant postData) throws ComException {
    invokeStandardVirtualMethod(26, (byte) 2, new Parameter[] {
            hInternetRequest,
            (headers == null ? PTR_NULL : new Const(headers)),
            postData});
	}

	public void internetSetCookie(BStr url, BStr cookieName, BStr cookieData) throws ComException {
    invokeStandardVirtualMethod(27, (byte) 2, new Parameter[] {
            (url == null ? PTR_NULL : new Const(url)),
            (cookieName == null ? PTR_NULL : new Const(cookieName)),
            (cookieData == null ? PTR_NULL : new Const(cookieData))});
	}

	/**
	 * Unlike internetSetCookie at slot 27, the data comes back through a pointer into a new BStr.
	 */
	public BStr internetGetCookie(BStr url, BStr cookieName) throws ComException {
    BStr cookieData = new BStr();
    invokeStandardVirtualMethod(28, (byte) 2, new Parameter[] {
            (url == null ? PTR_NULL : new Const(url)),
            (cookieName == null ? PTR_NULL : new Const(cookieName)),
            (cookieData == null ? PTR_NULL : new Pointer(cookieData))});
    return cookieData;
	}

	/**
	 * Passes the handle by value; use it for handles from internetOpen, internetConnect or
	 * httpOpenRequest.
	 */
	public void internetCloseHandle(Int32 hInet) throws ComException {
    invokeStandardVirtualMethod(29, (byte) 2, new Parameter[] {
            hInet});
	}

	/**
	 * Uses Int rather than Int32 for the filter type, thread and returned hook handle. The hook
	 * object is cast to Parameter like the sinks above, and the handle it returns goes to
	 * unhookWindowsHook at slot 31.
	 */
	public Int setWindowsHook(Int nFilterType, Int dwThread, IMessageHook windowsProc) throws ComException {
    Int hHook = new Int();
    invokeStandardVirtualMethod(30, (byte) 2, new Parameter[] {
            nFilterType,
            dwThread,
            (windowsProc == null ? PTR_NULL : new Const((Parameter) windowsProc)),
            (hHook == null ? PTR_NULL : new Pointer(hHook))});
    return hHook;
	}

	public void unhookWindowsHook(Int hHook) throws ComException {
    invokeStandardVirtualMethod(31, (byte) 2, new Parameter[] {
            hHook});
	}

	/**
	 * The flag is passed by value.
	 */
	public void installMessageFilter(VariantBool bInstall) throws ComException {
    invokeStandardVirtualMethod(32, (byte) 2, new Parameter[] {
            bInstall});
	}

	/**
	 * Slot 33. Arguments go in the native order: window, x, y, cx, cy, repaint.
	 */
	public void asyncMoveWindow(Int32 hwnd, Int x, Int y, Int cx, Int cy, Int32 repaint) throws ComException {
    // hwnd and repaint use Int32, while the four geometry values use Int.
    invokeStandardVirtualMethod(33, (byte) 2, new Parameter[] {
            hwnd,
            x,
            y,
            cx,
            cy,
            repaint});
	}

    /**
     * Returns the class-wide IID, not one read from the wrapped object.
     */
    public IID getIID() {
        return interfaceIID;
    }

    /**
     * Goes through the IUnknownImpl constructor, so the copy is an IIsolatedProcessControlImpl
     * rather than an instance of the parent type.
     */
    public Object clone() {
        return new IIsolatedProcessControlImpl(this);
    }
}
