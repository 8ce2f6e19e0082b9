/*
 * A hidden WebBrowser built around a WebBrowserImpl delegate, to which almost every call is
 * forwarded unchanged. Construction links the new delegate to the parent's delegate. It then
 * installs a HeadlessBrowserDialogEventHandler and a new-window handler that answers each popup
 * with another HeadlessBrowser whose parent is this one, so windows opened from a headless page
 * stay headless. close consults the engine's before-unload event before shutting down, while
 * closeBrowser closes directly. getDelegate exposes the implementation, which Browsers and child
 * browsers use.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.ie.command.BrowserCommand;
import com.jniwrapper.win32.ie.dom.Cookie;
import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ie.event.AuthenticationHandler;
import com.jniwrapper.win32.ie.event.BrowserWindowListener;
import com.jniwrapper.win32.ie.event.DialogEventHandler;
import com.jniwrapper.win32.ie.event.DisposeListener;
import com.jniwrapper.win32.ie.event.HeadlessBrowserDialogEventHandler;
import com.jniwrapper.win32.ie.event.HtmlDialogListener;
import com.jniwrapper.win32.ie.event.HttpSecurityHandler;
import com.jniwrapper.win32.ie.event.NavigationEventListener;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventListener;
import com.jniwrapper.win32.ie.event.ScriptErrorListener;
import com.jniwrapper.win32.ie.event.StatusEventListener;
import com.jniwrapper.win32.ie.event.WebBrowserEventsHandler;
import com.jniwrapper.win32.ie.proxy.ProxyConfiguration;

import java.awt.Image;
import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.List;
import java.util.Set;

/**
 * The <code>HeadlessBrowser</code> class provides a hidden implementation of <code>WebBrowser</code> interface.
 *
 * <br><b>NOTE:</b> The <code>HeadlessBrowser</code> is not visible on the screen. Dialogs are handled by a
 * <code>HeadlessBrowserDialogEventHandler</code> by default; use <code>DialogEventHandler</code> interface
 * to change this behaviour.
 */
public class HeadlessBrowser implements WebBrowser {
    /**
     * One logger is shared by all instances and is used here only for the construction message.
     */
    private static final Logger logger = Logger.getInstance(HeadlessBrowser.class);
    /**
     * Assigned in the constructor before any setter runs; every forwarding method depends on it
     * being non-null.
     */
    private WebBrowserImpl delegate;

    /**
     * Constructs a new instance of the <code>HeadlessBrowser</code> class.
     */
    public HeadlessBrowser() {
        // A top-level browser, with no parent delegate.
        this(null);
    }

    /**
     * Creates a new instance of the <code>HeadlessBrowser</code> class,
     * using the specified instance of the <code>HeadlessBrowser</code> class.
     *
     * @param parent parent instance of the <code>HeadlessBrowser</code> class.
     */
    public HeadlessBrowser(HeadlessBrowser parent) {
        // Only the parent's delegate is passed on, so the implementation layer links
        // WebBrowserImpl to WebBrowserImpl, with this wrapper given as the owning WebBrowser.
        final WebBrowserImpl parentDelegate = parent != null ? parent.getDelegate() : null;

        delegate = new WebBrowserImpl(this, parentDelegate);
        // Must come after the delegate is assigned, because this setter forwards to it. A later
        // call to setDialogEventHandler replaces this default.
        setDialogEventHandler(new HeadlessBrowserDialogEventHandler());

        // Each popup request creates a new HeadlessBrowser with this browser as parent and returns
        // it in a NewWindowAction of type ACTION_REPLACE_BROWSER. The child installs the same kind
        // of handler in its own constructor, so nested popups chain from parent to child.
        setNewWindowHandler(new NewWindowEventHandler() {
            public NewWindowAction newWindow() {
                final NewWindowAction action = new NewWindowAction();
                action.setType(NewWindowAction.ACTION_REPLACE_BROWSER);
                action.setBrowser(new HeadlessBrowser(HeadlessBrowser.this));
                return action;
            }
        });

        // Logged only after both handlers are installed, so the message marks a fully set-up
        // instance.
        logger.debug("[HeadlessBrowser] Instance was created successfully!");
    }

