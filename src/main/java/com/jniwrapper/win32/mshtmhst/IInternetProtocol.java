/*
 * Extends IInternetProtocolRoot with reading, seeking and locking of the protocol's data. read
 * reports the number of bytes it delivered through pcbRead.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComException;

public interface IInternetProtocol extends IInternetProtocolRoot {
    String INTERFACE_IDENTIFIER = "{79EAC9E4-BAF9-11CE-8C82-00AA004BA90B}";
    void read(Pointer.Void pv, UInt32 cb, UInt32 pcbRead)
            throws ComException;
    void seek(LargeInteger dlibMove, UInt32 dwOrigin, ULargeInteger plibNewPosition)
            throws ComException;
    void lockRequest(UInt32 dwOptions)
            throws ComException;
    void unlockRequest()
            throws ComException;
}
