/*
 * Presents a frame inside another browser as a WebBrowser. The constructor wraps the frame's
 * IWebBrowser2 peer in a simple BrowserEngine bound to the parent browser and the parent's
 * OleMessageLoop. Navigation, history, content, scripting, ready state and navigation and status
 * listeners are forwarded to that engine or its event dispatcher. getParentBrowser,
 * getNewWindowHandler and getOleMessageLoop answer from the parent, and most other members throw
 * UnsupportedOperationException. The parent is fixed at construction, because setParentBrowser is
 * one of the unsupported members.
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
import com.jniwrapper.win32.shdocvw.IWebBrowser2;

import java.beans.PropertyChangeListener;
import java.net.URL;
import java.util.List;
import java.util.Set;

/**
 * The class provides support for browser frames.
 * <br>The class implements basic operations defined in the interface using a simple engine;
 * most other operations are unsupported.
 */
public class FrameBrowserSupport implements WebBrowser {
    /**
     * Set once in the constructor and never changed afterwards, since setParentBrowser throws.
     */
    private WebBrowser parentBrowser;
    /**
     * The engine created for this frame's peer; every supported browsing operation goes through
     * it.
     */
    private BrowserEngine engine;

    public FrameBrowserSupport(IWebBrowser2 browserPeer, WebBrowser parentBrowser) {
        this.parentBrowser = parentBrowser;
        // parentBrowser is dereferenced here, so a null parent makes construction fail. The engine
        // runs on the parent's message loop rather than a loop of its own.
        engine = BrowserEngineFactory.createSimpleEngine(browserPeer, parentBrowser, parentBrowser.getOleMessageLoop());
    }

    /**
     * Both shorter overloads pass null for the missing target frame name or post data and end in
     * the three-argument form, the only one that reaches the engine.
     */
    public void navigate(String url) {
        navigate(url, null, null);
    }

    public void navigate(String url, String postData) {
        navigate(url, null, postData);
    }

    public void navigate(String url, String targetFrameName, String postData) {
        engine.navigate(url, targetFrameName, postData);
    }

    public String getLocationURL() {
        return engine.getLocationURL();
    }

    public HTMLDocument getDocument() {
        return engine.getDocument();
    }

    public WebBrowser getParentBrowser() {
        return parentBrowser;
    }

    /**
     * The parent cannot be replaced after construction.
     */
    public void setParentBrowser(WebBrowser parentBrowser) {
        throw new UnsupportedOperationException();
    }

    public void goForward() {
        engine.goForward();
    }

    public void goBack() {
        engine.goBack();
    }

    public void goHome() {
        engine.goHome();
    }

    public void stop() {
        engine.stop();
    }

    public void refresh() {
        engine.refresh();
    }

    public void execute(BrowserCommand command) {
        engine.execute(command);
    }

    public void setContent(String htmlContent) {
        engine.setContent(htmlContent);
    }

    /**
     * The short form asks for the content with fullSource set to false.
     */
    public String getContent() {
        return getContent(false);
    }

    public String getContent(boolean fullSource) {
        return engine.getContent(fullSource);
    }

    public Object executeScript(String script) {
        return engine.executeScript(script);
    }

    public ReadyState getReadyState() {
        return engine.getReadyState();
    }

    /**
     * Property-change listeners are not available for frames. Navigation and status listeners are,
     * through the engine's dispatcher.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    public void waitReady() {
        // Passes 0 as the timeout; what 0 means is decided by the engine's waitReady.
        waitReady(0);
    }

    public void waitReady(long timeout) {
        engine.waitReady(timeout);
    }

    /**
     * The frame's peer is held only inside the engine, so it cannot be returned here. As a result,
     * Browsers.getBrowserPeer and isSameBrowserPeer fail on a frame.
     */
    public Object getBrowserPeer() {
        throw new UnsupportedOperationException();
    }

    public void addNavigationListener(NavigationEventListener listener) {
        // Each call looks up the engine's event dispatcher, so adds, removes and the returned
        // lists below all refer to that one dispatcher.
        engine.getBrowserEvents().getEventDispatcher().addNavigationListener(listener);
    }

    public void removeNavigationListener(NavigationEventListener listener) {
        engine.getBrowserEvents().getEventDispatcher().removeNavigationListener(listener);
    }

    public void addStatusListener(StatusEventListener listener) {
        engine.getBrowserEvents().getEventDispatcher().addStatusListener(listener);
    }

    public void removeStatusListener(StatusEventListener listener) {
        engine.getBrowserEvents().getEventDispatcher().removeStatusListener(listener);
    }

