/*
 * Has no fields, so every instance behaves the same; each method but dispose builds its exception
 * through one private helper, so all failing calls carry the same message.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ie.command.BrowserCommand;
import com.jniwrapper.win32.ie.dom.HTMLDocument;

/**
 * The engine of a closed browser. It holds no native objects: disposing it again does nothing,
 * and every other call fails with IllegalStateException.
 */
public class DisposedBrowserEngine implements BrowserEngine {
  /**
   * Returns the exception rather than throwing it, so each method can write throw disposed() and
   * still compile without a return value; a new exception per call gives each failure its own
   * stack trace.
   */
  private static IllegalStateException disposed() {
    return new IllegalStateException("The browser has been disposed.");
  }

  /**
   * Unlike the other methods, this does not throw, so cleanup code can call it on a closed browser
   * without checking its state first.
   */
  public void dispose() {
  }

  public HTMLDocument getDocument() {
    throw disposed();
  }

  public void navigate(String url, String frameName, String headersAdd) {
    throw disposed();
  }

  public Object getBrowserPeer() {
    throw disposed();
  }

  public String getLocationURL() {
    throw disposed();
  }

  public void goForward() {
    throw disposed();
  }

  public void goBack() {
    throw disposed();
  }

  public void goHome() {
    throw disposed();
  }

  public void refresh() {
    throw disposed();
  }

  public void stop() {
    throw disposed();
  }

  public void execute(BrowserCommand command) {
    throw disposed();
  }

  public void setSilent(boolean flag) {
    throw disposed();
  }

  public boolean isSilent() {
    throw disposed();
  }

  public void setContent(String htmlContent) {
    throw disposed();
  }

  public String getContent(boolean isInnerHtml) {
    throw disposed();
  }

  public Object executeScript(String script) {
    throw disposed();
  }

  public ReadyState getReadyState() {
    throw disposed();
  }

  /**
   * Throws at once instead of waiting, so a caller waiting on a closed browser gets an error
   * rather than seeming ready.
   */
  public void waitReady(long interval) {
    throw disposed();
  }

  public boolean fireBeforeUnloadEvent() {
    throw disposed();
  }

  public EmbeddedBrowser getBrowserHost() {
    throw disposed();
  }

  public BrowserConnection getBrowserEvents() {
    throw disposed();
  }

  public WebBrowser getContext() {
    throw disposed();
  }

  /**
   * Throws before the runnable is touched, so the supplied work never runs.
   */
  public boolean invokeAndWaitReady(Runnable productionSupplier) {
    throw disposed();
  }
}
