package com.jniwrapper.win32.ie;

import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.ie.command.BrowserCommand;
import com.jniwrapper.win32.ie.dom.Cookie;
import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ie.event.AuthenticationHandler;
import com.jniwrapper.win32.ie.event.BrowserDialogEventHandler;
import com.jniwrapper.win32.ie.event.BrowserWindowListener;
import com.jniwrapper.win32.ie.event.DialogEventHandler;
import com.jniwrapper.win32.ie.event.DisposeListener;
import com.jniwrapper.win32.ie.event.HtmlDialogListener;
import com.jniwrapper.win32.ie.event.HttpSecurityHandler;
import com.jniwrapper.win32.ie.event.NavigationEventListener;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventListener;
import com.jniwrapper.win32.ie.event.ScriptErrorListener;
import com.jniwrapper.win32.ie.event.StatusEventListener;
import com.jniwrapper.win32.ie.event.WebBrowserEventsHandler;
import com.jniwrapper.win32.ie.proxy.ProxyConfiguration;
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.IHTMLWindow2;
import com.jniwrapper.win32.mshtml.IOmNavigator;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument2Impl;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;

import org.w3c.dom.Element;

/**
 * <code>Browser</code> is a Swing wrapper for the <code>WebBrowserImpl</code> class.
 * Basic operations needed to navigate through web page are implemented.
 */
public class Browser extends JComponent implements WebBrowser {
  private static final Logger logger = Logger.getInstance(Browser.class);

  private final BrowserContainer container;
  private final WebBrowserImpl core;
  private final ContextMenuHandler menuHandler;
  private final BrowserFocusSupport windowHandler;

  public Browser() {
    // Delegates with an explicit null cast so the call resolves to the parent-taking constructor;
    // a browser built this way has no parent core.
    this((Browser) null);
  }

  /**
   * Builds the core first because the container, dialog handler, new-window handler and host hooks
   * all read it; reordering these steps would use an unset final field.
   */
  public Browser(Browser parent) {
    WebBrowserImpl parentBrowser = null;
    if (parent != null) {
      parentBrowser = parent.getCore();
    }
    // The core is created with this wrapper as its owner and, for popups, the parent's core, so
    // parent links stay between cores and not Swing components.
    core = new WebBrowserImpl(this, parentBrowser);
    container = new BrowserContainer(core.getBrowserContainer());
    // Keeps the native browser window matching the Swing container; without this listener a resize
    // of the component leaves the embedded window at its old bounds.
    container.addComponentListener(new ComponentAdapter() {
      public void componentResized(ComponentEvent e) {
        core.updateBounds(container.getBounds(), true);
      }
    });

    // Default dialog and new-window handlers are installed on every instance; closeWindow clears
    // both by setting them to null.
    setDialogEventHandler(new BrowserDialogEventHandler());
    setNewWindowHandler(new PopupWindowHandler(this));

    // The context menu and focus handlers are kept in fields so the menu provider can be changed
    // later and the focus hook detached on close.
    menuHandler = new ContextMenuHandler(this);
    EmbeddedBrowser host = core.getEngine().getBrowserHost();
    host.setContextMenuSupport(menuHandler);
    windowHandler = new BrowserFocusSupport(this);
    host.setBrowserFocusSupport(windowHandler);

    // BorderLayout.CENTER makes the native container fill the whole component.
    setLayout(new BorderLayout());
    add(container, BorderLayout.CENTER);

    logger.debug("[Browser] Instance was created successfully!");
  }

  /**
   * Runs after the superclass removal so Swing has already detached the peer before the native
   * container is shrunk to zero size.
   */
  public void removeNotify() {
    super.removeNotify();
    // shrink the native container once the component is removed
    container.setSize(0, 0);
  }

  /**
   * Reports 1x1 rather than zero so layout managers never collapse the component to an empty area.
   */
  public Dimension getMinimumSize() {
    return new Dimension(1, 1);
  }

  /**
   * <p>Returns parent browser in case of which this browser relates to popup window.</p>
   *
   * @return Parent browser.
   */
  public WebBrowser getParentBrowser() {
    return core.getParentBrowser();
  }

