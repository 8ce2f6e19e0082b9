/*
 * Declares the one callback slot, allowFocusChange, that a Java COM server adds after IUnknown for
 * IProtectFocus. It returns an HRESULT and receives a pointer to a Boolean.
 */
package com.jniwrapper.win32.mshtmhst.server;

import com.jniwrapper.Bool;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

/**
 * Describes the vtable that a Java-side COM server exposes for IProtectFocus.
 */
public class IProtectFocusVTBL extends IUnknownVTBL
{
    public IProtectFocusVTBL(CoClassMetaInfo coClass)
    {
        super(coClass);

        // Being the only entry, this callback takes the first slot after the IUnknown methods.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback("allowFocusChange", new HResult(), new Parameter[]{
                new Pointer(new Bool()), // pfAllow
            }),
        });
    }
}
