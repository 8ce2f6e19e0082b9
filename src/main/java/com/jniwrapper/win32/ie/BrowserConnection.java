/*
 * Attaches a Java event sink to an IWebBrowser2 through COM connection points and, optionally,
 * attaches a script error handler to the current document's window. All COM work goes through
 * messageLoop.invokeAndWait. The constructor starts it by calling initialize, and resetBrowser
 * later undoes it through disconnect. New-window events from the sink update currentBrowser, which
 * waitChildCreation polls, so callers call trackChildren (or use the Runnable overload) before the
 * action that opens a window. A script error listener is swapped by detaching the old onerror sink
 * before attaching a new one.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.server.IClassFactoryServer;
import com.jniwrapper.win32.ie.event.NewWindowEventListener;
import com.jniwrapper.win32.ie.event.ScriptErrorListener;
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.IHTMLWindow2;
import com.jniwrapper.win32.mshtml.IHTMLWindow3;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLWindow3Impl;
import com.jniwrapper.win32.ole.IConnectionPoint;
import com.jniwrapper.win32.ole.IConnectionPointContainer;
import com.jniwrapper.win32.ole.impl.IConnectionPointContainerImpl;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;

/**
 * This class represents a connection between an {@link IWebBrowser2 IWebBrowser2} interface and
 * a {@link WebBrowser Browser} class instance.
 */
public class BrowserConnection
{
    private IWebBrowser2 ieBrowser;
    private WebBrowser webBrowser;
    /**
     * Last child window reported through WindowEventListener; null means none has been reported
     * since the last trackChildren. It is volatile so the thread polling in waitChildCreation sees
     * the write made from the event side.
     */
    private volatile WebBrowser currentBrowser;

    private IClassFactoryServer classFactory;
    private BrowserEventsSink browserObject;
    private OleMessageLoopUtilities messageLoop;
    private IDispatchImpl dispatchImpl;
    /**
     * Cookie returned by connPoint.advise; disconnect passes it to unadvise to remove this sink's
     * subscription.
     */
    private Int32 adviseCookie;
    private ScriptErrorListener scriptErrorListener;
    /**
     * Sink attached to the window's onerror event; while it is null or holds a null pointer,
     * detachErrorHandler does nothing.
     */
    private IDispatch errorSink;

    public BrowserConnection(IWebBrowser2 ieBrowser, WebBrowser webBrowser, OleMessageLoopUtilities messageLoop)
    {
        this.ieBrowser = ieBrowser;
        this.webBrowser = webBrowser;
        this.messageLoop = messageLoop;
        // Runs initialize on the message loop thread and blocks until it finishes, so the sink is
        // connected when the constructor returns.
        messageLoop.invokeAndWait(new Runnable()
        {
            public void run()
            {
                initialize();
            }
        });
    }

    private void initialize()
    {
        classFactory = new IClassFactoryServer(BrowserEventsSink.class);
        // Auto-delete is off for the factory and the COM wrappers, so they are released explicitly
        // after use here, or destroyed or released by disconnect.
        classFactory.setAutoDelete(false);

        classFactory.registerInterface(IDispatch.class, new IDispatchVTBL(classFactory));
        classFactory.setDefaultInterface(IDispatch.class);

        dispatchImpl = new IDispatchImpl();
        // Creates a BrowserEventsSink through the factory and binds its IDispatch pointer into
        // dispatchImpl, which is the object advised below.
        classFactory.createInstance(null, dispatchImpl.getIID(), dispatchImpl);
        dispatchImpl.setAutoDelete(false);

        IConnectionPointContainer connPointCont = new IConnectionPointContainerImpl(ieBrowser);
        connPointCont.setAutoDelete(false);

        // Looks up the browser's connection point for the IID of dispatchImpl.
        IConnectionPoint connPoint = connPointCont.findConnectionPoint(dispatchImpl.getIID());
        connPoint.setAutoDelete(false);
        adviseCookie = connPoint.advise(dispatchImpl);
        // The container and connection point are not kept; disconnect looks them up again from
        // ieBrowser.
        connPointCont.release();
        connPoint.release();

        // Takes the sink created by createInstance above off the factory's instance stack so it
        // can be configured from Java.
        browserObject = (BrowserEventsSink) classFactory.getInstances().pop();
        browserObject.setWebBrowser(webBrowser);
        // Routes new-window events into currentBrowser for waitChildCreation.
        browserObject.addNewWindowListener(new WindowEventListener());
    }

    private void disconnect()
    {
        IConnectionPointContainer connPointCont = new IConnectionPointContainerImpl(ieBrowser);
        IConnectionPoint connPoint = connPointCont.findConnectionPoint(dispatchImpl.getIID());
        // Unsubscribes first, using the cookie from initialize, before the sink it refers to is
        // unregistered, destroyed and disposed below.
        connPoint.unadvise(adviseCookie);

        connPointCont.setAutoDelete(false);
        connPoint.setAutoDelete(false);
        classFactory.unregisterInstance(browserObject);
        classFactory.destroy();
        browserObject.dispose();
        connPointCont.release();
        connPoint.release();
        dispatchImpl.release();
        // This also clears scriptErrorListener, so getScriptErrorListener returns null after
        // resetBrowser.
        detachErrorHandler();
    }

