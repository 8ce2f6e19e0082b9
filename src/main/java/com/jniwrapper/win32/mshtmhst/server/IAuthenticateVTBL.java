/*
 * Builds the native vtable that lets a Java COM server expose an authenticate method on top of the
 * IUnknown entries set up by the base constructor.
 */
package com.jniwrapper.win32.mshtmhst.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;
import com.jniwrapper.win32.ui.Wnd;

public class IAuthenticateVTBL extends IUnknownVTBL
{
    public IAuthenticateVTBL(CoClassMetaInfo coClass)
    {
        super(coClass);

        // The parameter list fixes the native signature: a pointer to a window handle, then two
        // pointer-to-pointer string slots, so the implementation can set the username and password
        // pointers the caller reads.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback("authenticate", new HResult(), new Parameter[]{
                new com.jniwrapper.Pointer(new Wnd()), //hwnd
                new Pointer(new Pointer(WideString.class)), // szUsername
                new Pointer(new Pointer(WideString.class)), // szPassword
            }),
        });

    }

}
