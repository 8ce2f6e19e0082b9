/* Stand-in for the native bridge's IOleInPlaceActiveObject wrapper (no Windows here): delegates every call to the peer object
   (see IUnknownImpl), which must implement IOleInPlaceActiveObject. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IOleInPlaceActiveObject;
import com.jniwrapper.win32.ole.IOleWindow;

public class IOleInPlaceActiveObjectImpl extends IUnknownImpl implements IOleInPlaceActiveObject
{
    public static final String INTERFACE_IDENTIFIER = IOleInPlaceActiveObject.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IOleInPlaceActiveObjectImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IOleInPlaceActiveObjectImpl(IUnknown other)
    {
        super(other);
    }

    public Int32 getWindow()
    {
        return peerAs(IOleWindow.class).getWindow();
    }

    public void contextSensitiveHelp(VariantBool enterMode)
    {
        peerAs(IOleWindow.class).contextSensitiveHelp(enterMode);
    }

    public void onFrameWindowActivate(VariantBool activate)
    {
        peerAs(IOleInPlaceActiveObject.class).onFrameWindowActivate(activate);
    }

    public void onDocWindowActivate(VariantBool activate)
    {
        peerAs(IOleInPlaceActiveObject.class).onDocWindowActivate(activate);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IOleInPlaceActiveObjectImpl(this);
    }
}
