/*
 * Java view of the COM callback that a binding calls while it runs. The binding arrives in
 * onStartBinding, then progress, data and object availability are reported, and the binding ends
 * with onStopBinding. The other methods report low resources or let the binding ask the callback
 * for its priority and bind settings.
 */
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
     * The IBinding passed here lets the callback abort, suspend or resume the binding.
     */
    void onStartBinding(UInt32 dwReserved, IBinding binding) throws ComException;
    void getPriority(Int32 pnPriority) throws ComException;
    void onLowResource(UInt32 reserved) throws ComException;
    void onProgress(UInt32 ulProgress, UInt32 ulProgressMax, UInt32 ulStatusCode, WideString wszStatusText) throws ComException;
    /**
     * hresult carries the final result of the binding.
     */
    void onStopBinding(HResult hresult, WideString szError) throws ComException;
    /**
     * Fills the same tagBindInfo structure that IInternetBindInfo.getBindInfo uses.
     */
    void getBindInfo(UInt32 pgrfBINDF, tagBindInfo pbindinfo) throws ComException;
    void onDataAvailable(UInt32 grfBSCF, UInt32 dwSize, FormatEtc pformatetc, StgMedium pstgmed) throws ComException;
    void onObjectAvailable(GUID riid, IUnknown punk) throws ComException;
}
