/*
 * Java view of a COM interface called around an HTTP transaction. beginningTransaction gets the
 * URL and headers before the request and can add headers through a pointer. onResponse gets the
 * response code and headers.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHttpNegotiate extends IUnknown {
    String INTERFACE_IDENTIFIER = "{79EAC9D2-BAF9-11CE-8C82-00AA004BA90B}";

    void beginningTransaction(OleStr szURL, OleStr szHeaders, UInt32 dwReserved, Pointer ppszAdditionalHeaders)
            throws ComException;
    void onResponse(UInt32 dwResponseCode, OleStr szResponseHeaders, OleStr szRequestHeaders, Pointer pszAdditionalRequestHeaders)
            throws ComException;
}
