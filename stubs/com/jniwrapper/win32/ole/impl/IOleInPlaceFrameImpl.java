/* Stand-in for the native bridge's IOleInPlaceFrame wrapper (no Windows here): delegates every call to the peer object
   (see IUnknownImpl), which must implement IOleInPlaceFrame. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IOleInPlaceActiveObject;
import com.jniwrapper.win32.ole.IOleInPlaceFrame;
import com.jniwrapper.win32.ole.IOleInPlaceUIWindow;
import com.jniwrapper.win32.ole.IOleWindow;
import com.jniwrapper.win32.ole.types.OleMenuGroupWidths;

public class IOleInPlaceFrameImpl extends IUnknownImpl implements IOleInPlaceFrame
{
    public static final String INTERFACE_IDENTIFIER = IOleInPlaceFrame.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IOleInPlaceFrameImpl()
    {
    }

    public IOleInPlaceFrameImpl(IUnknownImpl other)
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

    public Rect getBorder()
    {
        return peerAs(IOleInPlaceUIWindow.class).getBorder();
    }

    public void requestBorderSpace(Rect borderWidths)
    {
        peerAs(IOleInPlaceUIWindow.class).requestBorderSpace(borderWidths);
    }

    public void setBorderSpace(Rect borderWidths)
    {
        peerAs(IOleInPlaceUIWindow.class).setBorderSpace(borderWidths);
    }

    public void setActiveObject(IOleInPlaceActiveObject activeObject, OleStr objectName)
    {
        peerAs(IOleInPlaceUIWindow.class).setActiveObject(activeObject, objectName);
    }

    public void insertMenus(Int32 hmenuShared, OleMenuGroupWidths menuWidths)
    {
        peerAs(IOleInPlaceFrame.class).insertMenus(hmenuShared, menuWidths);
    }

    public void setMenu(Int32 hmenuShared, Int32 holemenu, Int32 hwndActiveObject)
    {
        peerAs(IOleInPlaceFrame.class).setMenu(hmenuShared, holemenu, hwndActiveObject);
    }

    public void removeMenus(Int32 hmenuShared)
    {
        peerAs(IOleInPlaceFrame.class).removeMenus(hmenuShared);
    }

    public void setStatusText(OleStr statusText)
    {
        peerAs(IOleInPlaceFrame.class).setStatusText(statusText);
    }

    public void enableModeless(VariantBool enable)
    {
        peerAs(IOleInPlaceFrame.class).enableModeless(enable);
    }

    public void translateAccelerator(Msg lpmsg, Int16 wID)
    {
        peerAs(IOleInPlaceFrame.class).translateAccelerator(lpmsg, wID);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IOleInPlaceFrameImpl(this);
    }
}