  /**
   * <p>Sets parent browser in case of which this browser relates to popup window.</p>
   *
   * @param parentBrowser Parent browser.
   */
  public void setParentBrowser(WebBrowser parentBrowser) {
    core.setParentBrowser(parentBrowser);
  }

  /**
   * <p>Executes script into current loaded document.</p>
   *
   * @param script Script code to execute.
   * @return Object that was returned by script
   */
  public Object executeScript(String script) {
    return core.executeScript(script);
  }

  /**
   * <p>Causes the <code>Browser</code> to load the specified url.</p>
   *
   * @param url url to load
   */
  public void navigate(String url) {
    core.navigate(url);
  }

  /**
   * @param url         url to load
   * @param frameName   Determines which frame to navigate.
   */
  public void navigate(String url, String frameName) {
    core.navigate(url, frameName);
  }

  /**
   * @param url         url to load
   * @param frameName   Determines which frame to navigate.
   * @param headersAdd  Specifies headers to be sent to the server.
   */
  public void navigate(String url, String frameName, String headersAdd) {
    core.navigate(url, frameName, headersAdd);
  }

  /**
   * <p>Returns the <code>Browser</code> current url</p>
   *
   * @return A string represents the URL tha this document is currently loaded from.
   */
  public String getLocationURL() {
    return core.getLocationURL();
  }

  /**
   * <p>Causes the <code>Browser</code> to load next document.</p>
   */
  public void goForward() {
    core.goForward();
  }

  /**
   * <p>Causes the <code>Browser</code> to load previous document.</p>
   */
  public void goBack() {
    core.goBack();
  }

  /**
   * <p>Causes the <code>Browser</code> to load home page</p>
   */
  public void goHome() {
    core.goHome();
  }

  /**
   * <p>Causes the <code>Browser</code> to reload current document.</p>
   */
  public void refresh() {
    core.refresh();
  }

  /**
   * <p>Stops loading of currently loading document.</p>
   */
  public void stop() {
    core.stop();
  }

  /**
   * <p>Executes specified command.</p>
   *
   * @param command command which can be applied to the <code>Browser</code>
   * @see BrowserCommand
   */
  public void execute(BrowserCommand command) {
    core.execute(command);
  }

  /**
   * <p>Returns DOM implementation</p>
   *
   * @return Document Object Model implementation
   */
  public HTMLDocument getDocument() {
    return core.getDocument();
  }

  /**
   * <p>Sets content of current document.</p>
   *
   * @param htmlContent html document
   */
  public void setContent(String htmlContent) {
    core.setContent(htmlContent);
  }

  /**
   * <p>Returns current HTML-document content.</p>
   *
   * @return The string contents HTML-document associated with DOM-object.
   */
  public String getContent() {
    // Defaults to the whole document including the HTML tags, not the BODY fragment.
    return getContent(false);
  }

  /**
   * <p>Retrieves the string contents of the HTML-document associated with the specified DOM-object.</p>
   *
   * @param isInnerHtml If this is equals to <code>true</code> then returns the fragment of HTML between the BODY
   *                    tag and the /BODY tag. Otherwise, returns the whole HTML-document with opening and closing HTML tags.
   * @return The string contents HTML-document associated with DOM-object.
   */
  public String getContent(boolean isInnerHtml) {
    return core.getContent(isInnerHtml);
  }

  /**
   * @param provider provider for context menu to use in case of right button mouse click
   */
  public void setContextMenuProvider(ContextMenuProvider provider) {
    // The menu handler receives this browser along with the provider, so menus built by the
    // provider are tied to this instance.
    menuHandler.setContext(this, provider);
  }

  /**
   * @return Context menu provider associated with this browser.
   */
  public ContextMenuProvider getContextMenuProvider() {
    return menuHandler.getProvider();
  }

  /**
   * <p>Returns state of the document being loaded in the <code>Browser</code>.</p>
   *
   * @return <code>ReadyState</code> object determined the state of document
   * @see ReadyState
   */
  public ReadyState getReadyState() {
    return core.getReadyState();
  }