    /**
     * Adds the passed <code>PropertyChangeListener</code> to receive property-change notifications on the specified property.
     *
     * @param propertyName Property name to listen on.
     * @param listener     <code>PropertyChangeListener</code> to register on the specified property.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        delegate.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * Removes the passed <code>PropertyChangeListener</code> from the list of listeners.
     *
     * @param propertyName Property name that was specified during adding of the listener.
     * @param listener     <code>PropertyChangeListener</code> object to remove from listeners list.
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        delegate.removePropertyChangeListener(propertyName, listener);
    }

    public HTMLDocument getDocument() {
        return delegate.getDocument();
    }

    public WebBrowser getParentBrowser() {
        // The parent as tracked by the delegate. Unlike in FrameBrowserSupport, it can be replaced
        // through setParentBrowser.
        return delegate.getParentBrowser();
    }

    public void setParentBrowser(WebBrowser parentBrowser) {
        delegate.setParentBrowser(parentBrowser);
    }

    public void setContent(String content) {
        delegate.setContent(content);
    }

    public String getContent() {
        // The short form asks for the content with fullSource set to false.
        return getContent(false);
    }

    public String getContent(boolean fullSource) {
        return delegate.getContent(fullSource);
    }

    public void navigate(String url) {
        // Each navigate overload calls the delegate's matching overload, so any defaults for a
        // missing frame name or post data come from the delegate.
        delegate.navigate(url);
    }

    public void navigate(String url, String postData) {
        delegate.navigate(url, postData);
    }

    public void navigate(String url, String targetFrameName, String postData) {
        delegate.navigate(url, targetFrameName, postData);
    }

    public String getLocationURL() {
        return delegate.getLocationURL();
    }

    public void goForward() {
        delegate.goForward();
    }

    public void goBack() {
        delegate.goBack();
    }

    public void goHome() {
        delegate.goHome();
    }

    public void stop() {
        delegate.stop();
    }

    public void refresh() {
        delegate.refresh();
    }

    public void execute(BrowserCommand command) {
        delegate.execute(command);
    }

    public ReadyState getReadyState() {
        return delegate.getReadyState();
    }

    public Object executeScript(String script) {
        return delegate.executeScript(script);
    }

    public Object getBrowserPeer() {
        // Returns the delegate's peer object, which Browsers.getBrowserPeer casts to IWebBrowser2.
        return delegate.getBrowserPeer();
    }

    public void waitReady() {
        // Calls the delegate's no-argument waitReady directly, so any default timeout belongs to
        // the delegate.
        delegate.waitReady();
    }

    public void waitReady(long timeout) {
        delegate.waitReady(timeout);
    }

    public void addNavigationListener(NavigationEventListener listener) {
        // The listener and event-handler members in this block only forward, and the returned
        // lists are whatever the delegate provides.
        delegate.addNavigationListener(listener);
    }

    public void addStatusListener(StatusEventListener listener) {
        delegate.addStatusListener(listener);
    }

    public List getNavigationListeners() {
        return delegate.getNavigationListeners();
    }

    public List getStatusListeners() {
        return delegate.getStatusListeners();
    }

    public void removeNavigationListener(NavigationEventListener listener) {
        delegate.removeNavigationListener(listener);
    }

    public void removeStatusListener(StatusEventListener listener) {
        delegate.removeStatusListener(listener);
    }

    public WebBrowserEventsHandler getEventHandler() {
        return delegate.getEventHandler();
    }

    public void setAuthenticationHandler(AuthenticationHandler authenticationHandler) {
        // Authentication and script-error handlers are held by the delegate.
        delegate.setAuthenticationHandler(authenticationHandler);
    }

    public AuthenticationHandler getAuthenticationHandler() {
        return delegate.getAuthenticationHandler();
    }

    public void setEventHandler(WebBrowserEventsHandler eventHandler) {
        delegate.setEventHandler(eventHandler);
    }

    public void setScriptErrorListener(ScriptErrorListener listener) {
        delegate.setScriptErrorListener(listener);
    }

    public ScriptErrorListener getScriptErrorListener() {
        return delegate.getScriptErrorListener();
    }


    /**
     * Closes this browser. Before it closes, this browser fires the before-unload
     * event. If the event is canceled, the browser is not closed.
     */
    public void close() {
        // The engine fires before-unload first. If it returns true, nothing else happens and the
        // browser stays open.
        final boolean canceled = delegate.getEngine().fireBeforeUnloadEvent();
        if (!canceled) {
            // Passes true as the quit status, the same path a direct closeBrowser(true) call
            // takes.
            closeBrowser(true);
        }
    }

    /**
     * Closes the web browser with the specified close status.
     *
     * @param quit specifies close status for the web browser.
     */
    public void closeBrowser(boolean quit) {
        // Skips the before-unload event, so page handlers cannot cancel this path.
        delegate.close(quit);
    }

    public boolean isClosed() {
        return delegate.isClosed();
    }

    public void setSilent(boolean silent) {
        delegate.setSilent(silent);
    }

