/*
 * IEAutomation is a thin wrapper: it builds one BrowserEngine2 and forwards every WebBrowser
 * operation to it, so all browser state lives in that engine. The constructors all end in the
 * four-argument one, which creates the engine, then installs a default new-window handler, then
 * loads about:blank and blocks until it is ready. Child browsers are linked to a parent by handing
 * over the parent's engine, which getEngine exposes. IE application listeners are the exception to
 * plain delegation and go one level deeper, to the dispatcher of the engine's own browser events.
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
import com.jniwrapper.win32.ie.event.IEApplicationEventListener;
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
 * <code>IEAutomation</code> represents Java implementation of WebBrowser utilizing
 * native Windows component IE as a back-end.
 * <br> Besides the basic WebBrowser features it allows registering handlers for new windows and
 * HTTP authentication, configuring proxy settings and handling cookies.
 *
 * @see com.jniwrapper.win32.ie.dom.HTMLDocument
 */
public class IEAutomation implements WebBrowser {
    /**
     * Assigned only in the four-argument constructor; every public method reads it, so nothing may
     * call those methods before that assignment has run.
     */
    private BrowserEngine2 engine;

    /**
     * Creates new WebBrowser.
     */
    public IEAutomation() {
        // Passes no COM peer and no parent, but still goes through the full setup: default
        // new-window handler, about:blank, and a blocking waitReady.
        this(null, null);
    }

    /**
     * Creates new WebBrowser by wrapping a given IWebBrowser2 instance.
     *
     * @param browser native COM peer
     */
    public IEAutomation(IWebBrowser2 browser) {
        // Wraps an existing peer with no parent engine; the peer is still navigated to about:blank
        // during construction.
        this(browser, null);
    }

    /**
     * Creates new WebBrowser that uses the engine of another instance as its parent.
     *
     * @param parent instance whose engine is passed to the newly created one
     */
    public IEAutomation(IEAutomation parent) {
        // No peer of its own; only the parent's engine is used, which is how the default
        // new-window handler creates child browsers.
        this(null, parent);
    }

    /**
     * Creates new WebBrowser by wrapping a given IWebBrowser2 instance and using the engine
     * of another WebBrowser as its parent.
     *
     * @param browser       native COM peer
     * @param synchronizeTo Web browser whose engine is passed to the new engine.
     */
    public IEAutomation(IWebBrowser2 browser, IEAutomation synchronizeTo) {
        // Resolves the parent engine first because the BrowserEngine2 constructor needs it; a null
        // synchronizeTo simply means a top-level engine.
        BrowserEngine2 parentEngine;
        if (synchronizeTo != null) {
            parentEngine = synchronizeTo.getEngine();
        } else {
            parentEngine = null;
        }
        // Must run before any other step below, since setNewWindowHandler, navigate and waitReady
        // all dereference engine and would throw NullPointerException without it. Passing this
        // lets the engine refer back to its wrapper.
        engine = new BrowserEngine2(this, browser, parentEngine);
        // Default policy for pop-ups: each new-window request gets a fresh child browser tied to
        // this one's engine. A caller can replace it later through setNewWindowHandler, since the
        // constructor installs it only once.
        setNewWindowHandler(new NewWindowEventHandler() {
            public NewWindowAction newWindow() {
                // The child runs this same constructor, so it installs its own default handler and
                // blocks on its own about:blank before this handler continues.
                IEAutomation newBrowser = new IEAutomation(null, IEAutomation.this);
                // ACTION_REPLACE_BROWSER together with setBrowser hands the child to the engine as
                // the browser for the new window.
                NewWindowAction newWindowAction = new NewWindowAction(NewWindowAction.ACTION_REPLACE_BROWSER);
                newWindowAction.setBrowser(newBrowser);
                // The child is shown before it is returned, so the new window is visible as soon
                // as the engine takes it over.
                newBrowser.setVisible(true);
                return newWindowAction;
            }
        });             
        // Loads a blank page so the engine has a document from the start, even when no peer was
        // given.
        navigate("about:blank");
        // Blocks the constructor until the blank page is ready; a caller therefore gets a browser
        // whose getDocument and navigate work at once.
        waitReady();
    }

    public void setVisible(boolean visible) {
        // Visibility is held by the engine; for child windows the default new-window handler sets
        // it to true.
        engine.setVisible(visible);  
    }

    public boolean isVisible() {
        return engine.isVisible();
    }

    /**
     * {@inheritDoc}
     *
     * @see com.jniwrapper.win32.ie.event.IEApplicationEventListener
     */
    public void addIEApplicationEventListener(IEApplicationEventListener listener) {
        // Unlike the other listener methods, this reaches through the engine to the dispatcher of
        // its inner browser events, so the listener sits on that dispatcher, not on
        // BrowserEngine2.
        engine.getEngine().getBrowserEvents().getEventDispatcher().addIEApplicationEventListener(listener);
    }