  /**
   * @return Embedded interface {@link com.jniwrapper.win32.shdocvw.IWebBrowser2}
   */
  public Object getBrowserPeer() {
    return core.getBrowserPeer();
  }

  /**
   * <p>Locks calling thread till browser moves to <code>Ready</code> state.</p>
   */
  public void waitReady() {
    core.waitReady();
  }

  /**
   * <p>Locks calling thread till browser moves to <code>Ready</code> state.</p>
   *
   * @param timeOut The maximum time to wait (in milliseconds) before releasing the locked thread.
   */
  public void waitReady(long timeOut) {
    core.waitReady(timeOut);
  }

  /**
   * Returns element related to menu context
   *
   * @return element under context menu invocation
   */
  public Element getContextElement() {
    return menuHandler.getElement();
  }

  /**
   * <p>Installs instance of interface <code>NavigationEventListener</code> to listen for the
   * <code>navigation events</code> that come from <code>Browser</code>.</p>
   *
   * @param listener Object that native listener to original IE events and dispatches them to the complete set of
   *                 <code>NavigationEventListener</code>.
   * @see NavigationEventListener
   */
  public void addNavigationListener(NavigationEventListener listener) {
    core.addNavigationListener(listener);
  }

  /**
   * Removes instance of interface <code>NavigationEventListener</code> from listen for the
   * <code>navigation events</code> that come from <code>Browser</code>.
   *
   * @param listener Object that native listener to original IE events and dispatches them to the complete set of
   *                 <code>NavigationEventListener</code>.
   * @see NavigationEventListener
   */
  public void removeNavigationListener(NavigationEventListener listener) {
    core.removeNavigationListener(listener);
  }

  /**
   * @return a list of <code>NavigationEventListener</code> instances
   * previously added with <code>addNavigationListener(NavigationEventListener)</code>
   * @see #addNavigationListener(NavigationEventListener)
   */
  public List getNavigationListeners() {
    return core.getNavigationListeners();
  }

  /**
   * <p>Adds the specified listener that will receive status information through an implementation of
   * <code>StatusEventListener</code> from this browser.</p>
   *
   * @param listener <code>StatusEventListener</code> listener
   * @see StatusEventListener
   */
  public void addStatusListener(StatusEventListener listener) {
    core.addStatusListener(listener);
  }

  /**
   * <p>Returns <code>java.util.List</code> which containes the set of <code>StatusEventListener</code>
   * listeners which had been added by the <code>addStatusListener(StatusEventListener)</code>.</p>
   *
   * @return <code>java.util.List</code> which containes the set of listeners which
   *         had been added by the <code>addStatusListener(StatusEventListener)</code>.
   * @see StatusEventListener
   * @see #addStatusListener(StatusEventListener)
   */
  public List getStatusListeners() {
    return core.getStatusListeners();
  }

  /**
   * <p>Removes the specified listener that will receive status information through an implementation of
   * <code>StatusEventListener</code> from this browser.</p>
   *
   * @param listener <code>StatusEventListener</code> listener
   * @see StatusEventListener
   */
  public void removeStatusListener(StatusEventListener listener) {
    core.removeStatusListener(listener);
  }

  /**
   * Sets authentication handler for this control.
   *
   * @param handler authentication handler
   */
  public void setAuthenticationHandler(AuthenticationHandler handler) {
    core.setAuthenticationHandler(handler);
  }

  /**
   * @return currently used authentication handler
   */
  public AuthenticationHandler getAuthenticationHandler() {
    return core.getAuthenticationHandler();
  }

  /**
   * <p> Sets <code>EventsHandler</code> which surrounds code portions within
   * which WebBrowser events are expected.</p>
   *
   * @param handler An <code>EventsHandler</code> defining policies under.
   * @see WebBrowserEventsHandler
   */
  public void setEventHandler(WebBrowserEventsHandler handler) {
    core.setEventHandler(handler);
  }

