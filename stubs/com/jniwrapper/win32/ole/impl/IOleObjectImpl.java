/* Stand-in for the native bridge's IOleObject wrapper (no Windows here): delegates every call to the peer object
   (see IUnknownImpl), which must implement IOleObject. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.LongInt;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IOleClientSite;
import com.jniwrapper.win32.ole.IOleObject;
import com.jniwrapper.win32.ole.types.OleClose;
import com.jniwrapper.win32.ui.Wnd;

public class IOleObjectImpl extends IUnknownImpl implements IOleObject
{
    public static final String INTERFACE_IDENTIFIER = IOleObject.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IOleObjectImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IOleObjectImpl(IUnknown other)
    {
        super(other);
    }

    public void setClientSite(IOleClientSite clientSite)
    {
        peerAs(IOleObject.class).setClientSite(clientSite);
    }

    public void close(OleClose saveOption)
    {
        peerAs(IOleObject.class).close(saveOption);
    }

    public void doVerb(LongInt verb, Msg msg, IOleClientSite activeSite, LongInt lindex, Wnd hwndParent, Rect posRect)
    {
        peerAs(IOleObject.class).doVerb(verb, msg, activeSite, lindex, hwndParent, posRect);
    }

    public void update()
    {
        peerAs(IOleObject.class).update();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IOleObjectImpl(this);
    }
}
