/* Stand-in for the native bridge's IOleWindow wrapper (no Windows here): delegates every call to the peer object
   (see IUnknownImpl), which must implement IOleWindow. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IOleWindow;

public class IOleWindowImpl extends IUnknownImpl implements IOleWindow
{
    public static final String INTERFACE_IDENTIFIER = IOleWindow.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IOleWindowImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IOleWindowImpl(IUnknown other)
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

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IOleWindowImpl(this);
    }
}
