/* Stand-in for the native bridge's IDropTarget wrapper (no Windows here): delegates every call to the peer object
   (see IUnknownImpl), which must implement IDropTarget. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IDropTarget;

public class IDropTargetImpl extends IUnknownImpl implements IDropTarget
{
    public static final String INTERFACE_IDENTIFIER = IDropTarget.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IDropTargetImpl()
    {
    }

    public IDropTargetImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IDropTargetImpl(this);
    }
}
