/*
 * COM interface binding for URL history: adding, deleting and querying entries by wide-string URL,
 * binding to an object by interface GUID, and enumerating entries. queryUrl takes a StatUrl
 * structure, and enumUrls takes an IEnumStatUrl.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.GUID;

public interface IUrlHistoryStg extends IUnknown
{
    public static final String INTERFACE_IDENTIFIER = "{3C374A41-BAE4-11CF-BF7D-00AA006946EE}";

    void addUrl(WideString pocsUrl, WideString pocsTitle, UInt32 dwFlags) throws ComException;

    void deleteUrl(WideString pocsUrl, UInt32 dwFlags) throws ComException;

    void queryUrl(WideString pocsUrl, UInt32 dwFlags, StatUrl lpSTATURL) throws ComException;

    void bindToObject(WideString pocsUrl, GUID riid, Pointer.Void ppvOut) throws ComException;

    void enumUrls(IEnumStatUrl ppEnum) throws ComException;
}