    public boolean isSilent() {
        return delegate.isSilent();
    }

    public OleMessageLoop getOleMessageLoop() {
        // The delegate's loop; Browsers.getBrowserWindow queues its window lookup on it.
        return delegate.getOleMessageLoop();
    }

    public void setProxy(ProxyConfiguration conf) {
        // Proxy, cookie and security settings all live on the delegate. Both URL-based and
        // string-based cookie forms work here, unlike in FrameBrowserSupport.
        delegate.setProxy(conf);
    }

    public ProxyConfiguration getProxy() {
        return delegate.getProxy();
    }

    public Set getCookies(URL url) {
        return delegate.getCookies(url);
    }

    public void setCookies(URL url, Set cookies) {
        delegate.setCookies(url, cookies);
    }

    public void setHttpSecurityHandler(HttpSecurityHandler handler) {
        delegate.setHttpSecurityHandler(handler);
    }

    public HttpSecurityHandler getHttpSecurityHandler() {
        return delegate.getHttpSecurityHandler();
    }

    public void addDisposeListener(DisposeListener listener) {
        // Dispose listeners are kept by the delegate.
        delegate.addDisposeListener(listener);
    }

    public void removeDisposeListener(DisposeListener listener) {
        delegate.removeDisposeListener(listener);
    }

    public DisposeListener[] getDisposeListeners() {
        return delegate.getDisposeListeners();
    }

    public void setDialogEventHandler(DialogEventHandler dialogEventHandler) {
        // Replaces the HeadlessBrowserDialogEventHandler that the constructor installed.
        delegate.setDialogEventHandler(dialogEventHandler);
    }

    public DialogEventHandler getDialogEventHandler() {
        return delegate.getDialogEventHandler();
    }

    public void setNewWindowHandler(NewWindowEventHandler eventHandler) {
        // Replaces the popup handler installed by the constructor. With a different handler,
        // popups are no longer guaranteed to become HeadlessBrowser children.
        delegate.setNewWindowHandler(eventHandler);
    }

    public NewWindowEventHandler getNewWindowHandler() {
        return delegate.getNewWindowHandler();
    }

    public void addNewWindowListener(NewWindowEventListener newWindowEventListener) {
        delegate.addNewWindowListener(newWindowEventListener);
    }

    public void removeNewWindowListener(NewWindowEventListener newWindowEventListener) {
        delegate.removeNewWindowListener(newWindowEventListener);
    }

    public List getNewWindowListeners() {
        return delegate.getNewWindowListeners();
    }

    public void trackChildren() {
        // Child tracking and waiting for child creation are handled entirely by the delegate.
        delegate.trackChildren();
    }

    public WebBrowser getRecentChild() {
        return delegate.getRecentChild();
    }

    public WebBrowser waitChildCreation() {
        return delegate.waitChildCreation();
    }

    public WebBrowser waitChildCreation(Runnable action) {
        return delegate.waitChildCreation(action);
    }

    public void setKeyFilter(KeyFilter filter) {
        delegate.setKeyFilter(filter);
    }

    public KeyFilter getKeyFilter() {
        return delegate.getKeyFilter();
    }

    public void setCookie(String url, Cookie cookie) {
        delegate.setCookie(url, cookie);
    }

    public Set getCookies(String url) {
        return delegate.getCookies(url);
    }

    public void setHtmlDialogListener(HtmlDialogListener listener) {
        // The HTML dialog listener is stored in the delegate's HTML dialog support object rather
        // than on the delegate itself.
        delegate.getHtmlDialogSupport().setListener(listener);
    }

    public HtmlDialogListener getHtmlDialogListener() {
        return delegate.getHtmlDialogSupport().getListener();
    }

    public WebBrowser.Properties getProperties() {
        // Properties and browser window listeners come from the delegate, even though this browser
        // has no visible window.
        return delegate.getProperties();
    }

    public void addBrowserWindowListener(BrowserWindowListener listener) {
        delegate.addBrowserWindowListener(listener);
    }

    public void removeBrowserWindowListener(BrowserWindowListener listener) {
        delegate.removeBrowserWindowListener(listener);
    }

    /**
     * Returns the screenshot of WebBrowser data area.
     * <br>This method calls {@link WebBrowserImpl#getScreenShot(boolean)} with <code>true</code>.
     *
     * @return the screenshot of WebBrowser data area.
     */
    public Image getScreenShot() {
        return delegate.getScreenShot(true);
    }


    public WebBrowserImpl getDelegate() {
        // Gives the implementation to Browsers.getBrowserWindow and to the constructor of child
        // browsers, which link their own delegate to this one.
        return delegate;
    }


}
