package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Const;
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
import com.jniwrapper.win32.mshtmhst.IInternetBindInfo;
import com.jniwrapper.win32.mshtmhst.IInternetProtocolRoot;
import com.jniwrapper.win32.mshtmhst.IInternetProtocolSink;
import com.jniwrapper.win32.mshtmhst.tagProtocolData;

/**
 * Java proxy for IInternetProtocolRoot; methods map to vtable slots 3 through 8 in declaration
 * order.
 */
public class IInternetProtocolRootImpl extends IUnknownImpl implements IInternetProtocolRoot
{
  /**
   * Must match the native interface, since getIID reports the IID built from it.
   */
  public static final String INTERFACE_IDENTIFIER = "{79EAC9E3-BAF9-11CE-8C82-00AA004BA90B}";

  private static final IID interfaceIid = IID.create(INTERFACE_IDENTIFIER);
  /*
  * Default constructor
  */

  public IInternetProtocolRootImpl()
  {
  }

  public IInternetProtocolRootImpl(IUnknownImpl unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  public IInternetProtocolRootImpl(IUnknown unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  public IInternetProtocolRootImpl(CLSID CLSID, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, ccCtx);
  }

  public IInternetProtocolRootImpl(CLSID CLSID, IUnknownImpl unk, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, unk, ccCtx);
  }

  /**
   * * Starts protocol-specific operations. * @param szUrl String containing
   * the URL to be accessed. * @param pOIProtSink IInternetProtocolSink instance.
   * * @param pOIBindInfo IInternetBindInfo instance. * @param grfPI Reserved,
   * must be 0. * @param dwReserved Reserved, should be set to 0. * @return
   */
  public void start(
      WideString url, IInternetProtocolSink internetProtocolSink,
      IInternetBindInfo internetBindInfo, UInt32 protOptions, UInt32 reserved)
      throws ComException
  {
    // The sink and bind info are interface objects passed by value as const parameters, so the
    // native side receives the interface pointers themselves; null becomes a null pointer.
    invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]
    {
      url == null ? PTR_NULL : new Pointer.Const(url),
      internetProtocolSink == null ? PTR_NULL : new Const((Parameter) internetProtocolSink),
      internetBindInfo == null ? PTR_NULL : new Const((Parameter) internetBindInfo),
      protOptions,
      reserved
    });
  }

  /**
   * * Continues protocol-specific operations based on data from a pProtData
   * structure.
   */
  public void invokeContinue(tagProtocolData protData)
      throws ComException
  {
    // Slot 4; the protocol data structure is passed by const pointer, or a null pointer when
    // absent.
    invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]
    {
      protData == null ? PTR_NULL : new Pointer.Const(protData)
    });
  }

  /**
   * * Aborts a transaction in progress. * @param hrReson Specifies the reason
   * for aborting. * @param szError Error message to display. * @return S_OK if
   * successful.
   */
  public void abort(HResult reason, UInt32 options)
      throws ComException
  {
    // Slot 5; both the reason code and options are passed by value.
    invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]
    {
      reason, options
    });
  }

  /**
   * * Terminates operations. * @param dwOptions Not used. * @return S_OK if
   * successful, OLE error code otherwise.
   */
  public void terminate(UInt32 options)
      throws ComException
  {
    invokeStandardVirtualMethod(6, (byte) 2, new Parameter[]
    {
      options
    });
  }

  /**
   * * Suspends the protocol handler operations to wait for protocol data. *
   * @return S_OK.
   */
  public void suspend()
      throws ComException
  {
    // Slot 7 takes no arguments beyond the interface pointer itself.
    invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]
    {
    });
  }

  /**
   * * Resumes operations on the protocol-specific handler. * @return S_OK,
   * ERROR_INTERNET_TRY_AGAIN, or standard OLE error code.
   */
  public void resume()
      throws ComException
  {
    invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]
    {
    });
  }

  public IID getIID()
  {
    return interfaceIid;
  }

  /**
   * Shares the wrapped interface pointer with this instance.
   */
  public Object clone()
  {
    return new IInternetProtocolRootImpl(this);
  }
}
