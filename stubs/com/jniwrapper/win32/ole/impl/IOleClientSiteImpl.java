/* Stand-in for the native bridge's IOleClientSite wrapper (no Windows here): delegates every call to the peer object
   (see IUnknownImpl), which must implement IOleClientSite. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IMoniker;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IOleClientSite;
import com.jniwrapper.win32.ole.IOleContainer;
import com.jniwrapper.win32.ole.types.OleGetMoniker;
import com.jniwrapper.win32.ole.types.OleWhichMk;

public class IOleClientSiteImpl extends IUnknownImpl implements IOleClientSite
{
    public static final String INTERFACE_IDENTIFIER = IOleClientSite.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IOleClientSiteImpl()
    {
    }

    public IOleClientSiteImpl(IUnknownImpl other)
    {
        super(other);
    }

    public void saveObject()
    {
        peerAs(IOleClientSite.class).saveObject();
    }

    public IMoniker getMoniker(OleGetMoniker assign, OleWhichMk whichMoniker)
    {
        return peerAs(IOleClientSite.class).getMoniker(assign, whichMoniker);
    }

    public IOleContainer getContainer()
    {
        return peerAs(IOleClientSite.class).getContainer();
    }

    public void showObject()
    {
        peerAs(IOleClientSite.class).showObject();
    }

    public void onShowWindow(VariantBool show)
    {
        peerAs(IOleClientSite.class).onShowWindow(show);
    }

    public void requestNewObjectLayout()
    {
        peerAs(IOleClientSite.class).requestNewObjectLayout();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IOleClientSiteImpl(this);
    }
}
