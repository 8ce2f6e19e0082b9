/*
 * Declares a COM interface binding whose methods take wrapper objects for native strings, integers
 * and result codes, and report failure by throwing ComException. start receives an
 * IInternetProtocolSink and a bind-info object, tying it to the sink interface declared alongside
 * it.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IInternetProtocolRoot extends IUnknown
{
    public static final String INTERFACE_IDENTIFIER = "{79EAC9E3-BAF9-11CE-8C82-00AA004BA90B}";

    void start(WideString szUrl, IInternetProtocolSink pIProtSink, IInternetBindInfo pIBindInfo, UInt32 grfPI, UInt32 dwReserved) throws ComException;

    /**
     * Takes the same tagProtocolData structure type that IInternetProtocolSink.invokeSwitch
     * receives.
     */
    void invokeContinue(tagProtocolData pProtocolData) throws ComException;

    void abort(HResult hrReason, UInt32 dwOptions) throws ComException;

    void terminate(UInt32 dwOptions) throws ComException;

    void suspend() throws ComException;

    void resume() throws ComException;
}
