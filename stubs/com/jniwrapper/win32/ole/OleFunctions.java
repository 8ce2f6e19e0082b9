/* Stand-in for the OLE library functions of the native bridge (no Windows here): they work on the Java peers of
   the COM objects. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.gdi.DC;
import com.jniwrapper.win32.ole.types.DvAspect;

public final class OleFunctions
{
    private static final int E_INVALIDARG = 0x80070057;
    private static final int E_NOINTERFACE = 0x80004002;

    private OleFunctions()
    {
    }

    /**
     * Puts the object into the running state; stand-in objects run as soon as they exist.
     */
    public static void oleRun(IUnknown object)
    {
        if (object == null || object.isNull())
        {
            throw new ComException(E_INVALIDARG, "oleRun on a null object");
        }
    }

    /**
     * Installs the menu dispatching for the shared menu; there are no native menus here, so only the
     * arguments are checked.
     */
    public static void oleSetMenuDescriptor(Int32 holemenu, Int32 hwndFrame, Int32 hwndActiveObject,
                                            IOleInPlaceFrame frame, IOleInPlaceActiveObject activeObject)
    {
        if (holemenu.getValue() != 0 && (frame == null || frame.isNull()))
        {
            throw new ComException(E_INVALIDARG, "oleSetMenuDescriptor without a frame");
        }
    }

    /**
     * Draws the object into the device context through its IViewObject.
     */
    public static void oleDraw(IUnknown object, DvAspect aspect, DC dc, Rect bounds)
    {
        Object peer = IUnknownImpl.peerOf(object);
        if (!(peer instanceof IViewObject))
        {
            throw new ComException(E_NOINTERFACE, (peer == null ? "null" : peer.getClass().getName())
                    + " does not support IViewObject");
        }
        ((IViewObject) peer).draw(aspect, dc, bounds);
    }
}
