/*
 * Java view of a COM interface that supplies bind settings and requested bind strings to a
 * protocol.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IInternetBindInfo extends IUnknown {
    String INTERFACE_IDENTIFIER = "{79EAC9E1-BAF9-11CE-8C82-00AA004BA90B}";
    /**
     * Fills pbindinfo with the bind settings.
     */
    void getBindInfo(UInt32 dwFlags, tagBindInfo pbindinfo)
            throws ComException;
    /**
     * Asks for cEl strings of the given type, and the count actually returned comes back in
     * pcElFetched.
     */
    void getBindString(UInt32 ulStringType, Pointer ppwzStrs, UInt32 cEl, UInt32 pcElFetched)
            throws ComException;
}
