/*
 * Wraps one Internet Explorer WebBrowser control behind the WebBrowser interface and forwards most
 * calls to a BrowserEngine, which close() swaps for a dead engine. The constructor runs on the
 * group's OLE message loop. There it creates a control when none is passed in, builds the engine,
 * records the owning process id, and starts a quit monitor that a static registry shared by all
 * engines keeps. close() quits the browser and waits for that monitor to stop. If no registered
 * monitor is still running and no shell window belongs to the same process, it also polls until
 * the process has gone, and only then notifies dispose listeners. Several setters and getters
 * throw UnsupportedOperationException.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.ie.command.BrowserCommand;
import com.jniwrapper.win32.ie.cookie.CookieManager;
import com.jniwrapper.win32.ie.dom.Cookie;
import com.jniwrapper.win32.ie.dom.DomFactory;
import com.jniwrapper.win32.ie.dom.HTMLDocument;
import com.jniwrapper.win32.ie.event.AuthenticationHandler;
import com.jniwrapper.win32.ie.event.BrowserWindowListener;
import com.jniwrapper.win32.ie.event.DialogEventHandler;
import com.jniwrapper.win32.ie.event.DisposeEvent;
import com.jniwrapper.win32.ie.event.DisposeListener;
import com.jniwrapper.win32.ie.event.HttpSecurityHandler;
import com.jniwrapper.win32.ie.event.NavigationEventListener;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventListener;
import com.jniwrapper.win32.ie.event.ScriptErrorListener;
import com.jniwrapper.win32.ie.event.StatusEventListener;
import com.jniwrapper.win32.ie.event.WebBrowserEventsHandler;
import com.jniwrapper.win32.ie.proxy.ProxyConfiguration;
import com.jniwrapper.win32.shdocvw.IShellWindows;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.shdocvw.ShellWindows;
import com.jniwrapper.win32.shdocvw.impl.IWebBrowser2Impl;
import com.jniwrapper.win32.ui.Wnd;

import java.beans.PropertyChangeListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class InternetExplorerEngine implements WebBrowser {
    private final Logger logger = Logger.getInstance(InternetExplorerEngine.class);

    /**
     * Every forwarding method uses whichever engine is current; close() replaces it, and
     * isClosed() is true only while it is a DisposedBrowserEngine.
     */
    private BrowserEngine engine;
    private WebBrowser parentBrowser;

    /**
     * Shared with the parent engine when one is given, otherwise a new InternetExplorerComponent;
     * it supplies the message loop and creates controls.
     */
    private AbstractBrowserEngine browserGroup;
    /**
     * Kept free of duplicates by addDisposeListener; close() notifies its entries in insertion
     * order.
     */
    private List disposeListeners = new ArrayList();
    /**
     * Keeps its default 0 if the control's window handle was null at construction; isAlive()
     * queries this id.
     */
    private int processId;
    private InternetExplorerQuitMonitor quitMonitor;
    /**
     * The same singleton for every engine, so waitForBrowserQuit sees the monitors of all
     * browsers, not just this one.
     */
    private IEThreadsManager threadsManager = IEThreadsManager.getInstance();

    /**
     * Registry of quit monitors across all engines; waitForBrowserQuit prunes it and then checks
     * whether it is empty to decide whether to search for other windows of the same process.
     */
    private static class IEThreadsManager {

        private static IEThreadsManager instance;

        private final List threads = new LinkedList();

        public static synchronized IEThreadsManager getInstance() {
            // Lazily created under the class lock, so concurrent first calls still get a single
            // instance.
            return (instance == null) ? (instance = new IEThreadsManager()) : instance;
        }

        /**
         * A monitor already present is not added twice.
         */
        private synchronized void register(InternetExplorerQuitMonitor thread) {
            if (!threads.contains(thread)) {
                threads.add(thread);
            }
        }

        private synchronized void removeInactive() {
            // Loops over a copy so that removing from threads does not shift the indexes being
            // walked.
            List threadsList = new LinkedList(threads);
            for (int i = 0; i < threadsList.size(); i++) {
                InternetExplorerQuitMonitor browserThread = (InternetExplorerQuitMonitor) threadsList.get(i);
                if (!browserThread.isRunning()) {
                    threads.remove(browserThread);
                }
            }
            threadsList.clear();
        }

        private synchronized boolean isEmpty() {
            return threads.isEmpty();

        }

    }

    static {
        DomFactory.getInstance(null);   // Initializes Dom Model Implementation before of Browser Initialization.
    }

    /**
     * A null parentBrowserEngine starts a new browser group, and a null webBrowser makes the group
     * create a fresh control. Any exception is logged and rethrown as an Error, so the caller
     * never receives a half-built engine.
     */
    public InternetExplorerEngine(final IEAutomation ieAutomation, final IWebBrowser2 webBrowser, InternetExplorerEngine parentBrowserEngine) {
        try {
            // One-element array so the anonymous Runnable can replace the browser when it has to
            // create one.
            final IWebBrowser2[] browsers = {webBrowser};
            this.browserGroup = parentBrowserEngine != null ? parentBrowserEngine.getBrowserGroup() : new InternetExplorerComponent();
            // Blocks until the setup below has run on the message-loop thread, so engine,
            // processId and quitMonitor are set when the constructor returns.
            getOleMessageLoop().doInvokeAndWait(new Runnable() {
                public void run() {
                    if (browsers[0] == null) {
                        IUnknown uIEComponent = browserGroup.createControl();
                        browsers[0] = new IWebBrowser2Impl(uIEComponent);
                    }

                    engine = BrowserEngineFactory.createSimpleEngine(browsers[0], ieAutomation, getOleMessageLoop());
                    browserGroup.addBrowser(InternetExplorerEngine.this);
                    Wnd wnd = new Wnd(browsers[0].getHWND().getValue());
                    // A null window leaves processId at 0.
                    if (!wnd.isNull()) {
                        processId = wnd.getProcessId();
                    }
                    // The monitor's start() reaches the engine's event dispatcher through
                    // getEngine(), so it must come after engine is assigned above.
                    quitMonitor = new InternetExplorerQuitMonitor(InternetExplorerEngine.this);
                    quitMonitor.start();

                    threadsManager.register(quitMonitor);
                }
            });
        } catch (Exception e) {
            logger.error("", e);
            throw new Error("An error occurs during WebBrowser Control initialization.", e);
        }
    }

    public AbstractBrowserEngine getBrowserGroup() {
        return browserGroup;
    }

    public BrowserEngine getEngine() {
        return engine;
    }

    /**
     * Alive means Process.getVersion reports a positive value for the recorded process id;
     * close(), waitProcessEnd and the quit monitor's thread all poll this.
     */
    public boolean isAlive() {
        return com.jniwrapper.win32.process.Process.getVersion(processId) > 0;
    }


    public void setVisible(boolean b) {
        ((IWebBrowser2) getEngine().getBrowserPeer()).setVisible(new VariantBool(b));
    }

    public boolean isVisible() {
        return ((IWebBrowser2) getEngine().getBrowserPeer()).getVisible().getBooleanValue();
    }


    /**
     * The order matters: the context is captured while the real engine exists, the browser quits,
     * the wait completes, and only then does the engine become dead and listeners hear of it.
     */
    public void close() {
        // Read before the engine is replaced, because the dispose event must carry the live
        // engine's context.
        WebBrowser context = engine.getContext();
        if (isAlive()) {
            IWebBrowser2 browser2 = (IWebBrowser2) engine.getBrowserPeer();
            // A busy browser is stopped first, then told to quit.
            if (browser2.getBusy().getBooleanValue()) {
                stop();
            }
            browser2.quit();
        }
        // Runs even when the process was already gone; the monitor loop then exits on its next
        // check.
        waitForBrowserQuit();
        // From here every forwarding method acts on the dead engine, and isClosed() can become
        // true.
        engine = BrowserEngineFactory.createDeadEngine();

        DisposeEvent e = new DisposeEvent(context);
        for (int i = 0; i < disposeListeners.size(); i++) {
            DisposeListener disposeListener = (DisposeListener) disposeListeners.get(i);
            disposeListener.browserDisposed(e);
        }
    }

    public boolean isClosed() {
        return engine instanceof DisposedBrowserEngine;
    }

    public void setSilent(boolean b) {
        engine.setSilent(b);
    }

    public boolean isSilent() {
        return engine.isSilent();
    }

    /**
     *
     * @param url URL for which cookie will be assigned.
     * @param cookie The cookie to be set
     */
    public void setCookie(String url, Cookie cookie) {
        // Goes to the process-wide CookieManager rather than this engine. A string without a
        // scheme, such as "example.com", makes new URL throw, and that surfaces as
        // IllegalArgumentException without the cause.
        try {
            URL u = new URL(url);
            CookieManager.getInstance().setCookie(u, cookie);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL value. URL = " + url);
        }
    }

    /**
     * Unlike the getCookies(URL) overload, which throws UnsupportedOperationException, this one
     * parses the string and asks the CookieManager.
     */
    public Set getCookies(String url) {
        try {
            URL u = new URL(url);
            return CookieManager.getInstance().getCookies(u);
        } catch (MalformedURLException e) {
            throw new IllegalArgumentException("Malformed URL value. URL = " + url);
        }
    }


    /**
     * This and the listener methods below look up the current engine's event dispatcher on each
     * call.
     */
    public void setNewWindowHandler(NewWindowEventHandler handler) {
        engine.getBrowserEvents().getEventDispatcher().setNewWindowHandler(handler);
    }

    public NewWindowEventHandler getNewWindowHandler() {
        return engine.getBrowserEvents().getEventDispatcher().getNewWindowHandler();
    }

    public void addNewWindowListener(NewWindowEventListener listener) {
        engine.getBrowserEvents().getEventDispatcher().addNewWindowListener(listener);
    }

    public void removeNewWindowListener(NewWindowEventListener listener) {
        engine.getBrowserEvents().getEventDispatcher().removeNewWindowListener(listener);
    }

    public List getNewWindowListeners() {
        return engine.getBrowserEvents().getEventDispatcher().getNewWindowListeners();
    }


    /**
     * The shorter overloads pass null for the frame and for postData.
     */
    public void navigate(String url) {
        navigate(url, null, null);
    }

    public void navigate(String url, String postData) {
        navigate(url, null, postData);
    }

    /**
     * The four-argument form takes the frame before postData; the two-argument overload passes its
     * second argument as postData, not as the frame.
     */
    public void navigate(String url, String frame, String postData) {
        engine.navigate(url, frame, postData);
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

    public void setParentBrowser(WebBrowser parentBrowser) {
        this.parentBrowser = parentBrowser;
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

    public void setContent(String value) {
        engine.setContent(value);
    }

    /**
     * Same as getContent(false), which leaves out frame content.
     */
    public String getContent() {
        return getContent(false);
    }


    public String getContent(boolean withFrames) {
        return engine.getContent(withFrames);
    }


    public Object executeScript(String scriptName) {
        return engine.executeScript(scriptName);
    }

    public ReadyState getReadyState() {
        return engine.getReadyState();
    }

    public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) {
        throw new UnsupportedOperationException();
    }

    public void waitReady() {
        // Passes a timeout of 0 to the engine.
        waitReady(0);
    }

    public void waitReady(long timeoutMillis) {
        engine.waitReady(timeoutMillis);
    }


    public Object getBrowserPeer() {
        return engine.getBrowserPeer();
    }

    public void addNavigationListener(NavigationEventListener listener) {
        engine.getBrowserEvents().getEventDispatcher().addNavigationListener(listener);
    }

    public void removeNavigationListener(NavigationEventListener listener) {
        engine.getBrowserEvents().getEventDispatcher().removeNavigationListener(listener);
    }

    public List getNavigationListeners() {
        return engine.getBrowserEvents().getEventDispatcher().getNavigationListeners();
    }

    public void addStatusListener(StatusEventListener listener) {
        engine.getBrowserEvents().getEventDispatcher().addStatusListener(listener);
    }

    public void removeStatusListener(StatusEventListener listener) {
        engine.getBrowserEvents().getEventDispatcher().removeStatusListener(listener);
    }

    public List getStatusListeners() {
        return engine.getBrowserEvents().getEventDispatcher().getStatusListeners();
    }

    public void setEventHandler(WebBrowserEventsHandler eventHandler) {
        engine.getBrowserEvents().getEventDispatcher().setEventHandler(eventHandler);
    }

    public WebBrowserEventsHandler getEventHandler() {
        return engine.getBrowserEvents().getEventDispatcher().getEventHandler();
    }


    public void setAuthenticationHandler(AuthenticationHandler handler) {
        throw new UnsupportedOperationException();
    }

    public AuthenticationHandler getAuthenticationHandler() {
        throw new UnsupportedOperationException();
    }

    public void setDialogEventHandler(DialogEventHandler handler) {
        throw new UnsupportedOperationException();
    }

    public DialogEventHandler getDialogEventHandler() {
        throw new UnsupportedOperationException();
    }

    public void setScriptErrorListener(ScriptErrorListener listener) {
        engine.getBrowserEvents().setScriptErrorListener(listener);
    }

    public ScriptErrorListener getScriptErrorListener() {
        return engine.getBrowserEvents().getScriptErrorListener();
    }

    public void setKeyFilter(KeyFilter keyFilter) {
        throw new UnsupportedOperationException();
    }

    public KeyFilter getKeyFilter() {
        throw new UnsupportedOperationException();
    }

    public WebBrowser.Properties getProperties() {
        throw new UnsupportedOperationException();
    }

    public void addBrowserWindowListener(BrowserWindowListener listener) {
        engine.getBrowserEvents().getEventDispatcher().addBrowserWindowListener(listener);
    }

    public void removeBrowserWindowListener(BrowserWindowListener listener) {
        engine.getBrowserEvents().getEventDispatcher().removeBrowserWindowListener(listener);
    }

    /**
     * Comes from the group, so engines sharing a group share one loop; the constructor uses it
     * before engine exists.
     */
    public OleMessageLoop getOleMessageLoop() {
        return browserGroup.getMessageLoop();
    }

    public void setProxy(ProxyConfiguration proxy) {
        throw new UnsupportedOperationException();
    }

    public ProxyConfiguration getProxy() {
        throw new UnsupportedOperationException();
    }

    /**
     * The URL-based cookie overloads are unsupported here; only the String-based ones work.
     */
    public Set getCookies(URL url) {
        throw new UnsupportedOperationException();
    }

    public void setCookies(URL url, Set cookies) {
        throw new UnsupportedOperationException();
    }

    public void setHttpSecurityHandler(HttpSecurityHandler securityHandler) {
        throw new UnsupportedOperationException();
    }

    public HttpSecurityHandler getHttpSecurityHandler() {
        throw new UnsupportedOperationException();
    }

    public void addDisposeListener(DisposeListener listener) {
        // Uses equals, so an equal listener added again is ignored.
        if (!disposeListeners.contains(listener)) {
            disposeListeners.add(listener);
        }
    }

    public void removeDisposeListener(DisposeListener listener) {
        disposeListeners.remove(listener);
    }

    public DisposeListener[] getDisposeListeners() {
        // Returns a snapshot array; changing it does not touch the registered listeners.
        return (DisposeListener[]) disposeListeners.toArray(new DisposeListener[disposeListeners.size()]);
    }


    /**
     * Child-window tracking is forwarded to the current engine's event handling.
     */
    public void trackChildren() {
        engine.getBrowserEvents().trackChildren();
    }

    public WebBrowser getRecentChild() {
        return engine.getBrowserEvents().getRecentChild();
    }

    public WebBrowser waitChildCreation() {
        return engine.getBrowserEvents().waitChildCreation();
    }

    public WebBrowser waitChildCreation(Runnable runnable) {
        return engine.getBrowserEvents().waitChildCreation(runnable);
    }

    /**
     * Waits in up to three stages: this monitor stops, registered monitors are pruned, and, if
     * none remains running and no shell window belongs to our process, the process itself must
     * exit.
     */
    private void waitForBrowserQuit() {
        logger.debug("Wait Before Quit");
        // Polls every 50 ms. The monitor's thread ends when isAlive() turns false or its stop is
        // requested, and an interrupt also ends the wait.
        while (quitMonitor.isRunning() && !Thread.currentThread().isInterrupted()) {
            sleep(50);
        }

        threadsManager.removeInactive();

        // Other monitors still running mean other browsers remain, so no process-level wait is
        // attempted.
        if (threadsManager.isEmpty()) {
            OleMessageLoop ml = getOleMessageLoop();
            // Array so the Runnable run on the message loop can report back.
            final boolean[] found = {false};
            try {
                ml.doInvokeAndWait(new Runnable() {
                    public void run() {
                        // Enumerates shell windows on the message-loop thread and checks each
                        // window's owning process.
                        IShellWindows shellWindows = ShellWindows.create(ClsCtx.INPROC_SERVER);
                        long count = shellWindows.getCount().getValue();
                        for (int i = 0; i < count; i++) {
                            IDispatch dispatch = shellWindows.item(new Variant(i));
                            if (!dispatch.isNull()) {
                                IWebBrowser2 peer = new IWebBrowser2Impl(dispatch);
                                peer.setAutoDelete(false);

                                Wnd wnd = new Wnd(peer.getHWND().getValue());
                                int ieProcessId = wnd.getProcessId();
                                // A window from the same process means that process stays in use,
                                // so waitProcessEnd is skipped.
                                if (processId == ieProcessId) {
                                    found[0] = true;
                                    return;
                                }
                            }
                        }
                    }
                });
            } catch (Exception e) {
                // A failed search counts as found, so close() does not go on to the unbounded
                // waitProcessEnd.
                found[0] = true;
                logger.error("An error occurs during finding IE instances", e);
            }

            if (!found[0])
                waitProcessEnd();
        }
    }

    /**
     * Has no timeout. It returns once isAlive() reports false or the thread is interrupted.
     */
    private void waitProcessEnd() {
        logger.debug("Wait Internet Explorer Process End");
        while (isAlive() && !Thread.currentThread().isInterrupted()) {
            sleep(50);
        }
    }

    private void sleep(long millis) {
        try {
            // An interrupt ends this sleep early and is kept, so the caller's loop stops waiting.
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

}
