/*
 * Presents one frame inside a page as a WebBrowser. The frame's dispatch is turned into an
 * IWebBrowser2 on first use. Most navigation, content, listener and handler calls are forwarded to
 * a FrameBrowserSupport built from that interface and the owning browser. Node-tree queries go to
 * the frame's document, fetched fresh on each call. Cookies go through the CookieManager, the
 * new-window handler and OLE message loop come from the owning browser, and many window-level
 * operations throw UnsupportedOperationException.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.ie.command.BrowserCommand;
import com.jniwrapper.win32.ie.cookie.CookieManager;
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
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument2Impl;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.shdocvw.impl.IWebBrowser2Impl;

import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;
import java.util.Set;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class FrameWebBrowser extends BaseHtmlElement implements WebBrowser {
    /**
     * Cached by getWebBrowser; every delegated call works on this single interface.
     */
    private IWebBrowser2 webBrowser;
    /**
     * Created lazily by getFrameBrowser and reused for each later call. Because of this, listeners
     * and handlers registered through it stay in place between calls.
     */
    private WebBrowser frameBrowser;

    public FrameWebBrowser(IDispatch frame, WebBrowser browser) {
        super(frame, browser);
        // Forces the interface lookup during construction, so a dispatch that yields no
        // IWebBrowser2 is rejected at once rather than failing on a later call.
        if (getWebBrowser() == null) {
            throw new IllegalArgumentException();
        }
    }

    /**
     * Same pattern as the other element wrappers: reuse the dispatch if it already implements
     * IWebBrowser2, otherwise wrap it on the OLE thread. The field is read right after
     * runOnOleThread returns.
     */
    private IWebBrowser2 getWebBrowser() {
        if (webBrowser == null) {
            if (dispatch instanceof IWebBrowser2) {
                webBrowser = (IWebBrowser2) dispatch;
            } else {
                runOnOleThread(new Runnable() {
                    public void run() {
                        webBrowser = new IWebBrowser2Impl(dispatch);
                    }
                });
            }
        }
        return webBrowser;
    }

    private WebBrowser getFrameBrowser() {
        if (frameBrowser == null) {
            // Built from the frame's own IWebBrowser2 plus the owning browser from getBrowser.
            frameBrowser = new FrameBrowserSupport(getWebBrowser(), getBrowser());
        }
        return frameBrowser;
    }

    private IHTMLDocument2 getHtmlDocument() {
        // Queries the frame's current document on every call instead of caching it, so a
        // navigation inside the frame is reflected. A new IHTMLDocument2Impl wrapper is made each
        // time.
        IDispatch iDispatch = getWebBrowser().getDocument();
        return new IHTMLDocument2Impl(iDispatch);
    }

    public HTMLDocument getDocument() {
        IHTMLDocument2 iDoc = getHtmlDocument();
        // getDomFactory turns the raw document interface into the library's HTMLDocument.
        return getDomFactory().createDocument(iDoc);
    }

    /**
     * Both parent accessors throw; this object does not track a parent browser.
     */
    public WebBrowser getParentBrowser() {
        throw new UnsupportedOperationException();
    }

    public void setParentBrowser(WebBrowser parent) {
        throw new UnsupportedOperationException();
    }

    /**
     * These node queries work on the document loaded in the frame, not on the frame element, so
     * they return the inner page's nodes.
     */
    public NodeList getChildNodes() {
        return getDocument().getChildNodes();
    }

    public Node getFirstChild() {
        return getDocument().getFirstChild();
    }

    public Node getLastChild() {
        return getDocument().getLastChild();
    }

    public NodeList getElementsByTagName(String tagname) {
        return getDocument().getElementsByTagName(tagname);
    }

    /**
     * This and the following navigation and history calls are forwarded unchanged, so they act on
     * this frame only.
     */
    public String getLocationURL() {
        return getFrameBrowser().getLocationURL();
    }

    public void navigate(String url) {
        getFrameBrowser().navigate(url);
    }

    public void navigate(String url, String windowName) {
        getFrameBrowser().navigate(url, windowName);
    }

    public void navigate(String url, String windowName, String postData) {
        getFrameBrowser().navigate(url, windowName, postData);
    }

    public void goForward() {
        getFrameBrowser().goForward();
    }

    public void goBack() {
        getFrameBrowser().goBack();
    }

    public void goHome() {
        getFrameBrowser().goHome();
    }

    public void stop() {
        getFrameBrowser().stop();
    }

    public void refresh() {
        getFrameBrowser().refresh();
    }

    public void execute(BrowserCommand command) {
        getFrameBrowser().execute(command);
    }

    public void setContent(String content) {
        getFrameBrowser().setContent(content);
    }

    public String getContent() {
        // The no-argument form leaves out the content of any frames loaded inside this one.
        return getContent(false);
    }

    public String getContent(boolean includeLoadedFrames) {
        return getFrameBrowser().getContent(includeLoadedFrames);
    }

    public Object executeScript(String script) {
        return getFrameBrowser().executeScript(script);
    }

    public ReadyState getReadyState() {
        return getFrameBrowser().getReadyState();
    }

    /**
     * The listener is stored in the cached FrameBrowserSupport, so it is tied to this frame
     * object.
     */
    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        getFrameBrowser().addPropertyChangeListener(propertyName, listener);
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        getFrameBrowser().removePropertyChangeListener(propertyName, listener);
    }

    public void waitReady() {
        getFrameBrowser().waitReady();
    }

    public void waitReady(long timeMillis) {
        getFrameBrowser().waitReady(timeMillis);
    }

    public Object getBrowserPeer() {
        return getFrameBrowser().getBrowserPeer();
    }

    public void addNavigationListener(NavigationEventListener listener) {
        getFrameBrowser().addNavigationListener(listener);
    }

    public void removeNavigationListener(NavigationEventListener listener) {
        getFrameBrowser().removeNavigationListener(listener);
    }

    public void addStatusListener(StatusEventListener listener) {
        getFrameBrowser().addStatusListener(listener);
    }

    public void removeStatusListener(StatusEventListener listener) {
        getFrameBrowser().removeStatusListener(listener);
    }

    public List getNavigationListeners() {
        return getFrameBrowser().getNavigationListeners();
    }

    public List getStatusListeners() {
        return getFrameBrowser().getStatusListeners();
    }

    public void setNewWindowHandler(NewWindowEventHandler handler) {
        throw new UnsupportedOperationException();
    }

    /**
     * Reads the owning browser's handler. Since setNewWindowHandler throws here, this always
     * reflects the top-level setting.
     */
    public NewWindowEventHandler getNewWindowHandler() {
        return getBrowser().getNewWindowHandler();
    }

    public WebBrowserEventsHandler getEventHandler() {
        return getFrameBrowser().getEventHandler();
    }

    public void setCookies(URL location, Set cookies) {
        throw new UnsupportedOperationException();
    }

    public void setHttpSecurityHandler(HttpSecurityHandler securityHandler) {
        throw new UnsupportedOperationException();
    }

    public void setAuthenticationHandler(AuthenticationHandler authenticationHandler) {
        getFrameBrowser().setAuthenticationHandler(authenticationHandler);
    }

    public AuthenticationHandler getAuthenticationHandler() {
        return getFrameBrowser().getAuthenticationHandler();
    }

    public void addDisposeListener(DisposeListener listener) {
        throw new UnsupportedOperationException();
    }

    public void removeDisposeListener(DisposeListener listener) {
        throw new UnsupportedOperationException();
    }

    public void setEventHandler(WebBrowserEventsHandler handler) {
        getFrameBrowser().setEventHandler(handler);
    }

    public DisposeListener[] getDisposeListeners() {
        throw new UnsupportedOperationException();
    }

    public HttpSecurityHandler getHttpSecurityHandler() {
        throw new UnsupportedOperationException();
    }

    public void setDialogEventHandler(DialogEventHandler handler) {
        getFrameBrowser().setDialogEventHandler(handler);
    }

    public DialogEventHandler getDialogEventHandler() {
        return getFrameBrowser().getDialogEventHandler();
    }

    public void setScriptErrorListener(ScriptErrorListener listener) {
        getFrameBrowser().setScriptErrorListener(listener);
    }

    public ScriptErrorListener getScriptErrorListener() {
        return getFrameBrowser().getScriptErrorListener();
    }

    public void setProxy(ProxyConfiguration proxy) {
        throw new UnsupportedOperationException();
    }

    public ProxyConfiguration getProxy() {
        throw new UnsupportedOperationException();
    }

    /**
     * The string is parsed with java.net.URL, and a MalformedURLException becomes
     * IllegalArgumentException. The cookie is handed to the shared CookieManager instance rather
     * than to the frame's control.
     */
    public void setCookie(String url, Cookie cookie) {
        try {
            CookieManager.getInstance().setCookie(new URL(url), cookie);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("The url parameter is not valid.");
        }
    }

    /**
     * Parsing and error handling match setCookie; the result is whatever set the CookieManager
     * returns for that URL.
     */
    public Set getCookies(String url) {
        try {
            return CookieManager.getInstance().getCookies(new URL(url));
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("The url parameter is not valid.");
        }
    }

    /**
     * Only the String overload is supported; this URL overload throws.
     */
    public Set getCookies(URL url) {
        throw new UnsupportedOperationException();
    }

    public void setSilent(boolean silent) {
        getFrameBrowser().setSilent(silent);
    }

    public boolean isSilent() {
        return getFrameBrowser().isSilent();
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
     * Frames use the owning browser's OLE message loop rather than one of their own.
     */
    public OleMessageLoop getOleMessageLoop() {
        return getBrowser().getOleMessageLoop();
    }

    /**
     * Child-window tracking and waiting belong to top-level browsers, so these all throw for a
     * frame.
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

    public WebBrowser waitChildCreation(Runnable callback) {
        throw new UnsupportedOperationException();
    }

    public void setKeyFilter(KeyFilter keyFilter) {
        throw new UnsupportedOperationException();
    }

    public KeyFilter getKeyFilter() {
        throw new UnsupportedOperationException();
    }

    public void addBrowserWindowListener(BrowserWindowListener listener) {
        throw new UnsupportedOperationException();
    }

    public void removeBrowserWindowListener(BrowserWindowListener listener) {
        throw new UnsupportedOperationException();
    }

    public Properties getProperties() {
        throw new UnsupportedOperationException();
    }

    /**
     * Closing and the closed check go through FrameBrowserSupport, so they concern the frame's
     * IWebBrowser2.
     */
    public void close() {
        getFrameBrowser().close();
    }

    public boolean isClosed() {
        return getFrameBrowser().isClosed();
    }
}