    public void setScriptErrorListener(ScriptErrorListener scriptErrorListener)
    {
        // Detaching must come before the assignment because detachErrorHandler sets
        // scriptErrorListener to null; passing null just removes the current handler.
        detachErrorHandler();
        this.scriptErrorListener = scriptErrorListener;
        attachErrorHandler();
    }

    public ScriptErrorListener getScriptErrorListener()
    {
        return scriptErrorListener;
    }

    public void trackChildren()
    {
        // Clears the last reported child so a later waitChildCreation waits for a window reported
        // after this call rather than returning an older one.
        currentBrowser = null;
    }

    public WebBrowser getRecentChild()
    {
        return currentBrowser;
    }

    /**
     * Disconnects the browser event sink and the script error handler and releases their COM objects.
     */
    public void resetBrowser()
    {
        messageLoop.invokeAndWait(new Runnable() {
            public void run() {
                disconnect();
            }
        });
    }

    public BrowserEventsSink getEventDispatcher()
    {
        return browserObject;
    }

    /**
     * Waits until a newly opened browser window is reported and ready.
     *
     * @return the opened browser, or null if the waiting thread was interrupted before one was reported.
     */
    public WebBrowser waitChildCreation()
    {
        // Polls every 10 ms with no timeout. If no window is reported, it loops until the thread
        // is interrupted; then the interrupt flag is restored and null is returned without calling
        // waitReady.
        WebBrowser browser = getRecentChild();
        while (browser == null)
        {
            try
            {
                Thread.sleep(10);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                break;
            }
            browser = getRecentChild();
        }
        if (browser != null)
        {
            browser.waitReady();
        }
        return browser;
    }

    /**
     * Executes specified runnable object and waits for the browser window it opens.
     *
     * @param runnable an object with implemented runnable interface.
     */
    public WebBrowser waitChildCreation(Runnable runnable)
    {
        // Clearing before running matters, because clearing afterwards could discard a window the
        // runnable had already opened.
        trackChildren();
        runnable.run();
        return waitChildCreation();
    }

    private void attachErrorHandler()
    {
        // Does nothing when no listener is set.
        if (scriptErrorListener != null)
        {
            messageLoop.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    IHTMLWindow3 parentWindow = getParentWindow();
                    parentWindow.setAutoDelete(false);
                    ScriptErrorListenerFactory errorHandler = new ScriptErrorListenerFactory(scriptErrorListener, webBrowser);

                    errorSink = new IDispatchImpl();
                    errorSink.setAutoDelete(false);
                    // The factory's sink wraps the listener and webBrowser; its IDispatch is bound
                    // into errorSink and registered for onerror, and the window reference is
                    // released once the sink is attached.
                    errorHandler.createIClassFactory().createInstance(null, IDispatch.INTERFACE_IDENTIFIER, errorSink);
                    parentWindow.attachEvent(new BStr("onerror"), errorSink);
                    parentWindow.release();
                }
            });
        }
    }

    private void detachErrorHandler()
    {
        if (errorSink != null && !errorSink.isNull())
        {
            messageLoop.invokeAndWait(new Runnable()
            {
                public void run()
                {
                    IHTMLWindow3 parentWindow = getParentWindow();
                    parentWindow.setAutoDelete(false);
                    parentWindow.detachEvent(new BStr("onerror"), errorSink);
                    parentWindow.release();
                    // The sink is released only after it is detached from the window, and both
                    // fields are reset so a second call finds errorSink null and returns at once.
                    errorSink.release();
                    errorSink = null;
                    scriptErrorListener = null;
                }
            });
        }
    }

    private IHTMLWindow3 getParentWindow()
    {
        // Walks from the document to IHTMLDocument2, then to the parent IHTMLWindow2, then to
        // IHTMLWindow3, releasing each intermediate. The returned window has auto-delete off, so
        // each caller releases it, as attachErrorHandler and detachErrorHandler do.
        return (IHTMLWindow3) messageLoop.invokeAndWait(new OleMessageLoopUtilities.Task()
        {
            public Object execute(IWebBrowser2 browser)
            {
                IDispatch document = browser.getDocument();
                IHTMLDocument2 htmlDocument2 = new IHTMLDocument2Impl(document);
                IHTMLWindow2 parentWindow2 = htmlDocument2.getParentWindow();
                IHTMLWindow3 parentWindow3 = new IHTMLWindow3Impl(parentWindow2);
                parentWindow3.setAutoDelete(false);
                document.setAutoDelete(false);
                htmlDocument2.setAutoDelete(false);
                parentWindow2.setAutoDelete(false);
                parentWindow2.release();
                htmlDocument2.release();
                document.release();
                return parentWindow3;
            }
        });
    }

    private class WindowEventListener implements NewWindowEventListener
    {
        public void windowOpened(WebBrowser webBrowser)
        {
            // This runs from browser events, possibly on another thread, while waitChildCreation
            // polls the field.
            currentBrowser = webBrowser;
        }
    }

}
