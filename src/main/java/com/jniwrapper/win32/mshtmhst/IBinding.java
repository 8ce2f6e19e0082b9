/*
 * Java view of the COM binding object handed to IBindStatusCallback.onStartBinding. It can stop,
 * pause or continue the transfer, read and change its priority, and report the final result.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int32;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.GUID;

public interface IBinding extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{79EAC9C0-BAF9-11CE-8C82-00AA004BA90B}";

    void abort() throws ComException;
    void suspend() throws ComException;
    void resume() throws ComException;


    void setPriority(Int32 nPriority) throws ComException;
    void getPriority(Int32 pnPriority) throws ComException;
    /**
     * Returns the protocol class id, the result code and a result string through its out
     * parameters.
     */
    void remoteGetBindResult(GUID pclsidProtocol, UInt32 pdwResult, Pointer pszResult, UInt32 dwReserved) throws ComException;
}