  /**
   * <p> Returns <code>EventsHandler</code> which is in use by the <code>Browser</code>.</p>
   *
   * @return An <code>EventsHandler</code> surrounding important <code>WebBrowser</code> actions.
   * @see WebBrowserEventsHandler
   */
  public WebBrowserEventsHandler getEventHandler() {
    return core.getEventHandler();
  }

  /**
   * Installs listener for script errors
   */
  public void setScriptErrorListener(ScriptErrorListener listener) {
    core.setScriptErrorListener(listener);
  }

  /**
   * @return listener for script errors
   */
  public ScriptErrorListener getScriptErrorListener() {
    return core.getScriptErrorListener();
  }

  /**
   * <p>Close the browser window. Fires the <i>BeforeUnload</i> event
   * and closes the window depending on its result.
   */
  public void close() {
    // closeWindow runs only when fireBeforeUnloadEvent returns false; a true result leaves the
    // window open and all handlers attached.
    if (!core.getEngine().fireBeforeUnloadEvent()) {
      closeWindow(true);
    }
  }

  /**
   * <p>Closes the window without firing the <i>BeforeUnload</i> event.
   *
   * @param testOnly flag passed to the core close operation
   */
  public void closeWindow(boolean testOnly) {
    // release all listeners and handlers
    windowHandler.detachFocusListener();
    setDialogEventHandler(null);
    setNewWindowHandler(null);
    remove(container);
    // do core.close() only after detaching all components
    core.close(testOnly);
  }

  /**
   * @return true if this instance was closed and cannot be used any more
   */
  public boolean isClosed() {
    return core.isClosed();
  }

  /**
   * Enables or disable silent mode of IE
   *
   * @param flag silent mode flag
   */
  public void setSilent(boolean flag) {
    core.setSilent(flag);
  }

  /**
   * @return current status of the silent flag
   */
  public boolean isSilent() {
    return core.isSilent();
  }

  /**
   * @return <code>OleMessageLoop</code> instance related to the <code>Browser</code>
   */
  public OleMessageLoop getOleMessageLoop() {
    return core.getOleMessageLoop();
  }

  /**
   * Sets proxy configuration.
   *
   * @param configuration proxy configuration
   * @see com.jniwrapper.win32.ie.proxy.ProxyConfiguration
   */
  public void setProxy(ProxyConfiguration configuration) {
    core.setProxy(configuration);
  }

  /**
   * Returns proxy configuration object.
   *
   * @return current proxy settings
   * @see com.jniwrapper.win32.ie.proxy.ProxyConfiguration
   */
  public ProxyConfiguration getProxy() {
    return core.getProxy();
  }

  /**
   * Return all cookie from domain specified by <code>url</code> parameter.
   *
   * @return set of cookies
   */
  public Set getCookies(URL url) {
    return core.getCookies(url);
  }

  /**
   * Set all cookie from the <code>Set</code> for domain specified by <code>url</code> parameter
   */
  public void setCookies(URL url, Set cookies) {
    core.setCookies(url, cookies);
  }

  /**
   * Sets custom http request headers security handler.
   *
   * @param handler security handler to set
   * @see HttpSecurityHandler
   */
  public void setHttpSecurityHandler(HttpSecurityHandler handler) {
    core.setHttpSecurityHandler(handler);
  }

  /**
   * @return http request headers security handler
   */
  public HttpSecurityHandler getHttpSecurityHandler() {
    return core.getHttpSecurityHandler();
  }

  /**
   * Adds listener which is notified before destroying IE
   *
   * @param listener listener to add
   */
  public void addDisposeListener(DisposeListener listener) {
    core.addDisposeListener(listener);
  }

  /**
   * Removes listener which is notified before destroying IE
   *
   * @param listener listener to remove
   */
  public void removeDisposeListener(DisposeListener listener) {
    core.removeDisposeListener(listener);
  }

  /**
   * @return array of all {@link DisposeListener}s
   */
  public DisposeListener[] getDisposeListeners() {
    return core.getDisposeListeners();
  }

  /**
   * Attaches external HTML dialog listener to the default modal dialog event handler.
   *
   * @param listener html dialog listener
   * @see DialogEventHandler
   */
  public void setHtmlDialogListener(HtmlDialogListener listener) {
    core.getHtmlDialogSupport().setListener(listener);
  }

