package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.UInt8;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IEnumString;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IInternetSecurityManager;
import com.jniwrapper.win32.mshtmhst.IInternetSecurityMgrSite;

/**
 * Java proxy for IInternetSecurityManager; methods use vtable slots 3 through 10 in declaration
 * order.
 */
public class IInternetSecurityManagerImpl extends IUnknownImpl implements IInternetSecurityManager
{
  /**
   * Must match the native interface for getIID and interface queries.
   */
  public static final String INTERFACE_IDENTIFIER = "{79EAC9EE-BAF9-11CE-8C82-00AA004BA90B}";

  private static final IID interfaceIid = IID.create(INTERFACE_IDENTIFIER);
  /*
  * Default constructor
  */

  public IInternetSecurityManagerImpl()
  {
  }

  public IInternetSecurityManagerImpl(IUnknownImpl unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  public IInternetSecurityManagerImpl(IUnknown unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  public IInternetSecurityManagerImpl(CLSID CLSID, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, ccCtx);
  }

  public IInternetSecurityManagerImpl(CLSID CLSID, IUnknownImpl unk, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, unk, ccCtx);
  }

  /**
   * * Sets the site object. * @param pSite IInternetSecurityMgrSite object.
   * * @return
   */

  public void setSecuritySite(IInternetSecurityMgrSite pSite) throws ComException
  {
    // The site interface goes in by value as a const parameter; null clears to a null pointer.
    invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]
    {
      pSite == null ? PTR_NULL : new Const((Parameter) pSite),
    });
  }

  /**
   * * Gets the site object. * @param ppSite The address of an IInternetSecurityMgrSite
   * variable that receives a pointer to the IInternetSecurityMgrSite object.
   * * @return
   */

  public void getSecuritySite(IInternetSecurityMgrSite pSite) throws ComException
  {
    // The given site wrapper receives the returned interface pointer through a write-only pointer;
    // passing null sends a null pointer.
    invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]
    {
      pSite == null ? PTR_NULL : new Pointer.OutOnly((Parameter) pSite),
    });
  }

  /**
   * * Maps a URL to a zone. * @param pwszUrl The URL to be mapped. * @param pdwZone A DWORD
   * that receives a URLZONE enumeration value identifying the zone to which
   * the URL was mapped. * @param dwFlags The following flags control the handling
   * of file URLs, based on whether the zone is trusted in the Intranet zone,
   * but not in the Local Machine zone. *
   * MAPURLTOZONE_NOFILEORHTTP 0x10 Always map file URLs to the Local Machine zone. *
   * MAPURLTOZONE_PROMPTFILE 0x20 Prompt to build possible file URLs and redirect,
   * if possible. If this not is specified, file URLs that have a well-formed
   * host name will be mapped to the Intranet zone if the previous conditions
   * are true. All file URLs without a well-formed host name will be mapped to
   * the Local Machine zone. * @return S_OK if success. * S_FALSE if the operation
   * is successful, but no mapping occurred. * E_FAIL if invalid URL was
   * specified. * E_INVALIDARG if the value specified for dwUrlLength or pdwZone
   * is invalid.
   */

  public void mapUrlToZone(WideString pwszUrl, UInt32 pdwZone,
                           UInt32 dwFlags) throws ComException
  {
    // Slot 5; the URL goes in as const, the second argument goes by write-only pointer and the
    // third by value, so the zone is read back from pdwZone.
    invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]
    {
      pwszUrl == null ? PTR_NULL : new Pointer.Const(pwszUrl),
      pdwZone == null ? PTR_NULL : new Pointer.OutOnly(pdwZone),
      dwFlags,
    });
  }

  /**
   * * Retrieves the security zone ID and unique. * @param pbSecurityId Pointer
   * to a caller-allocated buffer that receives the security ID associated with
   * the URL. * @param pcbSecurityId On entry, size of the pbSecurityId buffer.
   * On exit, number of bytes not allocated in the pbSecurityId buffer. * @param
   * dwReserved Reserved. Must be zero. * @return If successful the URL and ID
   * should be written to the buffer. In failure dwID should contain the error
   * code as described below. * S_OK Success. * S_FALSE Function successful,
   * but URL not recognized. * E_FAIL Buffer is too small to hold the complete
   * URL (more than URL_MAX) and ID. * E_INVALIDARG Function failed due to
   * invalid parameter.
   */
  public void getSecurityId(WideString pwszUrl,
                            UInt8 pbSecurityId,
                            UInt32 pcbSecurityId,
                            UInt32 dwReserved) throws ComException
  {
    // Slot 6; the ID goes to a write-only pointer, while the size uses an in-out pointer because
    // it is read on entry and updated on exit.
    invokeStandardVirtualMethod(6, (byte) 2, new Parameter[]
    {
      pwszUrl == null ? PTR_NULL : new Pointer.Const(pwszUrl),
      pbSecurityId == null ? PTR_NULL : new Pointer.OutOnly(pbSecurityId),
      pcbSecurityId == null ? PTR_NULL : new Pointer(pcbSecurityId),
      dwReserved,
    });
  }

  /**
   * * Processes any URL action that can be described by a URLACTION_ constant,
   * and immediate interactive dialog requests
   * * @param pwszUrl URL that generated the action that needs processing. *
   * @param dwAction URLACTION identifier; see Url Action IConstants for more
   * information. * @param pPolicy The address of a buffer that receives the
   * policy path string. * @param cbPolicy Size of pPolicy, in bytes. * @param
   * pContext The address of an arbitrary context data block. * @param cbContext
   * Size of pContext, in bytes. * @param dwFlags Action restriction flags to
   * override the zone restrictions. * dwFlags may be PUAF_DEFAULT,
   * PUAF_NOUI, PUAF_ISFILE, or a bitwise OR'd combination of those flags. * @param
   * dwReserved dwReserved must be set to zero. * @return If successful,
   * returns S_OK. * @return If successful and the action is denied, returns
   * S_FALSE.
   */
  public void processUrlAction(WideString pwszUrl, UInt32 dwAction,
                               Pointer.Void pPolicy, UInt32 cbPolicy, Pointer.Void pContext,
                               UInt32 cbContext, UInt32 dwFlags,
                               UInt32 dwReserved) throws ComException
  {
    // Slot 7; the policy buffer is write-only, and the context block goes in as const; each size
    // is passed by value right after its buffer.
    invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]
    {
      pwszUrl == null ? PTR_NULL : new Pointer.Const(pwszUrl),
      dwAction,
      pPolicy == null ? PTR_NULL : new Pointer.OutOnly(pPolicy),
      cbPolicy,
      pContext == null ? PTR_NULL : new Pointer.Const(pContext),
      cbContext,
      dwFlags,
      dwReserved,
    });
  }

  /**
   * * Determines the associated policy flags, or the return value for a particular
   * URL. * @param pwszUrl A pointer to a Unicode string BYTE that receives the
   * string corresponding to the URL. * @param guidKey The identifier for the
   * associated policy flags. * @param ppPolicy A pointer to a pointer that
   * receives the policy. * @param pcbPolicy A DWORD that receives the length,
   * in bytes, of the policy data. * @param pContext A pointer to a variable
   * that receives the URL context data. * @param dwFlags The URL action
   * restriction flags to override the zone restrictions by. * @param
   * dwReserved Reserved for future use; must be set to zero. * @return
   */

  public void queryCustomPolicy(WideString pwszUrl,
                                GUID guidKey, Pointer ppPolicy,
                                UInt32 pcbPolicy, UInt8 pContext,
                                UInt32 dwContext, UInt32 dwReserved) throws ComException
  {
    // Slot 8; the GUID key is passed by const pointer, and the policy pointer and its length come
    // back through write-only pointers.
    invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]
    {
      pwszUrl == null ? PTR_NULL : new Pointer.Const(pwszUrl),
      guidKey == null ? PTR_NULL : new Pointer.Const(guidKey),
      ppPolicy == null ? PTR_NULL : new Pointer.OutOnly(ppPolicy),
      pcbPolicy == null ? PTR_NULL : new Pointer.OutOnly(pcbPolicy),
      pContext == null ? PTR_NULL : new Pointer.Const(pContext),
      dwContext,
      dwReserved,
    });
  }

  /**
   * * Sets a mapping of a URL string to a specified zone. * @param dwZone A DWORD
   * containing the zone to receive the new mapping. * @param pwszPattern A string
   * containing the URL corresponding to the zone set with the dwZone parameter. * @param
   * dwFlags Flags that control the mapping behavior. * @return
   */

  public void setZoneMapping(UInt32 zone,
                             WideString mapping, UInt32 mappingFlags) throws ComException
  {
    // Slot 9; the pattern string is passed by const pointer, and zone and flags by value.
    invokeStandardVirtualMethod(9, (byte) 2, new Parameter[]
    {
      zone,
      mapping == null ? PTR_NULL : new Pointer.Const(mapping),
      mappingFlags,
    });
  }

  /**
   * * Retrieves the enumerator for all sites in the zone. * @param dwZone Zone
   * to enumerate the sites for. * @param ppEnumString Pointer to a location that
   * receives a pointer to an IEnumString that enumerates the URLs. * @param
   * dwFlags Flags that control the behavior of the function. One flag is
   * currently defined MZMF_PROXY Mapping applies through proxy. * @return
   */

  public void getZoneMappings(UInt32 zone,
                              IEnumString mappings, UInt32 mappingFlags) throws ComException
  {
    // Slot 10; the enumerator wrapper receives the returned interface pointer through a write-only
    // pointer.
    invokeStandardVirtualMethod(10, (byte) 2, new Parameter[]
    {
      zone,
      mappings == null ? PTR_NULL : new Pointer.OutOnly((Parameter) mappings),
      mappingFlags,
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
    return new IInternetSecurityManagerImpl(this);
  }
}
