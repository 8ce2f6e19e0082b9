package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.ole.types.FormatEtc;
import com.jniwrapper.win32.ole.types.StgMedium;

public interface IBindStatusCallback extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{79EAC9C1-BAF9-11CE-8C82-00AA004BA90B}";
    /**
     * Gives the IBinding that can abort, suspend or resume the download in progress.
     */
    void onStartBinding(UInt32 dwReserved, IBinding binding) throws ComException;
    void getPriority(Int32 arg1) throws ComException;
    void onLowResource(UInt32 arg1) throws ComException;
    /**
     * The arguments follow COM order: progress so far, progress maximum, status code and status
     * text.
     */
    void onProgress(UInt32 arg1, UInt32 arg2, UInt32 arg3, WideString arg4) throws ComException;
    /**
     * arg1 carries the final result of the binding.
     */
    void onStopBinding(HResult arg1, WideString arg2) throws ComException;
    void getBindInfo(UInt32 arg1, tagBindInfo arg2) throws ComException;
    void onDataAvailable(UInt32 arg1, UInt32 arg2, FormatEtc arg3, StgMedium arg4) throws ComException;
    void onObjectAvailable(GUID arg1, IUnknown arg2) throws ComException;
}
