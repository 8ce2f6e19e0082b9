/* Stand-in for the native bridge's IOleControl wrapper (no Windows here): delegates every call to the peer object
   (see IUnknownImpl), which must implement IOleControl. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IOleControl;

public class IOleControlImpl extends IUnknownImpl implements IOleControl
{
    public static final String INTERFACE_IDENTIFIER = IOleControl.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IOleControlImpl()
    {
    }

    public IOleControlImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IOleControlImpl(IUnknown other)
    {
        super(other);
    }

    public void onAmbientPropertyChange(DispID dispID)
    {
        peerAs(IOleControl.class).onAmbientPropertyChange(dispID);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IOleControlImpl(this);
    }
}
