/*
 * Java view of a COM interface for scheme-specific URL handling: parsing, combining with a base,
 * comparing and querying information. Parsing and combining write into caller buffers whose
 * capacity is given by cchResult, and pcchResult reports the length written. queryInfo writes into
 * a buffer sized by cbBuffer.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IInternetProtocolInfo extends IUnknown {
    String INTERFACE_IDENTIFIER = "{79EAC9EC-BAF9-11CE-8C82-00AA004BA90B}";
    void parseUrl(WideString pwzUrl, tagParseAction ParseAction, UInt32 dwParseFlags, WideString pwzResult, UInt32 cchResult, UInt32 pcchResult, UInt32 dwReserved)
            throws ComException;
    void combineUrl(WideString pwzBaseUrl, WideString pwzRelativeUrl, UInt32 dwCombineFlags, WideString pwzResult, UInt32 cchResult, UInt32 pcchResult, UInt32 dwReserved)
            throws ComException;
    void compareUrl(WideString pwzUrl1, WideString pwzUrl2, UInt32 dwCompareFlags)
            throws ComException;
    void queryInfo(WideString pwzUrl, tagQueryOption QueryOption, UInt32 dwQueryFlags, Pointer.Void pBuffer, UInt32 cbBuffer, UInt32 pcbBuf, UInt32 dwReserved)
            throws ComException;
}
