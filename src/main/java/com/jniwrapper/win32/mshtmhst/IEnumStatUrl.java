/*
 * Java view of a COM enumerator over StatUrl entries with the usual next, skip, reset and clone
 * steps, plus a filter setter. next reports how many entries it fetched through pceltFetched.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IEnumStatUrl extends IUnknown {
    String INTERFACE_IDENTIFIER = "{3C374A42-BAE4-11CF-BF7D-00AA006946EE}";

    void next(UInt32 celt, StatUrl pstatUrl, UInt32 pceltFetched) throws ComException;
    void skip(UInt32 celt) throws ComException;
    void reset() throws ComException;
    void invokeClone(IEnumStatUrl ppenum) throws ComException;
    void setFilter(WideString poszFilter, UInt32 dwFlags) throws ComException;
}