    /**
     * {@inheritDoc}
     *
     * @see com.jniwrapper.win32.ie.event.IEApplicationEventListener
     */
    public void removeIEApplicationEventListener(IEApplicationEventListener listener) {
        // Must take the same path as registration; a listener added here is not in the engine's
        // navigation or status lists.
        engine.getEngine().getBrowserEvents().getEventDispatcher().removeIEApplicationEventListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public HTMLDocument getDocument() {
        return engine.getDocument();
    }

    /**
     * {@inheritDoc}
     */
    public WebBrowser getParentBrowser() {
        return engine.getParentBrowser();
    }

    /**
     * {@inheritDoc}
     */
    public void setParentBrowser(WebBrowser parentBrowser) {
        engine.setParentBrowser(parentBrowser);
    }

    /**
     * {@inheritDoc}
     */
    public void setContent(String content) {
        engine.setContent(content);
    }


    /**
     * {@inheritDoc}
     */
    public String getContent() {
        // The no-argument form passes false for frames to the overload below.
        return getContent(false);
    }

    /**
     * {@inheritDoc}
     */
    public String getContent(boolean frames) {
        return engine.getContent(frames);
    }

    /**
     * {@inheritDoc}
     */
    public void navigate(String url) {
        engine.navigate(url);
    }

    /**
     * {@inheritDoc}
     */
    public void navigate(String url, String target) {
        engine.navigate(url, target);
    }

    /**
     * {@inheritDoc}
     */
    public void navigate(String url, String target, String postData) {
        engine.navigate(url, target, postData);
    }

    /**
     * {@inheritDoc}
     */
    public String getLocationURL() {
        return engine.getLocationURL();
    }

    /**
     * {@inheritDoc}
     */
    public void goForward() {
        engine.goForward();
    }

    /**
     * {@inheritDoc}
     */
    public void goBack() {
        engine.goBack();
    }

    /**
     * {@inheritDoc}
     */
    public void goHome() {
        engine.goHome();
    }

    /**
     * {@inheritDoc}
     */
    public void stop() {
        engine.stop();
    }

    /**
     * {@inheritDoc}
     */
    public void refresh() {
        engine.refresh();
    }

    /**
     * {@inheritDoc}
     * @see com.jniwrapper.win32.ie.command.BrowserCommand
     */
    public void execute(BrowserCommand command) {
        // The command is handed to the engine unchanged; this class does no checking of its own.
        engine.execute(command);
    }

    /**
     * {@inheritDoc}
     */
    public ReadyState getReadyState() {
        return engine.getReadyState();
    }

    /**
     * {@inheritDoc}
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        engine.addPropertyChangeListener(propertyName, listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        engine.removePropertyChangeListener(propertyName, listener);
    }

    /**
     * {@inheritDoc}
     */
    public Object executeScript(String script) {
        return engine.executeScript(script);
    }

    /**
     * {@inheritDoc}
     */
    public Object getBrowserPeer() {
        return engine.getBrowserPeer();
    }

    /**
     * {@inheritDoc}
     */
    public void waitReady() {
        // Waits with no time limit; the constructor relies on this form for the initial blank
        // page.
        engine.waitReady();
    }

    /**
     * {@inheritDoc}
     */
    public void waitReady(long timeOut) {
        // Timed variant; the timeout value goes to the engine as is.
        engine.waitReady(timeOut);
    }

    /**
     * {@inheritDoc}
     */
    public void addNavigationListener(NavigationEventListener listener) {
        engine.addNavigationListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void addStatusListener(StatusEventListener listener) {
        engine.addStatusListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public List getNavigationListeners() {
        // Returns whatever list the engine holds; this wrapper neither copies nor filters it.
        return engine.getNavigationListeners();
    }

    /**
     * {@inheritDoc}
     */
    public List getStatusListeners() {
        return engine.getStatusListeners();
    }

    /**
     * {@inheritDoc}
     */
    public void removeNavigationListener(NavigationEventListener listener) {
        engine.removeNavigationListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeStatusListener(StatusEventListener listener) {
        engine.removeStatusListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public WebBrowserEventsHandler getEventHandler() {
        return engine.getEventHandler();
    }

    /**
     * {@inheritDoc}
     */
    public void setAuthenticationHandler(AuthenticationHandler handler) {
        engine.setAuthenticationHandler(handler);
    }

    /**
     * {@inheritDoc}
     */
    public AuthenticationHandler getAuthenticationHandler() {
        return engine.getAuthenticationHandler();
    }

    /**
     * {@inheritDoc}
     */
    public void setEventHandler(WebBrowserEventsHandler eventHandler) {
        engine.setEventHandler(eventHandler);
    }

    /**
     * {@inheritDoc}
     */
    public void setScriptErrorListener(ScriptErrorListener scriptErrorListener) {
        engine.setScriptErrorListener(scriptErrorListener);
    }

    /**
     * {@inheritDoc}
     */
    public ScriptErrorListener getScriptErrorListener() {
        return engine.getScriptErrorListener();
    }

    /**
     * {@inheritDoc}
     */
    public void close() {
        // Closing happens in the engine; isClosed below reads the engine's state, so both views
        // always agree.
        engine.close();
    }

    /**
     * {@inheritDoc}
     */
    public boolean isClosed() {
        return engine.isClosed();
    }

    /**
     * {@inheritDoc}
     */
    public void setSilent(boolean b) {
        engine.setSilent(b);
    }

    /**
     * {@inheritDoc}
     */
    public boolean isSilent() {
        return engine.isSilent();
    }

    /**
     * {@inheritDoc}
     */
    public OleMessageLoop getOleMessageLoop() {
        return engine.getOleMessageLoop();
    }

    /**
     * {@inheritDoc}
     */
    public void setProxy(ProxyConfiguration proxy) {
        engine.setProxy(proxy);
    }

    /**
     * {@inheritDoc}
     */
    public ProxyConfiguration getProxy() {
        return engine.getProxy();
    }

    /**
     * {@inheritDoc}
     */
    public Set getCookies(URL url) {
        // The URL-keyed overload; the String-keyed getCookies further down is a separate engine
        // call.
        return engine.getCookies(url);
    }

    /**
     * {@inheritDoc}
     */
    public void setCookies(URL url, Set cookies) {
        engine.setCookies(url, cookies);
    }

    /**
     * {@inheritDoc}
     */
    public void setHttpSecurityHandler(HttpSecurityHandler handler) {
        engine.setHttpSecurityHandler(handler);
    }

    /**
     * {@inheritDoc}
     */
    public HttpSecurityHandler getHttpSecurityHandler() {
        return engine.getHttpSecurityHandler();
    }

    /**
     * {@inheritDoc}
     */
    public void addDisposeListener(DisposeListener listener) {
        engine.addDisposeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeDisposeListener(DisposeListener listener) {
        engine.removeDisposeListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public DisposeListener[] getDisposeListeners() {
        return engine.getDisposeListeners();
    }
    
    /**
     * {@inheritDoc}
     */
    public void setDialogEventHandler(DialogEventHandler dialogEventHandler) {
        engine.setDialogEventHandler(dialogEventHandler);
    }

    /**
     * {@inheritDoc}
     */
    public DialogEventHandler getDialogEventHandler() {
        return engine.getDialogEventHandler();
    }

    /**
     * {@inheritDoc}
     */
    public void setNewWindowHandler(NewWindowEventHandler newWindowHandler) {
        // Replaces the default handler set in the constructor; after this, new windows no longer
        // produce child IEAutomation instances unless the new handler does so.
        engine.setNewWindowHandler(newWindowHandler);
    }

    /**
     * {@inheritDoc}
     */
    public NewWindowEventHandler getNewWindowHandler() {
        // Right after construction this returns the anonymous default handler installed by the
        // constructor.
        return engine.getNewWindowHandler();
    }

    /**
     * {@inheritDoc}
     */
    public void addNewWindowListener(NewWindowEventListener listener) {
        engine.addNewWindowListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeNewWindowListener(NewWindowEventListener listener) {
        engine.removeNewWindowListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public List getNewWindowListeners() {
        return engine.getNewWindowListeners();
    }

    /**
     * {@inheritDoc}
     */
    public void trackChildren() {
        // Forwarded unchanged; getRecentChild and waitChildCreation below read the engine's child
        // state.
        engine.trackChildren();
    }

    /**
     * {@inheritDoc}
     */
    public WebBrowser getRecentChild() {
        return engine.getRecentChild();
    }

    /**
     * {@inheritDoc}
     */
    public WebBrowser waitChildCreation() {
        return engine.waitChildCreation();
    }

    /**
     * {@inheritDoc}
     */
    public WebBrowser waitChildCreation(Runnable actionCausingCreation) {
        // The runnable goes to the engine untouched; when and where it runs is decided there.
        return engine.waitChildCreation(actionCausingCreation);
    }

    /**
     * {@inheritDoc}
     */
    public void setKeyFilter(KeyFilter keyFilter) {
        engine.setKeyFilter(keyFilter);
    }

    /**
     * {@inheritDoc}
     */
    public KeyFilter getKeyFilter() {
        return engine.getKeyFilter();
    }

    /**
     * {@inheritDoc}
     */
    public void setCookie(String url, Cookie cookie) {
        // Takes the URL as a String, unlike setCookies, which takes a URL and a Set.
        engine.setCookie(url, cookie);
    }

    /**
     * {@inheritDoc}
     */
    public Set getCookies(String url) {
        // String-keyed counterpart of the getCookies(URL) overload above.
        return engine.getCookies(url);
    }

    /**
     * {@inheritDoc}
     */
    public Properties getProperties() {
        return engine.getProperties();
    }

    /**
     * {@inheritDoc}
     */
    public void addBrowserWindowListener(BrowserWindowListener listener) {
        engine.addBrowserWindowListener(listener);
    }

    /**
     * {@inheritDoc}
     */
    public void removeBrowserWindowListener(BrowserWindowListener listener) {
        engine.removeBrowserWindowListener(listener);
    }

    /**
     * Returns instance of BrowserEngine2 that backs this automation class.
     * @return instance of BrowserEngine2 that backs this automation class.
     */
    public BrowserEngine2 getEngine() {
        // Exposes the engine so a new IEAutomation can use it as its parent engine; the
        // constructor calls it on synchronizeTo for exactly that.
        return engine;
    }
}
