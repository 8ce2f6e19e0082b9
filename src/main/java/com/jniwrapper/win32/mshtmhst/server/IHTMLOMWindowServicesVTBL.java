/*
 * Builds the callback table that a Java COM server registers for IHTMLOMWindowServices. The
 * IUnknown slots come from the superclass, followed by four methods. Each of the four takes two
 * signed 32-bit integers and returns an HRESULT.
 */
package com.jniwrapper.win32.mshtmhst.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

/**
 * Describes the vtable that a Java-side COM server exposes for IHTMLOMWindowServices.
 */
public class IHTMLOMWindowServicesVTBL extends IUnknownVTBL
{
    public IHTMLOMWindowServicesVTBL(CoClassMetaInfo coClass)
    {
        super(coClass);

        // Native callers reach these callbacks by position after the IUnknown slots, so the
        // sequence moveTo, moveBy, resizeTo, resizeBy must not change.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback("moveTo", new HResult(), new Parameter[]{new Int32(), new Int32()}),
            new CoInterfaceVTBL.VirtualMethodCallback("moveBy", new HResult(), new Parameter[]{new Int32(), new Int32()}),
            new CoInterfaceVTBL.VirtualMethodCallback("resizeTo", new HResult(), new Parameter[]{new Int32(), new Int32()}),
            new CoInterfaceVTBL.VirtualMethodCallback("resizeBy", new HResult(), new Parameter[]{new Int32(), new Int32()}),
        });
    }
}
