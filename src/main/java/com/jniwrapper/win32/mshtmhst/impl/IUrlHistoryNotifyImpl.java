package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IUrlHistoryNotify;
import com.jniwrapper.win32.ole.impl.IOleCommandTargetImpl;

/**
 * Contains implementation of IUrlHistoryNotify interface.
 * */
public class IUrlHistoryNotifyImpl extends IOleCommandTargetImpl implements IUrlHistoryNotify {

    /**
     * Canonical identifier string for IUrlHistoryNotify interface.
     */
    public static final String INTERFACE_IDENTIFIER = "{BC40BEC1-C493-11D0-831B-00C04FD5AE38}";

    /**
     * Parsed once per class load, and the same instance is shared by all wrappers.
     */
    private static final IID interfaceIID = IID.create(INTERFACE_IDENTIFIER);

    /**
     * No methods are declared here. Every call goes through the inherited IOleCommandTargetImpl
     * slots, and only the reported IID differs.
     */
    public IUrlHistoryNotifyImpl() {
    }

    public IUrlHistoryNotifyImpl(IUnknownImpl obj) throws ComException {
        super(obj);
    }

    /**
     * IUrlHistoryNotifyImpl constructor. An object by the argument should support the interface.
     * @param iunk object that supports IUrlHistoryNotify interface
     */
    public IUrlHistoryNotifyImpl(IUnknown iunk) throws ComException {
        super(iunk);
    }

    /**
     * IUrlHistoryNotifyImpl constructor.
     * Loads the component by <code>clsid</code> using specified context <code>ctx</code>.
     */
    public IUrlHistoryNotifyImpl(CLSID clsid, ClsCtx ctx) throws ComException {
        super(clsid, ctx);
    }

    /**
     * IUrlHistoryNotifyImpl constructor.
     * Loads an object by <code>clsid</code> with the outer unknown interface specified with the parameter <code>unkOuter</code>
     */
    public IUrlHistoryNotifyImpl(CLSID clsid, IUnknownImpl unkOuter, ClsCtx ctx) throws ComException {
        super(clsid, unkOuter, ctx);
    }

    public IID getIID() {
        return interfaceIID;
    }

    /**
     * The clone wraps the same underlying COM object, and returns this subclass rather than the
     * parent type.
     */
    public Object clone() {
        return new IUrlHistoryNotifyImpl(this);
    }
}
