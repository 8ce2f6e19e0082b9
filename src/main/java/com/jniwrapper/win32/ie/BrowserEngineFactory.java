/*
 * Builds browser engines in three forms: a disposed engine, an active engine that also gets an
 * EmbeddedBrowser host, and a simple engine without that host.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;

public class BrowserEngineFactory {

  public static BrowserEngine createDeadEngine() {
    return new DisposedBrowserEngine();
  }

  public static BrowserEngine createActiveEngine(IWebBrowser2 peer, WebBrowser browser, WebBrowserImpl core, OleMessageLoop messageLoop) {
    // One OleMessageLoopUtilities over the peer and loop is shared by the host, the event
    // connection and the resulting BrowserSupport.
    final OleMessageLoopUtilities st = new OleMessageLoopUtilities(peer, messageLoop);
    final EmbeddedBrowser eb = new EmbeddedBrowser(peer, core, st);
    final BrowserConnection ev = new BrowserConnection(peer, browser, st);
    return new BrowserSupport(peer, browser, eb, ev, st);
  }

  public static BrowserEngine createSimpleEngine(IWebBrowser2 peer, WebBrowser browser, OleMessageLoop messageLoop) {
    OleMessageLoopUtilities st = new OleMessageLoopUtilities(peer, messageLoop);
    BrowserConnection ev = new BrowserConnection(peer, browser, st);
    // Uses the BrowserSupport constructor that takes no EmbeddedBrowser.
    return new BrowserSupport(peer, browser, ev, st);
  }
}
