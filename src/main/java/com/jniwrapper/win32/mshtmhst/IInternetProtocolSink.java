/*
 * COM interface binding with four void methods that accept native wrapper values and signal
 * failure through ComException. IInternetProtocolRoot.start is handed an object of this type.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IInternetProtocolSink extends IUnknown
{
    public static final String INTERFACE_IDENTIFIER = "{79EAC9E5-BAF9-11CE-8C82-00AA004BA90B}";

    /**
     * Receives a tagProtocolData, the structure type IInternetProtocolRoot.invokeContinue also
     * accepts.
     */
    void invokeSwitch(tagProtocolData pProtocolData) throws ComException;

    void reportProgress(UInt32 ulStatusCode, WideString szStatusText) throws ComException;

    void reportData(UInt32 grfBSCF, UInt32 ulProgress, UInt32 ulProgressMax) throws ComException;

    void reportResult(HResult hrResult, UInt32 dwError, WideString szResult) throws ComException;
}
