package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IInternetProtocolSink;
import com.jniwrapper.win32.mshtmhst.tagProtocolData;

/**
 * Java proxy for IInternetProtocolSink; methods use vtable slots 3 through 6.
 */
public class IInternetProtocolSinkImpl extends IUnknownImpl implements IInternetProtocolSink
{
  public static final String INTERFACE_IDENTIFIER = "{79EAC9E5-BAF9-11CE-8C82-00AA004BA90B}";

  private static final IID interfaceIid = IID.create(INTERFACE_IDENTIFIER);
  /*
  * Default constructor
  */

  public IInternetProtocolSinkImpl()
  {
  }

  public IInternetProtocolSinkImpl(IUnknownImpl unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  public IInternetProtocolSinkImpl(IUnknown unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  public IInternetProtocolSinkImpl(CLSID CLSID, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, ccCtx);
  }

  public IInternetProtocolSinkImpl(CLSID CLSID, IUnknownImpl unk, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, unk, ccCtx);
  }

  /**
   * * Provides input data to the sink. * @param pProtData Pointer to the
   * tagProtocolData structure containing protocol-specific data. * @return Possible
   * error return values: * S_OK Success. * E_INVALIDARG * *pProtData does not
   * contain the correct information. * E_NOTIMPL Not implemented.
   */
  public void invokeSwitch(tagProtocolData protocolData)
      throws ComException
  {
    // Slot 3; the protocol data is passed by const pointer, null maps to a null pointer.
    invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]
    {
      protocolData == null ? PTR_NULL : new Pointer.Const(protocolData)
    });
  }

  /**
   * * Reports the current progress of the connection. * @param dwStatusCode Status
   * code indicating the present state of the connection. * @param pwzStatusText
   * Specific text information regarding the status. This parameter is not
   * meaningful for some status codes. * @return Possible error return values:
   * * S_OK Success. * E_FAIL An unknown error has occurred.
   */
  public void reportProgress(UInt32 statusCode, WideString statusText)
      throws ComException
  {
    // Slot 4; status text may be null, in which case a null pointer is sent.
    invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]
    {
      statusCode,
      statusText == null ? PTR_NULL : new Pointer.Const(statusText)
    });
  }

  /**
   * * Reports the progress of the type of data being returned. * @param grfBSCF
   * Composed of flags that are functionally the same as those in the grfBSCF
   * member of the tagProtocolData structure. * @param dwProgress Amount of
   * data available. This parameter is not meaningful for some status codes. * @param
   * dwProgressMax Total size of the data stream, if known; 0 otherwise. This
   * parameter is not meaningful for some status codes. * @return Possible
   * error return values: * S_OK Success. * E_FAIL An unknown error has occurred.
   */
  public void reportData(UInt32 bindStatusCallBackFlags,
      UInt32 progress, UInt32 progressMax)
      throws ComException
  {
    // Slot 5; all three values are passed by value, so nothing is written back.
    invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]
    {
      bindStatusCallBackFlags, progress, progressMax
    });
  }

  /**
   * * Reports the final result of the process. * @param hrResult Standard HRESULT
   * type representing the result of the transaction. * @param dwError Additional
   * HRESULT error information. * @param pwzResult Error message. If dwError
   * is not zero, then this string will be comprised of resource template data
   * joined with an error string. * @return Possible error return values: * S_OK
   * Success. * E_FAIL An unknown error has occurred.
   */
  public void reportResult(HResult result,
      UInt32 error, WideString errorMessage)
      throws ComException
  {
    // Slot 6; result and error code go by value, the message by const pointer or null.
    invokeStandardVirtualMethod(6, (byte) 2, new Parameter[]
    {
      result, error, errorMessage == null ? PTR_NULL : new Pointer.Const(errorMessage)
    });
  }

  public IID getIID()
  {
    return interfaceIid;
  }

  public Object clone()
  {
    return new IInternetProtocolSinkImpl(this);
  }
}
