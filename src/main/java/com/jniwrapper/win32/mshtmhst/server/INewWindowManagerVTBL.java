/*
 * Declares the single callback slot, evaluateNewWindow, that a Java COM server adds after IUnknown
 * for INewWindowManager. It returns an HRESULT.
 */
package com.jniwrapper.win32.mshtmhst.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

/**
 * Describes the vtable that a Java-side COM server exposes for INewWindowManager.
 */
public class INewWindowManagerVTBL extends IUnknownVTBL
{
    public INewWindowManagerVTBL(CoClassMetaInfo coClass)
    {
        super(coClass);

        // The parameters must match the native argument list in count, order and width: four wide
        // strings, one signed 32-bit value, then two unsigned 32-bit values. A missing or widened
        // entry would misalign every argument after it.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback("evaluateNewWindow", new HResult(), new Parameter[]{
                new WideString(), // pszUrl
                new WideString(), // pszName
                new WideString(), // pszUrlContext
                new WideString(), // pszFeatures
                new Int32(),      // fReplace
                new UInt32(),     // dwFlags
                new UInt32(),     // dwUserActionTime
            }),
        });
    }
}