    public List getNavigationListeners() {
        // Returns whatever list the dispatcher provides; whether it is a copy is up to the
        // dispatcher.
        return engine.getBrowserEvents().getEventDispatcher().getNavigationListeners();
    }

    public List getStatusListeners() {
        return engine.getBrowserEvents().getEventDispatcher().getStatusListeners();
    }

    public WebBrowserEventsHandler getEventHandler() {
        // The event handler is read from and written to the same dispatcher as the listeners.
        return engine.getBrowserEvents().getEventDispatcher().getEventHandler();
    }

    /**
     * Authentication, dialog and script-error handlers can be neither set nor read on a frame.
     */
    public void setAuthenticationHandler(AuthenticationHandler handler) {
        throw new UnsupportedOperationException();
    }

    public AuthenticationHandler getAuthenticationHandler() {
        throw new UnsupportedOperationException();
    }

    public void setEventHandler(WebBrowserEventsHandler eventHandler) {
        engine.getBrowserEvents().getEventDispatcher().setEventHandler(eventHandler);
    }

    public DialogEventHandler getDialogEventHandler() {
        throw new UnsupportedOperationException();
    }

    public void setDialogEventHandler(DialogEventHandler dialogEventHandler) {
        throw new UnsupportedOperationException();
    }

    public void setScriptErrorListener(ScriptErrorListener listener) {
        throw new UnsupportedOperationException();
    }

    public ScriptErrorListener getScriptErrorListener() {
        throw new UnsupportedOperationException();
    }

    /**
     * Closing and the silent flag are not available for a frame.
     */
    public void close() {
        throw new UnsupportedOperationException();
    }

    public boolean isClosed() {
        throw new UnsupportedOperationException();
    }

    public void setSilent(boolean silent) {
        throw new UnsupportedOperationException();
    }

    public boolean isSilent() {
        throw new UnsupportedOperationException();
    }

    /**
     * Cookie access by string URL throws here, as do the URL-based cookie methods further down.
     */
    public void setCookie(String url, Cookie cookie) {
        throw new UnsupportedOperationException();
    }

    public Set getCookies(String url) {
        throw new UnsupportedOperationException();
    }

    public void setNewWindowHandler(NewWindowEventHandler eventHandler) {
        throw new UnsupportedOperationException();
    }

    /**
     * A frame uses its parent's handler, so popups opened from a frame follow the parent's
     * new-window handling. Setting a handler on the frame itself is not supported.
     */
    public NewWindowEventHandler getNewWindowHandler() {
        return parentBrowser.getNewWindowHandler();
    }

    /**
     * New-window listeners cannot be added, removed or listed on a frame.
     */
    public void addNewWindowListener(NewWindowEventListener newWindowEventListener) {
        throw new UnsupportedOperationException();
    }

    public void removeNewWindowListener(NewWindowEventListener newWindowEventListener) {
        throw new UnsupportedOperationException();
    }

    public List getNewWindowListeners() {
        throw new UnsupportedOperationException();
    }

    /**
     * Child tracking and waiting for child creation are not supported for frames.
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

    public WebBrowser waitChildCreation(Runnable runnable) {
        throw new UnsupportedOperationException();
    }

    /**
     * Key filters and browser properties are unsupported as well.
     */
    public void setKeyFilter(KeyFilter filter) {
        throw new UnsupportedOperationException();
    }

    public KeyFilter getKeyFilter() {
        throw new UnsupportedOperationException();
    }

    public WebBrowser.Properties getProperties() {
        throw new UnsupportedOperationException();
    }

    /**
     * Browser window listeners are unsupported, since the frame keeps no window of its own here.
     */
    public void addBrowserWindowListener(BrowserWindowListener listener) {
        throw new UnsupportedOperationException();
    }

    public void removeBrowserWindowListener(BrowserWindowListener listener) {
        throw new UnsupportedOperationException();
    }

    public OleMessageLoop getOleMessageLoop() {
        // Frames share the parent's loop, the same one handed to the engine in the constructor.
        if (parentBrowser != null) {
            return parentBrowser.getOleMessageLoop();
        }

        throw new UnsupportedOperationException();
    }

    /**
     * Every member from here on (proxy, URL cookies, HTTP security and dispose listeners) throws
     * UnsupportedOperationException.
     */
    public void setProxy(ProxyConfiguration conf) {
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

    public void setHttpSecurityHandler(HttpSecurityHandler handler) {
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

    public DisposeListener[] getDisposeListeners() {
        throw new UnsupportedOperationException();
    }
}
