/*
 * Implements WebBrowser with only the OLE message loop behind it: getOleMessageLoop returns the
 * loop given to the constructor, and every other method throws UnsupportedOperationException
 * without touching any state. Code that needs a WebBrowser object can thus reach the message loop,
 * while any browser operation fails at once instead of silently doing nothing.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.ie.command.BrowserCommand;
import com.jniwrapper.win32.ie.dom.Cookie;
import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ie.event.AuthenticationHandler;
import com.jniwrapper.win32.ie.event.BrowserWindowListener;
import com.jniwrapper.win32.ie.event.DialogEventHandler;
import com.jniwrapper.win32.ie.event.DisposeListener;
import com.jniwrapper.win32.ie.event.HttpSecurityHandler;
import com.jniwrapper.win32.ie.event.NavigationEventListener;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventListener;
import com.jniwrapper.win32.ie.event.ScriptErrorListener;
import com.jniwrapper.win32.ie.event.StatusEventListener;
import com.jniwrapper.win32.ie.event.WebBrowserEventsHandler;
import com.jniwrapper.win32.ie.proxy.ProxyConfiguration;

import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.List;
import java.util.Set;

public class UnsupportedWebBrowser implements WebBrowser {
  /**
   * The only state, stored as passed, with no null check.
   */
  private final OleMessageLoop messageLoop;

  public UnsupportedWebBrowser(OleMessageLoop mloop) {
    this.messageLoop = mloop;
  }

  public OleMessageLoop getOleMessageLoop() {
    return messageLoop;
  }

  /**
   * All three navigate overloads throw before using their arguments, so no page load is ever
   * started.
   */
  public void navigate(String uri) {
    throw new UnsupportedOperationException();
  }

  public void navigate(String uri, String frame) {
    throw new UnsupportedOperationException();
  }

  public void navigate(String uri, String frameName, String postData) {
    throw new UnsupportedOperationException();
  }

  /**
   * Queries such as location, document and parent browser throw rather than returning null, so
   * callers cannot mistake this object for an empty browser.
   */
  public String getLocationURL() {
    throw new UnsupportedOperationException();
  }

  public HTMLDocument getDocument() {
    throw new UnsupportedOperationException();
  }

  public WebBrowser getParentBrowser() {
    throw new UnsupportedOperationException();
  }

  public void setParentBrowser(WebBrowser parent) {
    throw new UnsupportedOperationException();
  }

  /**
   * History and reload commands, namely goForward, goBack, goHome, stop and refresh, all throw.
   */
  public void goForward() {
    throw new UnsupportedOperationException();
  }

  public void goBack() {
    throw new UnsupportedOperationException();
  }

  public void goHome() {
    throw new UnsupportedOperationException();
  }

  public void stop() {
    throw new UnsupportedOperationException();
  }

  public void refresh() {
    throw new UnsupportedOperationException();
  }

  public void execute(BrowserCommand command) {
    throw new UnsupportedOperationException();
  }

  /**
   * Content can be neither written nor read; both getContent overloads throw, whatever the expired
   * flag.
   */
  public void setContent(String htmlContent) {
    throw new UnsupportedOperationException();
  }

  public String getContent() {
    throw new UnsupportedOperationException();
  }

  public String getContent(boolean expired) {
    throw new UnsupportedOperationException();
  }

  /**
   * No script is run and no result is produced.
   */
  public Object executeScript(String script) {
    throw new UnsupportedOperationException();
  }

  public ReadyState getReadyState() {
    throw new UnsupportedOperationException();
  }

  /**
   * Removing a listener throws just as adding one does, so cleanup code that removes listeners
   * must not run against this object.
   */
  public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    throw new UnsupportedOperationException();
  }

  public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
    throw new UnsupportedOperationException();
  }

  /**
   * Both waitReady overloads throw at once instead of blocking, regardless of maxTime.
   */
  public void waitReady() {
    throw new UnsupportedOperationException();
  }

  public void waitReady(long maxTime) {
    throw new UnsupportedOperationException();
  }

  /**
   * No peer object is exposed.
   */
  public Object getBrowserPeer() {
    throw new UnsupportedOperationException();
  }

  public void addNavigationListener(NavigationEventListener listener) {
    throw new UnsupportedOperationException();
  }

  public void removeNavigationListener(NavigationEventListener listener) {
    throw new UnsupportedOperationException();
  }

  /**
   * The list getters throw rather than returning an empty list.
   */
  public List getNavigationListeners() {
    throw new UnsupportedOperationException();
  }

  public void addStatusListener(StatusEventListener listener) {
    throw new UnsupportedOperationException();
  }

  public void removeStatusListener(StatusEventListener listener) {
    throw new UnsupportedOperationException();
  }

  public List getStatusListeners() {
    throw new UnsupportedOperationException();
  }

  /**
   * Handler setters and getters throw, so no handler can be stored or read back.
   */
  public void setEventHandler(WebBrowserEventsHandler handler) {
    throw new UnsupportedOperationException();
  }

  public WebBrowserEventsHandler getEventHandler() {
    throw new UnsupportedOperationException();
  }

  public void setAuthenticationHandler(AuthenticationHandler handler) {
    throw new UnsupportedOperationException();
  }

  public AuthenticationHandler getAuthenticationHandler() {
    throw new UnsupportedOperationException();
  }

  public void setDialogEventHandler(DialogEventHandler eventHandler) {
    throw new UnsupportedOperationException();
  }

  public DialogEventHandler getDialogEventHandler() {
    throw new UnsupportedOperationException();
  }

  public void setScriptErrorListener(ScriptErrorListener listener) {
    throw new UnsupportedOperationException();
  }

  public ScriptErrorListener getScriptErrorListener() {
    throw new UnsupportedOperationException();
  }

  /**
   * isClosed throws too, so a caller cannot check the closed state before calling close.
   */
  public void close() {
    throw new UnsupportedOperationException();
  }

  public boolean isClosed() {
    throw new UnsupportedOperationException();
  }

  /**
   * Silent mode can be neither set nor queried.
   */
  public void setSilent(boolean silent) {
    throw new UnsupportedOperationException();
  }

  public boolean isSilent() {
    throw new UnsupportedOperationException();
  }

  /**
   * Cookie access throws for both the String and the URL forms.
   */
  public void setCookie(String uri, Cookie cookie) {
    throw new UnsupportedOperationException();
  }

  public Set getCookies(String uri) {
    throw new UnsupportedOperationException();
  }

  /**
   * New-window handlers and listeners are unsupported, including removal and listing.
   */
  public void setNewWindowHandler(NewWindowEventHandler handler) {
    throw new UnsupportedOperationException();
  }

  public NewWindowEventHandler getNewWindowHandler() {
    throw new UnsupportedOperationException();
  }

  public void addNewWindowListener(NewWindowEventListener listener) {
    throw new UnsupportedOperationException();
  }

  public void removeNewWindowListener(NewWindowEventListener listener) {
    throw new UnsupportedOperationException();
  }

  public List getNewWindowListeners() {
    throw new UnsupportedOperationException();
  }

  /**
   * Key filters, properties and browser window listeners are unsupported as well.
   */
  public void setKeyFilter(KeyFilter keyFilter) {
    throw new UnsupportedOperationException();
  }

  public KeyFilter getKeyFilter() {
    throw new UnsupportedOperationException();
  }

  /**
   * Throws rather than returning an empty properties object.
   */
  public Properties getProperties() {
    throw new UnsupportedOperationException();
  }

  public void addBrowserWindowListener(BrowserWindowListener listener) {
    throw new UnsupportedOperationException();
  }

  public void removeBrowserWindowListener(BrowserWindowListener listener) {
    throw new UnsupportedOperationException();
  }

  /**
   * Throws before reading proxyConfig, so no proxy setting is applied.
   */
  public void setProxy(ProxyConfiguration proxyConfig) {
    throw new UnsupportedOperationException();
  }

  public ProxyConfiguration getProxy() {
    throw new UnsupportedOperationException();
  }

  public Set getCookies(URL url) {
    throw new UnsupportedOperationException();
  }

  public void setCookies(URL url, Set cookies) {
    throw new UnsupportedOperationException();
  }

  /**
   * HTTP security handling can be neither set nor read.
   */
  public void setHttpSecurityHandler(HttpSecurityHandler httpSecurityHandler) {
    throw new UnsupportedOperationException();
  }

  public HttpSecurityHandler getHttpSecurityHandler() {
    throw new UnsupportedOperationException();
  }

  public void addDisposeListener(DisposeListener listener) {
    throw new UnsupportedOperationException();
  }

  public void removeDisposeListener(DisposeListener listener) {
    throw new UnsupportedOperationException();
  }

  /**
   * Throws instead of returning an empty array.
   */
  public DisposeListener[] getDisposeListeners() {
    throw new UnsupportedOperationException();
  }

  /**
   * Child tracking is unsupported: trackChildren and getRecentChild throw.
   */
  public void trackChildren() {
    throw new UnsupportedOperationException();
  }

  public WebBrowser getRecentChild() {
    throw new UnsupportedOperationException();
  }

  public WebBrowser waitChildCreation() {
    throw new UnsupportedOperationException();
  }

  /**
   * Throws before the given command is run, so the Runnable never executes.
   */
  public WebBrowser waitChildCreation(Runnable command) {
    throw new UnsupportedOperationException();
  }
}
