package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IClassFactory;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IInternetProtocol;
import com.jniwrapper.win32.mshtmhst.IInternetSession;
import com.jniwrapper.win32.ole.IBindCtx;

/**
 * Java proxy for IInternetSession; methods use vtable slots 3 through 9.
 */
public class IInternetSessionImpl extends IUnknownImpl implements IInternetSession
{
  /**
   * Must match the native interface so getIID reports the right IID.
   */
  public static final String INTERFACE_IDENTIFIER = "{79EAC9E7-BAF9-11CE-8C82-00AA004BA90B}";

  private static final IID interfaceIid = IID.create(INTERFACE_IDENTIFIER);
  /*
  * Default constructor
  */

  public IInternetSessionImpl()
  {
  }

  public IInternetSessionImpl(IUnknownImpl unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  public IInternetSessionImpl(IUnknown unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  public IInternetSessionImpl(CLSID CLSID, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, ccCtx);
  }

  public IInternetSessionImpl(CLSID CLSID, IUnknownImpl unk, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, unk, ccCtx);
  }

  /**
   * * Registers a class object as the URL moniker handler for a specific protocol.
   * * @param pCF The class object to be registered. * @param rclsid The CLSID
   * of the handler that will service the protocol assigned to pszProtocol. * @param
   * pszProtocol Specifies the protocol (for example HTTP or ftp) for which the
   * class object is to be registered. * @param grfPI A reserved value which
   * should be set to zero. * @param dwReserved A reserved value which should
   * be set to zero.
   */
  public void registerNameSpace(IClassFactory clsFactory, GUID classId,
                                WideString protocol, UInt32 patternCount,
                                Pointer patterns, UInt32 reserved)
      throws ComException
  {
    // Slot 3; the class factory goes by value as an interface pointer, and the class id and
    // protocol go by const pointer. The Pointer argument is sent as a const pointer ahead of the
    // final value argument.
    invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]
    {
      clsFactory == null ? PTR_NULL : new Const((Parameter) clsFactory),
      classId == null ? PTR_NULL : new Pointer.Const(classId),
      protocol == null ? PTR_NULL : new Pointer.Const(protocol),
      patternCount, patterns == null ? PTR_NULL : new Pointer.Const(patterns),
      reserved
    });
  }

  /**
   * * Unregisters a URL moniker handler for a specific protocol. * @param
   * pCF The class object to be unregistered. * @param pszProtocol Specifies the
   * protocol for which the class object is to be unregistered.
   */
  public void unregisterNameSpace(IClassFactory clsFactory, WideString protocol)
      throws ComException
  {
    // Slot 4; the factory and protocol here should be the ones given at registration.
    invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]
    {
      clsFactory == null ? PTR_NULL : new Const((Parameter) clsFactory),
      protocol == null ? PTR_NULL : new Pointer.Const(protocol)
    });
  }

  /**
   * * The RegisterMimeFilter method registers a class object as the MIME
   * filter handler for specific MIME types. * @param pCF The class object to
   * be registered. * @param rclsid The class identifier (CLSID) of the handler
   * that will service the MIME type that is assigned to pwzType. * @param
   * pwzType The MIME type for which the class object is to be registered.
   */
  public void registerMimeFilter(IClassFactory clsFactory, GUID classId,
                                 WideString mime)
      throws ComException
  {
    // Slot 5; same argument layout as the first three arguments of registerNameSpace, with a MIME
    // type instead of a protocol.
    invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]
    {
      clsFactory == null ? PTR_NULL : new Const((Parameter) clsFactory),
      classId == null ? PTR_NULL : new Pointer.Const(classId), mime == null ? PTR_NULL
      : new Pointer.Const(mime)
    });
  }

  /**
   * * The UnregisterMimeFilter method unregisters a URL moniker handler from
   * a specific MIME filter. * @param pCF The class object to be unregistered. *
   * @param pwzType Specifies the MIME type for which the class object is to be
   * unregistered.
   */
  public void unregisterMimeFilter(IClassFactory clsFactory, WideString mime)
      throws ComException
  {
    invokeStandardVirtualMethod(6, (byte) 2, new Parameter[]
    {
      clsFactory == null ? PTR_NULL : new Const((Parameter) clsFactory),
      mime == null ? PTR_NULL : new Pointer.Const(mime)
    });
  }

  /**
   * * Creates a URL moniker so the type of asynchronous operation being
   * performed can be determined. * @param pBC Pointer to the IBindCtx instance
   * for the current binding operation. * @param pwzUrl URL describing the
   * current binding operation. * @param pUnkOuter Pointer to the controlling
   * IUnknown interface if the IInternetSession object is being aggregated. This
   * parameter can also be NULL. See the COM documentation for information on
   * aggregation of interfaces. * @param dwOption Reserved, must be 0. * @param
   * ppUnk Receives the IUnknown interface pointer on the protocol instance. *
   * @param dwReserved Reserved for future use; must be set to 0. * @return
   */
  public void createBinding(IBindCtx bindCtx, WideString url,
                            IUnknown outer, IUnknown unk,
                            IInternetProtocol protocol, UInt32 options)
      throws ComException
  {
    // Slot 7; the outer unknown goes in by value, while the unk and protocol wrappers receive
    // interface pointers through write-only pointers.
    invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]
    {
      bindCtx == null ? PTR_NULL : new Const((Parameter) bindCtx),
      url == null ? PTR_NULL : new Pointer.Const(url),
      outer == null ? PTR_NULL : new Const((Parameter) outer),
      unk == null ? PTR_NULL : new Pointer.OutOnly((Parameter) unk),
      protocol == null ? PTR_NULL : new Pointer.OutOnly((Parameter) protocol),
      options
    });
  }

  /*
  * Sets session-wide options. DWORD SetSessionOption( DWORD dwOption,
  * LPVOID pBuffer, // Pointer to the buffer containing the value. DWORD
  * dwBufferLength, // Length of the buffer in bytes. DWORD dwReserved // Reserved.
  * Must be zero. );
  */

  public void setSessionOption(UInt32 option,
                               Pointer.Void buffer, UInt32 bufferLength,
                               UInt32 reserved) throws ComException
  {
    // Slot 8; the buffer is passed as given with no null check, and every argument goes by value.
    invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]
    {
      option, buffer, bufferLength, reserved
    });
  }

  /* Retrieves session-wide options.
  DWORD QueryOption(
    DWORD dwOption, // Identifies the option to set. 
    LPVOID pBuffer, // Pointer to the buffer that receives the value of the option. 
    DWORD* pdwBufferLength, // Length of the buffer in bytes. 
    DWORD dwReserved // Reserved. Must be zero. 
    );
  */
  public void getSessionOption(UInt32 option,
                               Pointer.Void buffer, UInt32 bufferLength,
                               UInt32 reserved) throws ComException
  {
    // Slot 9; the length uses an in-out pointer so the native side can read the buffer size and
    // write back the used length.
    invokeStandardVirtualMethod(9, (byte) 2, new Parameter[]
    {
      option, buffer,
      bufferLength == null ? PTR_NULL : new Pointer(bufferLength), reserved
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
    return new IInternetSessionImpl(this);
  }
}
