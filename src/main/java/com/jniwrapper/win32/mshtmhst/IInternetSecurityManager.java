/*
 * COM interface binding for URL zone mapping, security IDs, URL-action policy and zone patterns,
 * with a site object that is set and read through setSecuritySite and getSecuritySite. Every
 * method returns void and declares ComException, so any data a caller reads back has to come from
 * the wrapper objects it passed in.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.UInt8;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IEnumString;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.GUID;

public interface IInternetSecurityManager extends IUnknown
{
    public static final String INTERFACE_IDENTIFIER = "{79EAC9EE-BAF9-11CE-8C82-00AA004BA90B}";

    void setSecuritySite(IInternetSecurityMgrSite pSite) throws ComException;

    void getSecuritySite(IInternetSecurityMgrSite ppSite) throws ComException;

    void mapUrlToZone(WideString pwszUrl, UInt32 pdwZone, UInt32 dwFlags) throws ComException;

    void getSecurityId(WideString pwszUrl, UInt8 pbSecurityId, UInt32 pcbSecurityId, UInt32 dwReserved) throws ComException;

    /**
     * Policy and context go in as untyped pointers, each followed by a UInt32 named as its size.
     */
    void processUrlAction(WideString pwszUrl, UInt32 dwAction, Pointer.Void ppPolicy, UInt32 cbPolicy, Pointer.Void pContext, UInt32 cbContext, UInt32 dwFlags, UInt32 dwReserved) throws ComException;

    /**
     * Unlike processUrlAction, the policy slot here is a plain Pointer and the context a UInt8
     * rather than untyped pointers.
     */
    void queryCustomPolicy(WideString pwszUrl, GUID guidKey, Pointer ppPolicy, UInt32 cbPolicy, UInt8 pContext, UInt32 cbContext, UInt32 dwReserved) throws ComException;

    void setZoneMapping(UInt32 dwZone, WideString lpszPattern, UInt32 dwFlags) throws ComException;

    void getZoneMappings(UInt32 dwZone, IEnumString ppenumString, UInt32 dwFlags) throws ComException;
}
