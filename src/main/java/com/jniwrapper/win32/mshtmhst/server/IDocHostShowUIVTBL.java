/*
 * Builds the vtable layout for a Java-implemented IDocHostShowUI: one callback per interface
 * method, each returning an HRESULT and carrying parameter templates in native argument order.
 */
package com.jniwrapper.win32.mshtmhst.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.Point;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;
import com.jniwrapper.win32.ui.Wnd;

/**
 * Describes the vtable that a Java-side COM server exposes for IDocHostShowUI.
 */
public class IDocHostShowUIVTBL extends IUnknownVTBL
{
    public IDocHostShowUIVTBL(CoClassMetaInfo coClass)
    {
        // The IUnknown methods that every COM vtable begins with are left to the base class, so
        // the entries added below follow them.
        super(coClass);

        // Array order is slot order: showMessage must come before showHelp as in the native
        // interface, and each Parameter list must match the native arguments one for one, or a
        // call reads the wrong values. plResult is a pointer to an Int32 so the button id can be
        // written back to the caller.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback("showMessage", new HResult(), new Parameter[]{
                new Wnd(),          // hwnd
                new OleStr(),       // lpstrText
                new OleStr(),       // lpstrCaption
                new UInt32(),       // dwType
                new OleStr(),       // lpstrHelpFile
                new UInt32(),       // dwHelpContext
                new Pointer(new Int32()), // plResult
            }),
            new CoInterfaceVTBL.VirtualMethodCallback("showHelp", new HResult(), new Parameter[]{
                new Wnd(),          // hwnd
                new OleStr(),       // pszHelpFile
                new UInt(),         // uCommand
                new UInt32(),       // dwData
                new Point(),        // ptMouse
                new IDispatchImpl(),  // pDispatchObjectHit
            }),
        });
    }
}