  /**
   * <p>Returns default assigned modal dialog listener.</p>
   *
   * @return html dialog listener assigned to the browser for use with external modal dialogs
   */
  public HtmlDialogListener getHtmlDialogListener() {
    return core.getHtmlDialogSupport().getListener();
  }

  /**
   * Attaches custom modal dialog event handler.
   *
   * @param handler event handler to assign to custom modal dialog
   * @see DialogEventHandler
   */
  public void setDialogEventHandler(DialogEventHandler handler) {
    core.setDialogEventHandler(handler);
  }


  /**
   * <p>Returns current dialog event handler.</p>
   *
   * @return previously set modal dialog event handler
   */
  public DialogEventHandler getDialogEventHandler() {
    return core.getDialogEventHandler();
  }

  /**
   * Installs the provided handler for creation of new windows by javascript.
   *
   * @param handler new window event handler
   */
  public void setNewWindowHandler(NewWindowEventHandler handler) {
    core.setNewWindowHandler(handler);
  }

  /**
   * Returns default new window event handler
   *
   * @return previously set new window handler
   */
  public NewWindowEventHandler getNewWindowHandler() {
    return core.getNewWindowHandler();
  }

  /**
   * Installs the probes for new window creation process.
   *
   * @param listener new window listener to set
   */
  public void addNewWindowListener(NewWindowEventListener listener) {
    core.addNewWindowListener(listener);
  }

  /**
   * Uninstalls the probes for new window creation process.
   *
   * @param listener new window listener to remove
   */
  public void removeNewWindowListener(NewWindowEventListener listener) {
    core.removeNewWindowListener(listener);
  }

  /**
   * @return list of installed window creation listeners
   */
  public List getNewWindowListeners() {
    return core.getNewWindowListeners();
  }

  /**
   * Tracks new children for waiting for them later using
   * <code>waitChildCreation()</code> methods.
   */
  public void trackChildren() {
    core.trackChildren();
  }

  /**
   * Returns most recently added child which was tracked earlier. Note that it can return null
   * if no new child have been created during tracking.
   *
   * @return newest child browser or null
   */
  public WebBrowser getRecentChild() {
    return core.getRecentChild();
  }

  /**
   * Waits for child creation.
   *
   * @return child created
   */
  public WebBrowser waitChildCreation() {
    return core.waitChildCreation();
  }

  /**
   * Invokes given task which is expected to cause child creation. Waits
   * for child creation and returns the new child.
   *
   * @param childCreator task to call during tracking
   * @return newly created child
   */
  public WebBrowser waitChildCreation(Runnable childCreator) {
    return core.waitChildCreation(childCreator);
  }

  /**
   * Sets given <code>Cookie</code> to domain specified by <code>url</code>.
   *
   * @param url    source url of cookie
   * @param cookie cookie to add
   */
  public void setCookie(String url, Cookie cookie) {
    core.setCookie(url, cookie);
  }

  /**
   * Returns set of <code>Cookie</code>s for specified resource.
   *
   * @param url source url of cookies
   * @return set of <code>Cookie</code>s
   */
  public Set getCookies(String url) {
    return core.getCookies(url);
  }

  /**
   * Sets key filter, which will be applied to browser key strokes.
   *
   * @param keyFilter KeyFilter to use.
   * @see KeyFilter
   */
  public void setKeyFilter(KeyFilter keyFilter) {
    core.setKeyFilter(keyFilter);
  }

  /**
   * Returns key filter which was used earlier to filter key strokes
   *
   * @return previously set KeyFilter which is currently in use
   * @see KeyFilter
   */
  public KeyFilter getKeyFilter() {
    return core.getKeyFilter();
  }

  /**
   * <p>Returns image of visible part of webpage.</p>
   *
   * @param blocking whether the call may block
   * @return image of visible part of webpage or <code>null</code>
   */
  public Image getScreenShot(boolean blocking) {
    return core.getScreenShot(blocking);
  }

