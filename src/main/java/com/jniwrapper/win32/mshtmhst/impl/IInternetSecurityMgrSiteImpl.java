package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IInternetSecurityMgrSite;
import com.jniwrapper.win32.ui.Wnd;

/**
 * Java proxy for IInternetSecurityMgrSite with two methods in vtable slots 3 and 4.
 */
public class IInternetSecurityMgrSiteImpl extends IUnknownImpl implements IInternetSecurityMgrSite
{
  /**
   * Must match the native interface so getIID reports the right IID.
   */
  public static final String INTERFACE_IDENTIFIER = "{79EAC9ED-BAF9-11CE-8C82-00AA004BA90B}";

  private static final IID interfaceIid = IID.create(INTERFACE_IDENTIFIER);
  /*
  * Default constructor
  */

  public IInternetSecurityMgrSiteImpl()
  {
  }

  public IInternetSecurityMgrSiteImpl(IUnknownImpl unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  public IInternetSecurityMgrSiteImpl(IUnknown unk)
      throws com.jniwrapper.win32.com.ComException
  {
    super(unk);
  }

  public IInternetSecurityMgrSiteImpl(CLSID CLSID, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, ccCtx);
  }

  public IInternetSecurityMgrSiteImpl(CLSID CLSID, IUnknownImpl unk, ClsCtx ccCtx)
      throws com.jniwrapper.win32.com.ComException
  {
    super(CLSID, unk, ccCtx);
  }

  /**
   * * Gets the parent window for any user interface actions taken by the
   * security manager. * @param phwnd The address of an HWND variable that receives
   * the parent window handle for the interface. * @return
   */

  public void getWindow(Wnd window) throws ComException
  {
    // The window handle is written back into the given Wnd through a write-only pointer; a null
    // Wnd sends a null pointer.
    invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]
    {
      window == null ? PTR_NULL : new Pointer.OutOnly(window),
    });
  }

  /**
   * * Permits the disabling of any global modeless windows. * @param fEnable
   * TRUE when the user has selected an action performed by the site. * FALSE
   * when the site should prepare for any state change and user interface to be
   * displayed. * @return
   */

  public void enableModeless(Int32 modeless) throws ComException
  {
    // The flag goes by value as a 32-bit integer, matching a Win32 BOOL.
    invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]
    {
      modeless,
    });
  }

  public IID getIID()
  {
    return interfaceIid;
  }

  public Object clone()
  {
    return new IInternetSecurityMgrSiteImpl(this);
  }
}
