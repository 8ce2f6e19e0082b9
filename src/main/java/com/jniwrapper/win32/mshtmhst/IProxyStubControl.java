/*
 * COM interface binding for registering a proxy-stub by interface GUID and path, and revoking it
 * by GUID; IIsolatedProcessControl inherits both methods.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.GUID;

public interface IProxyStubControl extends IUnknown
{
    public static final String INTERFACE_IDENTIFIER = "{EED79075-C024-46A5-9610-5946411849A8}";

    void registerPSForInterface(GUID guid, BStr bstrPathName) throws ComException;

    void revokePSForInterface(GUID interfaceId) throws ComException;
}
