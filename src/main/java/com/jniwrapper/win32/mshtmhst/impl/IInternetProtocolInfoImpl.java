package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IInternetProtocolInfo;
import com.jniwrapper.win32.mshtmhst.tagParseAction;
import com.jniwrapper.win32.mshtmhst.tagQueryOption;

/**
 * Java proxy for the COM IInternetProtocolInfo interface, calling the object's vtable slots
 * through the inherited IUnknown plumbing.
 */
public class IInternetProtocolInfoImpl extends IUnknownImpl implements IInternetProtocolInfo
{
  /**
   * Interface GUID; getIID returns the IID built from it, so it must match the native interface.
   */
  public static final String INTERFACE_IDENTIFIER = "{79EAC9EC-BAF9-11CE-8C82-00AA004BA90B}";

  /**
   * Parsed once per class and shared by every instance.
   */
  private static final IID interfaceIid = IID.create(INTERFACE_IDENTIFIER);
  /*
  * Default constructor
  */

  public IInternetProtocolInfoImpl()
  {
  }

  /**
   * Wraps an existing interface pointer held by another wrapper.
   */
  public IInternetProtocolInfoImpl(IUnknownImpl unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  public IInternetProtocolInfoImpl(IUnknown unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  /**
   * Creates a new COM object of the given class in the given context.
   */
  public IInternetProtocolInfoImpl(CLSID CLSID, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, ccCtx);
  }

  public IInternetProtocolInfoImpl(CLSID CLSID, IUnknownImpl unk, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, unk, ccCtx);
  }

  /**
   * * Parses a URL. * @param pwzUrl Fully qualified URL or MIME type (e.g.,
   * application/x-javascript). * @param ParseAction Type of parsing action
   * performed on the given URL. * @param dwParseFlags Flags that this function
   * can act upon. * @param pwzResult Parsed URL. * @param cchResult Number of
   * the characters reurned in parsed URL. * @param pcchResult Address to a
   * DWORD that receives the number of bytes returned in pszResult. * @param
   * dwReserved Reserved for future use; must be set to zero. * @return
   */
  public void parseUrl(
      WideString pwzUrl, tagParseAction parseAction, UInt32 parseFlags,
      WideString parsedUrl, UInt32 maxParsedUrlLength,
      UInt32 pcchResult, UInt32 reserved) throws ComException
  {
    // Slot 3 is the first method after the three IUnknown entries, so the slot numbers follow the
    // native method order. A null string or output becomes a null pointer, and the result buffer
    // and count are passed as write-only pointers.
    invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]
    {
      pwzUrl == null ? PTR_NULL : new Pointer.Const(pwzUrl),
      parseAction,
      parseFlags,
      parsedUrl == null ? PTR_NULL : new Pointer.OutOnly(parsedUrl),
      maxParsedUrlLength,
      pcchResult == null ? PTR_NULL : new Pointer.OutOnly(pcchResult),
      reserved
    });
  }

  /**
   * * Combines a base URL with a relative URL. * @param pwzBaseUrl Fully
   * qualified base root URL. * @param pwzRelativeUrl New URL to be combined
   * with the base URL. * @param dwCombineFlags Controls the combination
   * options as specified in "Combination Flags". * @param pwzResult The
   * resulting URL. * @param cchResult The number of the characters returned in
   * URL. * @param pcchResult The address of a DWORD that receives the number of
   * BYTES returned in pszResult. * @param dwReserved Reserved for future use;
   * must be set to zero. * @return
   */
  public void combineUrl(
      WideString pwzBaseUrl, WideString pwzRelativeUrl, UInt32 combineFlags,
      WideString combineResult, UInt32 maxCombineResultLength,
      UInt32 pcchResult, UInt32 reserved) throws ComException
  {
    // Slot 4; both input URLs go in as const pointers and the combined URL and its count come back
    // through write-only pointers.
    invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]
    {
      pwzBaseUrl == null ? PTR_NULL : new Pointer.Const(pwzBaseUrl),
      pwzRelativeUrl == null ? PTR_NULL : new Pointer.Const(pwzRelativeUrl),
      combineFlags,
      combineResult == null ? PTR_NULL : new Pointer.OutOnly(combineResult),
      maxCombineResultLength,
      pcchResult == null ? PTR_NULL : new Pointer.OutOnly(pcchResult),
      reserved
    });
  }

  /**
   * * Compares two URLs. * @param pwzUrl1 First fully qualified URL. * @param
   * pwzUrl2 Second fully qualified URL. * @param dwCompareFlags Comparison
   * flags. * @return S_OK if the URLs exactly match, or S_FALSE if they do
   * not.
   */
  public void compareUrl(WideString url1, WideString url2, UInt32 compareFlags)
      throws ComException
  {
    // Slot 5; takes no output argument, and the void signature drops any S_OK versus S_FALSE
    // distinction the comparison reports.
    invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]
    {
      url1 == null ? PTR_NULL : new Pointer.Const(url1),
      url2 == null ? PTR_NULL : new Pointer.Const(url2),
      compareFlags
    });
  }

  /**
   * * Queries information about protocol handlers for URLs. * @param pwzUrl
   * Fully qualified URL. * @param QueryOption The type of information queried.
   * * @param dwQueryFlags Flags modifying the information query. * @param
   * pBuffer Pointer to the buffer in which the query information is returned. *
   * @param cbBuffer Size of the buffer. * @param pcbBuf Buffer for storing the
   * number of bytes used. * @param dwReserved Reserved for future use; must be
   * set to zero. * @return
   */
  public void queryInfo(
      WideString pwzUrl, tagQueryOption queryOption, UInt32 queryFlags,
      Pointer.Void buffer, UInt32 maxReturnedBytes,
      UInt32 returnedBytes, UInt32 reserved) throws ComException
  {
    // Slot 6; the buffer is passed as the caller gave it, with no null check, while the returned
    // byte count uses a plain in-out pointer rather than an out-only one.
    invokeStandardVirtualMethod(6, (byte) 2, new Parameter[]
    {
      pwzUrl == null ? PTR_NULL : new Pointer.Const(pwzUrl),
      queryOption,
      queryFlags,
      buffer,
      maxReturnedBytes,
      returnedBytes == null ? PTR_NULL : new Pointer(returnedBytes),
      reserved
    });
  }

  public IID getIID()
  {
    return interfaceIid;
  }

  /**
   * The copy wraps this same interface pointer, not a new COM object.
   */
  public Object clone()
  {
    return new IInternetProtocolInfoImpl(this);
  }
}
