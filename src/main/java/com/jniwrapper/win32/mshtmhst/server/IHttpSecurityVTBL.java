/*
 * Declares the callback slots that a Java COM server adds after IUnknown for IHttpSecurity.
 * getWindow receives a GUID pointer and a pointer to a window handle, and onSecurityProblem
 * receives one unsigned 32-bit problem code. Both return an HRESULT.
 */
package com.jniwrapper.win32.mshtmhst.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.ui.Wnd;

/**
 * Describes the vtable that a Java-side COM server exposes for IHttpSecurity: the inherited
 * IWindowForBindingUI method comes first.
 */
public class IHttpSecurityVTBL extends IUnknownVTBL
{
    public IHttpSecurityVTBL(CoClassMetaInfo coClass)
    {
        super(coClass);

        // Native callers index these by slot, so getWindow must stay ahead of onSecurityProblem.
        // Swapping them would send each call to the other callback with the wrong arguments.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback("getWindow", new HResult(), new Parameter[]{
                new Pointer(new GUID()), // rguidReason
                new Pointer(new Wnd()),  // phwnd
            }),
            new CoInterfaceVTBL.VirtualMethodCallback("onSecurityProblem", new HResult(), new Parameter[]{
                new UInt32(), // dwProblem
            }),
        });
    }
}
