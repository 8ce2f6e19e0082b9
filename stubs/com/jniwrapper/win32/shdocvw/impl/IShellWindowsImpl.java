/* Stand-in for the browser's IShellWindows wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IShellWindows fails with E_NOINTERFACE. */
package com.jniwrapper.win32.shdocvw.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.shdocvw.*;

public class IShellWindowsImpl extends IDispatchImpl implements IShellWindows
{
    public static final String INTERFACE_IDENTIFIER = IShellWindows.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IShellWindowsImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IShellWindows.class);
    }

    public IShellWindowsImpl(CLSID clsid, ClsCtx context) throws ComException
    {
        super(clsid, context);
    }

    public Int32 getCount()
    {
        return peerAs(IShellWindows.class).getCount();
    }

    public IDispatch item(Variant index)
    {
        return peerAs(IShellWindows.class).item(index);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IShellWindowsImpl(this);
    }
}
