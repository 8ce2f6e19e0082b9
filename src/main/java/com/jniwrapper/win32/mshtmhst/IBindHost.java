/*
 * Java view of a COM interface that creates a moniker from a name and binds a moniker either to
 * storage or to an object. The bind methods take a bind context, a status callback and the
 * requested interface id.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IMoniker;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IBindCtx;

public interface IBindHost extends IUnknown {
    String INTERFACE_IDENTIFIER = "{FC4801A1-2BA9-11CF-A229-00AA003D7352}";
    /**
     * The created moniker is returned through the mk parameter.
     */
    void CreateMoniker(OleStr name, IBindCtx bc, IMoniker mk, UInt32 reserved)
            throws ComException;
    void MonikerBindToStorage(IMoniker mk, IBindCtx bc, IBindStatusCallback bsc, IID riid, IUnknown ppvObj)
            throws ComException;
    void MonikerBindToObject(IMoniker mk, IBindCtx bc, IBindStatusCallback bsc, IID riid, IUnknown ppvObj)
            throws ComException;
}
