/*
 * Implements the WebBrowser interface by forwarding most calls to a BrowserEngine that is built on
 * the OLE message loop thread of a shared browser group. The constructor works in a fixed order.
 * It takes the group from the parent or creates a new PixelGrabber, creates the native control and
 * its engine synchronously on that loop, and registers itself with the group. It then builds the
 * property manager and dialog support, and top-level instances finally load about:blank. Proxy and
 * URL-based cookie calls also run on the loop, and they only have an effect when the group is a
 * PixelGrabber. close swaps the live engine for a dead one, isClosed checks for that swap, and
 * dispose listeners are then notified.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.IUnknown;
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
import com.jniwrapper.win32.ole.impl.IOleWindowImpl;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.shdocvw.impl.IWebBrowser2Impl;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.Image;
import java.awt.Rectangle;
import java.awt.image.BufferedImage;
import java.beans.PropertyChangeListener;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public final class WebBrowserImpl implements WebBrowser
{
    /**
     * One logger for the whole class; it records construction failures, the renderer-window lookup
     * and screenshot errors.
     */
    private final static Logger logger = Logger.getInstance(WebBrowserImpl.class);

    /**
     * Replaced in close by the dead engine, so every forwarding method called afterwards reaches
     * that dead engine, and isClosed depends on this swap.
     */
    private BrowserEngine engine;
    /**
     * Created on the message loop thread in the constructor; updateBounds writes its canvas bounds
     * and close(true) disposes its window.
     */
    private BrowserContainer2 browserContainer;
    /**
     * Holds each listener at most once, in registration order, which is also the order close
     * notifies them in.
     */
    private List disposeListeners = new ArrayList();

    private PropertyManager properties;

    /**
     * A child built with a parent reuses the parent's group, so the parent, its children and their
     * shared message loop all come from one object.
     */
    private AbstractBrowserEngine browserGroup;
    /**
     * Only setParentBrowser sets this field; the constructor's parent argument chooses the group
     * but never assigns it here.
     */
    private WebBrowser parentBrowser;

    private HtmlDialogSupport htmlDialogSupport;

    /**
     * Runs once when the class loads, before any instance exists, so the DomFactory singleton is
     * requested before the first engine is created.
     */
    static
    {
        DomFactory.getInstance(null);
    }

    /**
     * Checked or runtime exceptions from any step are logged and rethrown as an Error that wraps
     * the cause. An ExceptionInInitializerError from navigateToBlank is itself an Error, so it
     * escapes the catch block unchanged.
     */
    public WebBrowserImpl(final WebBrowser webBrowser, final WebBrowserImpl parent)
    {
        try
        {
            browserGroup = (parent != null) ? parent.getBrowserGroup() : new PixelGrabber();
            // The caller blocks until this task finishes on the loop thread, so engine and
            // browserContainer are already assigned when the following lines read them.
            getOleMessageLoop().doInvokeAndWait(new Runnable()
            {
                public void run()
                {
                    browserContainer = new BrowserContainer2();
                    IUnknown browser = browserGroup.createControl();
                    IWebBrowser2 webBrowser2 = new IWebBrowser2Impl(browser);
                    // Sets the IWebBrowser2 RegisterAsBrowser property, so the control is
                    // registered as a top-level browser window.
                    webBrowser2.setRegisterAsBrowser(VariantBool.TRUE);
                    engine = BrowserEngineFactory.createActiveEngine(webBrowser2, webBrowser, WebBrowserImpl.this,
                        getOleMessageLoop());
                    // The browser is registered only after its engine exists; close undoes this
                    // with removeBrowser.
                    browserGroup.addBrowser(WebBrowserImpl.this);
                }
            });

            properties = new PropertyManager(this);

            htmlDialogSupport = new HtmlDialogSupport();

            // A browser created with a parent skips the initial blank page and is left in whatever
            // state the control was created in.
            if (parent == null)
            {
                navigateToBlank();
            }
        }
        catch (Exception e)
        {
            logger.error("", e);
            throw new Error("An error occurs during WebBrowser Control initialization.", e);
        }
    }

    /**
     * Waits until the blank page is ready, so it refuses to run on the dispatch thread. That
     * refusal throws ExceptionInInitializerError, which the constructor does not wrap.
     */
    private void navigateToBlank()
    {
        if (getOleMessageLoop().isDispatchThread())
        {
            throw new ExceptionInInitializerError("WebBrowser instance cannot be initialized in this thread!");
        }
        // A false result means the engine did not report ready. The RuntimeException thrown for it
        // is caught and rewrapped as an Error by the constructor.
        boolean ready = engine.invokeAndWaitReady(new Runnable()
        {
            public void run()
            {
                navigate("about:blank");
            }
        });
        if (!ready)
        {
            throw new RuntimeException("WebBrowser instance cannot navigation to 'about:blank' page.");
        }
    }

    public WebBrowser getParentBrowser()
    {
        return parentBrowser;
    }

    public void setParentBrowser(WebBrowser parentBrowser)
    {
        this.parentBrowser = parentBrowser;
    }

    /**
     * The loop is taken from the group, so all browsers sharing a group also share one dispatch
     * thread.
     */
    public OleMessageLoop getOleMessageLoop()
    {
        return browserGroup.getMessageLoop();
    }

    /**
     * Blocks until the loop thread has applied the configuration; for any group that is not a
     * PixelGrabber the call has no effect.
     */
    public void setProxy(final ProxyConfiguration configuration)
    {
        OleMessageLoopUtilities.invokeAndWait(getOleMessageLoop(), new Runnable()
        {
            public void run()
            {
                if (browserGroup instanceof PixelGrabber)
                {
                    ((PixelGrabber)browserGroup).setProxy(configuration);
                }
            }
        });
    }

    /**
     * Never yields null from its own branches: a group that is not a PixelGrabber gets a freshly
     * built default ProxyConfiguration.
     */
    public ProxyConfiguration getProxy()
    {
        return (ProxyConfiguration)OleMessageLoopUtilities.invokeAndWait(getOleMessageLoop(), new OleMessageLoopUtilities.SimpleTask2()
        {
            public Object execute()
            {
                ProxyConfiguration configuration = new ProxyConfiguration();
                if (browserGroup instanceof PixelGrabber)
                {
                    configuration = ((PixelGrabber)browserGroup).getProxy();
                }
                return configuration;
            }
        });
    }

    /**
     * Cookies for this URL object come from the group, not from CookieManager as in
     * getCookies(String); a group that is not a PixelGrabber yields an empty HashSet.
     */
    public Set getCookies(final URL url)
    {
        return (Set)OleMessageLoopUtilities.invokeAndWait(getOleMessageLoop(), new OleMessageLoopUtilities.SimpleTask2()
        {
            public Object execute()
            {
                if (browserGroup instanceof PixelGrabber)
                {
                    return ((PixelGrabber)browserGroup).getCookies(url);
                }
                else
                {
                    return new HashSet();
                }
            }
        });
    }

    /**
     * Stores the set through the group on the loop thread; it does nothing when the group is not a
     * PixelGrabber.
     */
    public void setCookies(final URL url, final Set set)
    {
        OleMessageLoopUtilities.invokeAndWait(getOleMessageLoop(), new Runnable()
        {
            public void run()
            {
                if (browserGroup instanceof PixelGrabber)
                {
                    ((PixelGrabber)browserGroup).setCookies(url, set);
                }
            }
        });
    }

    public AbstractBrowserEngine getBrowserGroup()
    {
        return browserGroup;
    }

    public BrowserEngine getEngine()
    {
        return engine;
    }

    public BrowserContainer2 getBrowserContainer()
    {
        return browserContainer;
    }

    /**
     * Starts from the control's own window handle, obtained through IOleWindow, and descends two
     * first-child levels. It returns null, not a null Wnd, if any level is missing.
     */
    public Wnd getBrowserWindow()
    {
        IWebBrowser2 browserPeer = (IWebBrowser2)engine.getBrowserPeer();
        IOleWindowImpl window = new IOleWindowImpl(browserPeer);
        Wnd explorer = new Wnd(window.getWindow().getValue());
        // the rendering window is the first child of the first child (5 = GW_CHILD)
        if (!explorer.isNull())
        {
            Wnd shell = explorer.getWindow(5);
            if (!shell.isNull())
            {
                Wnd renderer = shell.getWindow(5);
                if (!renderer.isNull())
                {
                    logger.debug("[BrowserContainer.initContainer()] explorer window is found!");
                    return renderer;
                }
            }
        }
        return null;
    }

    /**
     * The canvas bounds change at once on the calling thread, while the native move of the control
     * window happens on the loop thread. Off that thread the move is queued asynchronously, or
     * skipped entirely if the loop has not started. On the dispatch thread it runs inline instead
     * of posting to its own queue.
     */
    public void updateBounds(final Rectangle rectangle, final boolean flag)
    {
        browserContainer.setCanvasBounds(rectangle);
        Runnable runnable = new Runnable()
        {
            public void run()
            {
                IWebBrowser2 browserPeer = (IWebBrowser2)engine.getBrowserPeer();
                IOleWindowImpl window = new IOleWindowImpl(browserPeer);
                Wnd browserWindow = new Wnd(window.getWindow().getValue());

                // The rectangle and flag are passed to the group unchanged; the group decides how
                // the control window is moved.
                browserGroup.moveWindow(browserWindow, rectangle, flag);
            }
        };
        if (!getOleMessageLoop().isDispatchThread())
        {
            if (getOleMessageLoop().isStarted())
            {
                getOleMessageLoop().doInvokeLater(runnable);
            }
        }
        else
        {
            runnable.run();
        }
    }

    public void setDialogEventHandler(DialogEventHandler handler)
    {
        engine.getBrowserHost().setDialogEventHandler(handler);
    }

    public DialogEventHandler getDialogEventHandler()
    {
        return engine.getBrowserHost().getDialogEventHandler();
    }

    public void setScriptErrorListener(ScriptErrorListener listener)
    {
        engine.getBrowserEvents().setScriptErrorListener(listener);
    }

    public ScriptErrorListener getScriptErrorListener()
    {
        return engine.getBrowserEvents().getScriptErrorListener();
    }

    public void setAuthenticationHandler(AuthenticationHandler handler)
    {
        engine.getBrowserHost().setAuthenticationHandler(handler);
    }

    public AuthenticationHandler getAuthenticationHandler()
    {
        return engine.getBrowserHost().getAuthenticationHandler();
    }

    /**
     * Both shorter overloads pass null for the frame name and, where omitted, the content;
     * navigateToBlank relies on this one-argument form.
     */
    public void navigate(String uri)
    {
        navigate(uri, null, null);
    }

    public void navigate(String uri, String content)
    {
        navigate(uri, null, content);
    }

    public void navigate(String uri, String targetFrameName, String content)
    {
        engine.navigate(uri, targetFrameName, content);
    }

    public String getLocationURL()
    {
        return engine.getLocationURL();
    }

    public HTMLDocument getDocument()
    {
        return engine.getDocument();
    }

    public void goForward()
    {
        engine.goForward();
    }

    public void goBack()
    {
        engine.goBack();
    }

    public void goHome()
    {
        engine.goHome();
    }

    public void stop()
    {
        engine.stop();
    }

    public void refresh()
    {
        engine.refresh();
    }

    public void execute(BrowserCommand command)
    {
        engine.execute(command);
    }

    public void setContent(String content)
    {
        engine.setContent(content);
    }

    /**
     * Equivalent to getContent(false).
     */
    public String getContent()
    {
        return getContent(false);
    }

    public String getContent(boolean showTagsFlag)
    {
        return engine.getContent(showTagsFlag);
    }

    public Object executeScript(String script)
    {
        return engine.executeScript(script);
    }

    public void setHttpSecurityHandler(HttpSecurityHandler httpSecurityHandler)
    {
        engine.getBrowserHost().setHttpSecurityHandler(httpSecurityHandler);
    }

    public HttpSecurityHandler getHttpSecurityHandler()
    {
        return engine.getBrowserHost().getHttpSecurityHandler();
    }

    /**
     * The contains check uses equals, so re-adding an equal listener leaves both its single entry
     * and its position unchanged.
     */
    public void addDisposeListener(DisposeListener listener)
    {
        if (!disposeListeners.contains(listener))
        {
            disposeListeners.add(listener);
        }
    }

    public void removeDisposeListener(DisposeListener listener)
    {
        disposeListeners.remove(listener);
    }

    /**
     * Returns a copy, so later additions or removals do not change an array already handed out.
     */
    public DisposeListener[] getDisposeListeners()
    {
        return (DisposeListener[])disposeListeners.toArray(new DisposeListener[disposeListeners.size()]);
    }

    public ReadyState getReadyState()
    {
        return engine.getReadyState();
    }

    public void addPropertyChangeListener(String pattern, PropertyChangeListener listener)
    {
        properties.addPropertyChangeListener(pattern, listener);
    }

    public void removePropertyChangeListener(String pattern, PropertyChangeListener listener)
    {
        properties.removePropertyChangeListener(pattern, listener);
    }

    /**
     * Passes a timeout of 0; how the engine treats zero is up to BrowserEngine.waitReady.
     */
    public void waitReady()
    {
        waitReady(0);
    }

    public void waitReady(long timeOut)
    {
        engine.waitReady(timeOut);
    }

    public Object getBrowserPeer()
    {
        return engine.getBrowserPeer();
    }

    /**
     * This and the other event-listener methods look up the dispatcher through the engine field at
     * each call. After close, they therefore act on the dead engine's dispatcher.
     */
    public void addNavigationListener(NavigationEventListener listener)
    {
        engine.getBrowserEvents().getEventDispatcher().addNavigationListener(listener);
    }

    public void removeNavigationListener(NavigationEventListener listener)
    {
        engine.getBrowserEvents().getEventDispatcher().removeNavigationListener(listener);
    }

    public List getNavigationListeners()
    {
        return engine.getBrowserEvents().getEventDispatcher().getNavigationListeners();
    }

    public void addStatusListener(StatusEventListener listener)
    {
        engine.getBrowserEvents().getEventDispatcher().addStatusListener(listener);
    }

    public void removeStatusListener(StatusEventListener listener)
    {
        engine.getBrowserEvents().getEventDispatcher().removeStatusListener(listener);
    }

    public List getStatusListeners()
    {
        return engine.getBrowserEvents().getEventDispatcher().getStatusListeners();
    }

    public void setEventHandler(WebBrowserEventsHandler handler)
    {
        engine.getBrowserEvents().getEventDispatcher().setEventHandler(handler);
    }

    public WebBrowserEventsHandler getEventHandler()
    {
        return engine.getBrowserEvents().getEventDispatcher().getEventHandler();
    }

    /**
     * The host is told about the ambient property change only after the engine's flag is updated,
     * so a re-query triggered by the notification reads the new value.
     */
    public void setSilent(boolean silent)
    {
        engine.setSilent(silent);
        engine.getBrowserHost().notifyAmbientPropertyChange();
    }

    public boolean isSilent()
    {
        return engine.isSilent();
    }

    /**
     * Goes through the global CookieManager rather than the group. An unparsable string becomes an
     * IllegalArgumentException that carries the text but not the original cause.
     */
    public void setCookie(String sURL, Cookie cookie)
    {
        try
        {
            URL url = new URL(sURL);
            CookieManager.getInstance().setCookie(url, cookie);
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException(
                "Malformed URL value. URL = " + sURL);
        }
    }

    /**
     * Same parsing and error rule as setCookie, with the lookup going through CookieManager
     * instead of the group as in getCookies(URL).
     */
    public Set getCookies(String sURL)
    {
        try
        {
            URL url = new URL(sURL);
            return CookieManager.getInstance().getCookies(url);
        }
        catch (MalformedURLException e)
        {
            throw new IllegalArgumentException(
                "Malformed URL value. URL = " + sURL);
        }
    }

    public void setNewWindowHandler(NewWindowEventHandler handler)
    {
        engine.getBrowserEvents().getEventDispatcher().setNewWindowHandler(handler);
    }

    public NewWindowEventHandler getNewWindowHandler()
    {
        return engine.getBrowserEvents().getEventDispatcher().getNewWindowHandler();
    }

    public void addNewWindowListener(NewWindowEventListener listener)
    {
        engine.getBrowserEvents().getEventDispatcher().addNewWindowListener(listener);
    }

    public void removeNewWindowListener(NewWindowEventListener listener)
    {
        engine.getBrowserEvents().getEventDispatcher().removeNewWindowListener(listener);
    }

    public List getNewWindowListeners()
    {
        return engine.getBrowserEvents().getEventDispatcher().getNewWindowListeners();
    }

    public void setKeyFilter(KeyFilter filter)
    {
        engine.getBrowserHost().setKeyFilter(filter);
    }

    public KeyFilter getKeyFilter()
    {
        return engine.getBrowserHost().getKeyFilter();
    }

    public void close()
    {
        close(true);
    }

    /**
     * The event captures the live engine's context before the swap. With includingChildren false,
     * the engine and container window are not disposed, but the browser is still unregistered,
     * swapped to the dead engine and reported as disposed.
     */
    public void close(boolean includingChildren)
    {
        DisposeEvent event = new DisposeEvent(engine.getContext());

        if (includingChildren)
        {
            engine.dispose();
            browserContainer.disposeWindow();
        }

        browserGroup.removeBrowser(this);
        // Engine disposal happens only in the includingChildren branch above; the engine being
        // replaced here is simply dropped otherwise.
        engine = BrowserEngineFactory.createDeadEngine();
        htmlDialogSupport.stop();

        // Listeners are notified last, after the engine swap, so inside the callback isClosed
        // already returns true.
        for (int i = 0; i < disposeListeners.size(); i++)
        {
            DisposeListener listener = (DisposeListener)disposeListeners.get(i);
            listener.browserDisposed(event);
        }
    }

    /**
     * True only while the engine field holds a DisposedBrowserEngine.
     */
    public boolean isClosed()
    {
        return engine instanceof DisposedBrowserEngine;
    }

    public Properties getProperties()
    {
        return properties.getProperties();
    }

    public void addBrowserWindowListener(BrowserWindowListener listener)
    {
        engine.getBrowserEvents().getEventDispatcher().addBrowserWindowListener(listener);
    }

    public void removeBrowserWindowListener(BrowserWindowListener listener)
    {
        engine.getBrowserEvents().getEventDispatcher().removeBrowserWindowListener(listener);
    }

    /**
     * Rendering runs on the loop thread, and the result comes back through a one-element array
     * because the anonymous Runnable cannot assign a local variable. An interrupt or a failure in
     * the task is logged, and null is returned.
     */
    public Image getScreenShot(final boolean fullPage)
    {
        final BufferedImage[] images = new BufferedImage[]{null};
        OleMessageLoop oleMessageLoop = getOleMessageLoop();
        try
        {
            oleMessageLoop.doInvokeAndWait(new Runnable()
            {
                public void run()
                {
                    images[0] = PageRenderer.groupRenderer.renderPage(WebBrowserImpl.this, fullPage);
                }
            });
        }
        catch (InterruptedException e)
        {
            logger.error("", e);
        }
        catch (InvocationTargetException e)
        {
            logger.error("", e);
        }
        return images[0];
    }

    /**
     * Does nothing unless the group is a PixelGrabber; otherwise it hands this browser to the
     * group.
     */
    public void activateMessageListener()
    {
        if (browserGroup instanceof PixelGrabber)
        {
            ((PixelGrabber)browserGroup).activateMessageListener(this);
        }
    }

    /**
     * This method and the three child-related methods after it forward to the current engine's
     * browser events, so after close they reach the dead engine.
     */
    public void trackChildren()
    {
        engine.getBrowserEvents().trackChildren();
    }

    public WebBrowser getRecentChild()
    {
        return engine.getBrowserEvents().getRecentChild();
    }

    public WebBrowser waitChildCreation()
    {
        return engine.getBrowserEvents().waitChildCreation();
    }

    public WebBrowser waitChildCreation(Runnable action)
    {
        return engine.getBrowserEvents().waitChildCreation(action);
    }

    /**
     * The same instance created in the constructor; close calls stop on it but does not replace
     * it.
     */
    public HtmlDialogSupport getHtmlDialogSupport()
    {
        return htmlDialogSupport;
    }

}
