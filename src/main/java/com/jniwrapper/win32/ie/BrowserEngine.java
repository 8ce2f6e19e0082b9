/*
 * Defines what a browser engine must offer: navigation, history moves, document content and script
 * access, ready-state waiting, and access to its embedding host, event connection and owning
 * browser. BrowserEngineFactory returns one of its implementations.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ie.command.BrowserCommand;
import com.jniwrapper.win32.ie.dom.HTMLDocument;

public interface BrowserEngine {
  void dispose();

  HTMLDocument getDocument();

  void navigate(String url, String frameName, String headersAdd);

  Object getBrowserPeer();

  String getLocationURL();

  void goForward();

  void goBack();

  void goHome();

  void refresh();

  void stop();

  void execute(BrowserCommand command);

  void setSilent(boolean flag);

  boolean isSilent();

  void setContent(String htmlContent);

  String getContent(boolean isInnerHtml);

  Object executeScript(String script);

  ReadyState getReadyState();

  void waitReady(long interval);

  /**
   * Browser.close only goes on to closeWindow when this returns false.
   */
  boolean fireBeforeUnloadEvent();

  EmbeddedBrowser getBrowserHost();

  BrowserConnection getBrowserEvents();

  WebBrowser getContext();

  boolean invokeAndWaitReady(Runnable productionSupplier);
}
