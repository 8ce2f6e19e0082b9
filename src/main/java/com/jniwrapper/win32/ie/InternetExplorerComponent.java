/*
 * Supplies the browser control by creating an Internet Explorer object through COM with the local
 * server context, so it runs in its own process, and returns the wrapper that call fills in.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.com.ComFunctions;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.shdocvw.InternetExplorer;
import com.jniwrapper.win32.shdocvw.impl.IWebBrowser2Impl;

public class InternetExplorerComponent extends BrowserControlProvider {

  public IUnknown createControl() {
    IWebBrowser2Impl webBrowser2 = new IWebBrowser2Impl();
    ComFunctions.coCreateInstance(InternetExplorer.CLASS_ID,
                                  null,
                                  ClsCtx.LOCAL_SERVER,
                                  webBrowser2);
    return webBrowser2;
  }
}
