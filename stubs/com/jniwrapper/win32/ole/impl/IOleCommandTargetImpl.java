/* Stand-in for the native bridge's IOleCommandTarget wrapper (no Windows here): delegates every call to the peer object
   (see IUnknownImpl), which must implement IOleCommandTarget. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IOleCommandTarget;
import com.jniwrapper.win32.ole.types.OleCmd;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdText;

public class IOleCommandTargetImpl extends IUnknownImpl implements IOleCommandTarget
{
    public static final String INTERFACE_IDENTIFIER = IOleCommandTarget.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IOleCommandTargetImpl()
    {
    }

    public IOleCommandTargetImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IOleCommandTargetImpl(IUnknown other)
    {
        super(other);
    }

    public IOleCommandTargetImpl(CLSID clsid, ClsCtx context)
    {
        super(clsid, context);
    }

    public IOleCommandTargetImpl(CLSID clsid, IUnknown outer, ClsCtx context)
    {
        super(clsid, outer, context);
    }

    public void queryStatus(GUID pguidCmdGroup, Int32 cCmds, OleCmd prgCmds, OleCmdText pCmdText)
    {
        peerAs(IOleCommandTarget.class).queryStatus(pguidCmdGroup, cCmds, prgCmds, pCmdText);
    }

    public void exec(GUID pguidCmdGroup, Int32 nCmdID, OleCmdExecOpt nCmdexecopt, Variant pvaIn, Variant pvaOut)
    {
        peerAs(IOleCommandTarget.class).exec(pguidCmdGroup, nCmdID, nCmdexecopt, pvaIn, pvaOut);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IOleCommandTargetImpl(this);
    }
}
