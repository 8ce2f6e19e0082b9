package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Const;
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
import com.jniwrapper.win32.mshtmhst.IUrlHistoryStg2;
import com.jniwrapper.win32.ole.IOleCommandTarget;

/**
 * Contains implementation of IUrlHistoryStg2 interface.
 */
public class IUrlHistoryStg2Impl extends IUrlHistoryStgImpl implements IUrlHistoryStg2 {

    /**
     * Canonical identifier string for IUrlHistoryStg2 interface.
     */
    public static final String INTERFACE_IDENTIFIER = "{AFA0DC11-C313-11D0-831A-00C04FD5AE38}";

    /**
     * Parsed once per class load, and the same instance is shared by all wrappers.
     */
    private static final IID interfaceIID = IID.create(INTERFACE_IDENTIFIER);

    public IUrlHistoryStg2Impl() {
    }

    public IUrlHistoryStg2Impl(IUnknownImpl obj) throws ComException {
        super(obj);
    }

    /**
     * IUrlHistoryStg2Impl constructor. An object by the argument should support the interface.
     * @param iunk object that supports IUrlHistoryStg2 interface
     */
    public IUrlHistoryStg2Impl(IUnknown iunk) throws ComException {
        super(iunk);
    }

    /**
     * IUrlHistoryStg2Impl constructor.
     * Loads the component by <code>clsid</code> using specified context <code>ctx</code>.
     */
    public IUrlHistoryStg2Impl(CLSID clsid, ClsCtx ctx) throws ComException {
        super(clsid, ctx);
    }

    /**
     * IUrlHistoryStg2Impl constructor.
     * Loads an object by <code>clsid</code> with the outer unknown interface specified with the parameter <code>unkOuter</code>
     */
    public IUrlHistoryStg2Impl(CLSID clsid, IUnknownImpl unkOuter, ClsCtx ctx) throws ComException {
        super(clsid, unkOuter, ctx);
    }

	/**
	 * Slot 8 comes after the slots used by IUrlHistoryStgImpl. The two strings are passed as const
	 * pointers and the two interfaces as const values. Any null argument becomes a null pointer.
	 */
	public void addUrlAndNotify(WideString url, WideString pocsTitle, UInt32 flags, Int32 fWriteHistory, IOleCommandTarget poctNotify, IUnknown punkISFolder) throws ComException {
    invokeStandardVirtualMethod(8, (byte) 2, new Parameter[] {
            (url == null ? PTR_NULL : new Pointer.Const(url)),
            (pocsTitle == null ? PTR_NULL : new Pointer.Const(pocsTitle)),
            flags,
            fWriteHistory,
            (poctNotify == null ? PTR_NULL : new Const((Parameter) poctNotify)),
            (punkISFolder == null ? PTR_NULL : new Const((Parameter) punkISFolder))});
	}

	/**
	 * Slot 9 takes no arguments, so an empty parameter array is passed.
	 */
	public void clearHistory() throws ComException {
    invokeStandardVirtualMethod(9, (byte) 2, new Parameter[0]);
	}

    public IID getIID() {
        return interfaceIID;
    }

    /**
     * The clone wraps the same underlying COM object.
     */
    public Object clone() {
        return new IUrlHistoryStg2Impl(this);
    }
}
