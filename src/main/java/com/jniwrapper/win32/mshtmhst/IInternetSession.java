/*
 * COM interface binding for registering protocol namespace handlers and MIME filters through class
 * factories, creating bindings that involve an IInternetProtocol, and setting or reading session
 * options. Each register method has an unregister counterpart that takes the same IClassFactory
 * plus the protocol or type string.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IClassFactory;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.ole.IBindCtx;

public interface IInternetSession extends IUnknown
{
    public static final String INTERFACE_IDENTIFIER = "{79EAC9E7-BAF9-11CE-8C82-00AA004BA90B}";

    /**
     * Patterns are passed as a raw Pointer beside a separate UInt32 count rather than as a Java
     * array.
     */
    void registerNameSpace(IClassFactory pCF, GUID clsid, WideString pwzProtocol, UInt32 cPatterns, Pointer pwzPatterns, UInt32 dwReserved) throws ComException;

    void unregisterNameSpace(IClassFactory pCF, WideString pszProtocol) throws ComException;

    void registerMimeFilter(IClassFactory pCF, GUID clsid, WideString pwzType) throws ComException;

    void unregisterMimeFilter(IClassFactory pCF, WideString pwzType) throws ComException;

    void createBinding(IBindCtx pBC, WideString szUrl, IUnknown pUnkOuter, IUnknown ppUnk, IInternetProtocol ppOInetProt, UInt32 dwOption) throws ComException;

    void setSessionOption(UInt32 dwOption, Pointer.Void pBuffer, UInt32 dwBufferLength, UInt32 dwReserved) throws ComException;

    void getSessionOption(UInt32 dwOption, Pointer.Void pBuffer, UInt32 pdwBufferLength, UInt32 dwReserved) throws ComException;
}