  /**
   * Returns set of properties associated with this control.
   *
   * @return properties of this control
   * @see com.jniwrapper.win32.ie.WebBrowser.Properties
   */
  public Properties getProperties() {
    return core.getProperties();
  }

  /**
   * Adds browser window listener.
   *
   * @param listener listener to add
   */
  public void addBrowserWindowListener(BrowserWindowListener listener) {
    core.addBrowserWindowListener(listener);
  }

  /**
   * Removes browser window listener
   *
   * @param listener to remove
   */
  public void removeBrowserWindowListener(BrowserWindowListener listener) {
    core.removeBrowserWindowListener(listener);
  }

  /**
   * Sets custom User-Agent identification string
   *
   * @param userAgentString user agent identification string
   */
  public void setUserAgent(String userAgentString) {
    // The custom User-Agent is held by the embedded browser host, not by the core, so both
    // accessors go through the engine.
    EmbeddedBrowser browser = core.getEngine().getBrowserHost();
    browser.setCustomUserAgent(userAgentString);
  }

  /**
   * @return custom User-Agent identification string
   */
  public String getUserAgent() {
    EmbeddedBrowser browser = core.getEngine().getBrowserHost();
    return browser.getCustomUserAgent();
  }

  /**
   * Returns User-Agent identification string reported by the navigator
   * object of the current document.
   *
   * @return predefined User-Agent identification string
   */
  public String getDefaultUserAgent() {
    // A one-element array lets the anonymous Runnable hand its result back; it stays null if the
    // call fails or is interrupted.
    final String[] resultHolder = {null};
    try {
      // The COM calls must run on the browser's OLE message loop thread, so this blocks until the
      // task finishes there.
      getOleMessageLoop().doInvokeAndWait(new Runnable() {
        public void run() {
          IWebBrowser2 iwebbrowser2 = (IWebBrowser2) getCore().getBrowserPeer();
          IDispatch dispatch = iwebbrowser2.getDocument();
          IHTMLDocument2 document = new IHTMLDocument2Impl(dispatch);
          IHTMLWindow2 wnd = document.getParentWindow();
          IOmNavigator navigator = wnd.getNavigator();
          BStr bstr = navigator.getUserAgent();
          resultHolder[0] = bstr.getValue();
          // Each COM wrapper has auto-delete switched off and is released explicitly, in order
          // from navigator back to the document dispatch, so every reference taken here is freed
          // exactly once.
          navigator.setAutoDelete(false);
          navigator.release();
          wnd.setAutoDelete(false);
          wnd.release();
          document.setAutoDelete(false);
          document.release();
          dispatch.setAutoDelete(false);
          dispatch.release();
        }
      });

    } catch (InterruptedException e) {
      logger.error("Cannot read default user-agent string.", e);
    } catch (InvocationTargetException e) {
      logger.error("Cannot read default user-agent string.", e);
    }
    return resultHolder[0];
  }

  /**
   * Enables/disables broser. This method also enables/disables the embedded
   * browser window.
   *
   * @param isEnabled determines whether this component should be enabled
   */
  public void setEnabled(final boolean isEnabled) {
    // The Swing state changes at once, while the native window style is changed later on the
    // message loop thread, so the two may briefly differ.
    super.setEnabled(isEnabled);
    OleMessageLoop messageLoop = getOleMessageLoop();
    messageLoop.doInvokeLater(new Runnable() {
      public void run() {
        Wnd wnd = core.getBrowserWindow();
        // A missing or null native window is skipped, which covers calls made before the window
        // exists or after it is destroyed.
        if (wnd != null && !wnd.isNull()) {
          // toggle the WS_DISABLED window style
          long ws = wnd.getWindowStyle();
          if (isEnabled) {
            // Clears only the WS_DISABLED bit, leaving every other style bit unchanged.
            wnd.setWindowStyle(ws & ~0x8000000L);
          } else {
            ws |= 0x8000000L;
            wnd.setWindowStyle(ws);
          }
        }
      }
    });
  }

  public WebBrowserImpl getCore() {
    return core;
  }
}
