package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.Handle;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.VarType;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.ie.event.BrowserWindowEvent;
import com.jniwrapper.win32.ie.event.BrowserWindowListener;
import com.jniwrapper.win32.ie.event.IEApplicationEventListener;
import com.jniwrapper.win32.ie.event.NavigationEventListener;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventHandlerExt;
import com.jniwrapper.win32.ie.event.NewWindowEventListener;
import com.jniwrapper.win32.ie.event.StatusCode;
import com.jniwrapper.win32.ie.event.StatusEventListener;
import com.jniwrapper.win32.ie.event.WebBrowserEventsHandler;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.shdocvw.server.DWebBrowserEvents2Server;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import javax.swing.SwingUtilities;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * This class receives events from IE ActiveX control and notifies all registered
 * listeners about the action.
 *
 */
public class BrowserEventsObserver extends DWebBrowserEvents2Server {
    private static final Logger logger = LoggerFactory.getLogger(BrowserEventsObserver.class);

    /**
     * Each listener list is a synchronized wrapper, so add and remove calls from any thread are
     * serialized. Dispatch methods copy the list before iterating, because iterating the wrapper
     * directly would need an explicit lock on it.
     */
    private final List navigationListeners = Collections.synchronizedList(new ArrayList());
    private final List statusListeners = Collections.synchronizedList(new ArrayList());
    private final List applicationListeners = Collections.synchronizedList(new ArrayList());
    private final List newWindowListeners = Collections.synchronizedList(new ArrayList());
    private final List browserWindowListeners = Collections.synchronizedList(new ArrayList());

    private IDispatch topLevelDispatch;
    private WebBrowser webBrowser;
    private BrowserWindowEvent windowEvent;
    private NewWindowEventHandler newWindowHandler;
    private WebBrowserEventsHandler eventHandler;

    public BrowserEventsObserver(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
    }

    public void setWebBrowser(WebBrowser webBrowser) {
        this.webBrowser = webBrowser;
    }

    /**
     * Clears the navigation, status, application and new-window listener lists. The browser window
     * listeners and both handlers are left in place.
     */
    public void dispose() {
        navigationListeners.clear();
        statusListeners.clear();
        applicationListeners.clear();
        newWindowListeners.clear();
    }

    /**
     * Received when the status text of the browser changes.
     *
     * @param text new status text
     */
    public void statusTextChange(BStr text) {
        logger.debug("[BrowserEventsObserver.statusTextChange] statusText = " + text);
        String statusText = text.getValue();

        // Iterates over a snapshot copy, so a listener may add or remove status listeners during
        // the callback without a ConcurrentModificationException. The same pattern is used by
        // every notification loop in this class.
        List listeners = new ArrayList(statusListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            StatusEventListener listener = (StatusEventListener)iter.next();
            listener.statusTextChanged(statusText);
        }
        listeners.clear();
    }

    public void progressChange(Int32 progress, Int32 progressMax) {
        logger.debug("[BrowserEventsObserver.progressChange] progress = " + progress +
                     ", progressMax = " + progressMax);

        List listeners = new ArrayList(navigationListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            NavigationEventListener listener = (NavigationEventListener)iter.next();
            // Both values are narrowed from the 32-bit wrapper's long value to int. A value within
            // the signed 32-bit range keeps its value after the cast.
            listener.progressChanged((int)progress.getValue(), (int)progressMax.getValue());
        }
        listeners.clear();
    }

    /**
     * Validates Back and Forward buttons availability. Use
     * {@link com.jniwrapper.win32.ie.event.StatusEventListener#backButtonEnabled(boolean)} and
     * {@link com.jniwrapper.win32.ie.event.StatusEventListener#forwardButtonEnabled(boolean)}
     * to track the buttons states.
     *
     * @param command  type of command: back or forward
     * @param enable   boolean value indicating whether button should be enabled.
     */
    public void commandStateChange(Int32 command, VariantBool enable) {
        logger.debug("[BrowserEventsObserver.commandStateChange] Command = " + command +
                     ", enable = " + enable);

        // 2 = navigate back command
        if(command.getValue() == 2L) {
            List listeners = new ArrayList(statusListeners);
            for (Iterator iter = listeners.iterator(); iter.hasNext();) {
                StatusEventListener listener = (StatusEventListener) iter.next();
                listener.backButtonEnabled(enable.getBooleanValue());
            }
            listeners.clear();
        }
        // 1 = navigate forward command
        else if(command.getValue() == 1L) {
            List listeners = new ArrayList(statusListeners);
            for (Iterator iter = listeners.iterator(); iter.hasNext();) {
                StatusEventListener listener = (StatusEventListener) iter.next();
                listener.forwardButtonEnabled(enable.getBooleanValue());
            }
            listeners.clear();
        }
    }

    /**
     * Fired when navigational transaction begins.
     */
    public void downloadBegin() {
        logger.debug("[BrowserEventsObserver.downloadBegin]");

        List listeners = new ArrayList(navigationListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            NavigationEventListener listener = (NavigationEventListener)iter.next();
            listener.downloadBegin();
        }
        listeners.clear();
    }

    /**
     * Fired when a download has completed
     */
    public void downloadComplete() {
        logger.debug("[BrowserEventsObserver.downloadComplete]");

        List listeners = new ArrayList(navigationListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            NavigationEventListener listener = (NavigationEventListener)iter.next();
            listener.downloadCompleted();
        }
        listeners.clear();
    }

    /**
     * Called when the title property of the document is set
     * on WebBrowser.
     *
     * @param text New document title.
     */
    public void titleChange(BStr text) {
        logger.debug("[BrowserEventsObserver.titleChange] Title = " + text);
        String title = text.getValue(); 

        List listeners = new ArrayList(statusListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            StatusEventListener listener = (StatusEventListener)iter.next();
            listener.titleChanged(title);
        }
        listeners.clear();
    }

    /**
     * Fired to indicate the value of a property has changed.
     *
     * @param property  name of the property that has changed
     */
    public void propertyChange(BStr property) {
        logger.debug("[BrowserEventsObserver.propertyChange] Property = " + property);
    }

    /**
     * @param iDispatch           The programmatic identifier of the object that the event pertains to.
     * @param url                 Requested document.
     * @param flags               Bitmask containing Navigation Flags.
     * @param targetFrameName     Name of target frame.
     * @param postData            Post data, if any.
     * @param headers             Additional HTTP headers to add to the request.
     */
    public void beforeNavigate2(IDispatch iDispatch, Variant url, Variant flags, Variant targetFrameName,
                                Variant postData, Variant headers, final VariantBool cancel) {
        logger.debug("[BrowserEventsObserver.beforeNavigate2]");

        // Without an event handler, navigation is never cancelled here, because cancel keeps the
        // value it was given.
        WebBrowserEventsHandler handler = getEventHandler();
        if(handler != null) {
            // These lines read the URL, frame name and headers as BSTR variants. The post data
            // needs its own unwrapping in getPostData.
            String uri = url.getBstrVal().getValue();
            String frameName = targetFrameName.getBstrVal().getValue();
            String headersValue = headers.getBstrVal().getValue();
            String postDataValue = getPostData(postData);

            // The handler's return value is written back to the control. True cancels the
            // navigation.
            cancel.setBooleanValue(handler.beforeNavigate(
                    webBrowser,
                    uri,
                    frameName,
                    postDataValue,
                    headersValue));
        }
    }

    /**
     * Get post data from the variant object.
     *
     * @param postData source where post data exist. 
     * @return String representation of post data variable passed.
     */
    private String getPostData(Variant postData){
        String postDataValue = null;
        if (postData.getVt().getValue() == (VarType.VT_BYREF | VarType.VT_VARIANT)) {
            Variant v = (Variant)postData.getPvarVal().getReferencedObject();
            if(v.getVt().getValue() != VarType.VT_EMPTY) {
                SafeArray postDataArray = v.getSafeArray();
                postDataValue = new String(postDataArray.getBytes());
            }
        }
        return postDataValue;
    }                         

    /**
     * @param iDispatch        The IWebBrowser2 object where the event occurred
     * @param cancel           Determines whether the new window will be opened or not
     * @param flags            Bitmask; contains the currently supported dwFlags parameter.
     * @param urlContext       String that specifies the context of the URL that called the window.
     * @param url              The URL that will be loaded in the new window.
     */
    public void newWindow3(IDispatch iDispatch, VariantBool cancel, UInt32 flags,
                           BStr urlContext, final BStr url) {
        logger.debug("[BrowserEventsObserver.newWindow3]");

        // The true flag marks the call as coming from newWindow3, so an extended handler receives
        // the URL, context and flags.
        handleNewWindow(iDispatch, cancel, flags, urlContext, url, true);
    }

    /**
     * @param iDispatch       The IWebBrowser2 object where the event occurred
     * @param cancel          Determines whether the new window will be opened or not
     */
    public void newWindow2(IDispatch iDispatch, VariantBool cancel) {
        logger.debug("[BrowserEventsObserver.newWindow2]");

        // No URL, context or flags are available here, so false forces the plain newWindow() call
        // even on an extended handler.
        handleNewWindow(iDispatch, cancel, null, null, null, false);
    }

    /**
     * Depending on settings creates or cancels next window.
     *
     * @param iDispatch           a pointer to a dispatch interface on an IWebBrowser2 object that will become 
     *                            the parent of the new browser window
     * @param cancel              determines whether the new window will be opened or not
     * @param flags               bitmask; contains the currently supported dwFlags parameter
     * @param urlContext          string that specifies the context of the URL that called the window
     * @param url                 The URL that will be loaded in the new window
     * @param ext                 whether <code>newWindow3</code> or <code>newWindow2</code> called handleNewWindow method
     */
    private void handleNewWindow(final IDispatch iDispatch, VariantBool cancel, UInt32 flags,
                                 BStr urlContext, final BStr url, boolean ext) {
        NewWindowEventHandler handler = getNewWindowHandler();
        // no handler: cancel the new window
        if (handler == null) {
            cancel.setBooleanValue(true);
            return;
        }

        NewWindowEventHandler.NewWindowAction result;
        // The ext check keeps newWindow2 calls, whose flags, context and URL are null, from being
        // dereferenced here.
        if((handler instanceof NewWindowEventHandlerExt) && ext) {
            long flagsValue = flags.getValue();
            NewWindowEventHandlerExt.NewWindowManagerFlags nwFlags = new NewWindowEventHandlerExt.NewWindowManagerFlags(flagsValue);

            String urlValue = url.getValue();
            String pUrlContext = urlContext.getValue();
            result = ((NewWindowEventHandlerExt)handler).newWindow(urlValue, pUrlContext, nwFlags);
        } else {
            result = handler.newWindow();
        }

        // cancel new window creation
        if (result.getType() == NewWindowEventHandler.NewWindowAction.ACTION_CANCEL) {
            cancel.setBooleanValue(true);
            return;
        }

        // replace current browser
        if (result.getType() == NewWindowEventHandler.NewWindowAction.ACTION_REPLACE_BROWSER &&
            result.getBrowser() != null) {
            final WebBrowser browser = result.getBrowser();
            // The parent link is set before binding, so the new browser knows which browser
            // spawned it.
            browser.setParentBrowser(webBrowser);

            try {
                // The binding runs on the new browser's own OLE message loop and waits for it to
                // finish. Listeners are therefore notified only after the dispatch is bound, or
                // after the failure has been logged.
                browser.getOleMessageLoop().doInvokeAndWait(new Runnable() {
                    public void run() {
                        IWebBrowser2 browserPeer = (IWebBrowser2)browser.getBrowserPeer();
                        // A null peer is skipped. The control then receives whatever iDispatch
                        // already held.
                        if (!browserPeer.isNull()) {
                            // Writing the new browser's application pointer into iDispatch makes
                            // the control route the new window into that browser instead of
                            // creating its own.
                            bindDispatch(browserPeer, iDispatch);
                            browserPeer.setRegisterAsBrowser(VariantBool.TRUE);
                        }
                    }
                });
            } catch (InterruptedException e) {
                logger.error("", e);
            } catch (InvocationTargetException e) {
                logger.error("", e);
            }

            notifyWindowOpened(browser);

        } else {
            notifyWindowOpened(null);
        }
    }


    /**
     * Copies the raw interface pointer of the peer's application object into the given dispatch
     * wrapper, so the out parameter points at the same COM object.
     */
    private void bindDispatch(IWebBrowser2 webBrowserPeer, IDispatch iDispatch ) {
        IUnknownImpl iUnknown = new IUnknownImpl(webBrowserPeer.getApplication());

        Handle handle = new Handle();
        iUnknown.asVoidPointer(handle);
        ((IDispatchImpl)iDispatch).fromVoidPointer(handle);
    }

    private void notifyWindowOpened(WebBrowser webBrowser) {
        List listeners = new ArrayList(newWindowListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext();) {
            NewWindowEventListener listener = (NewWindowEventListener)iter.next();
            listener.windowOpened(webBrowser);
        }
        listeners.clear();
    }

    /**
     * Called when navigation to a document has completed. The first dispatch seen
     * is remembered as the top-level one.
     *
     * @param iDispatch The programmatic identifier of the object that the event pertains to.
     * @param url       Requested document.
     */
    public void navigateComplete2(IDispatch iDispatch, Variant url) {
        String urlAsString = url.getBstrVal().getValue();
        logger.debug("[BrowserEventsObserver.navigateComplete2] URL = " + urlAsString);

        // Only the first dispatch after a reset is kept, which is normally the top-level frame.
        // Frame navigations that complete later leave it unchanged.
        if (topLevelDispatch == null) {
            topLevelDispatch = new IDispatchImpl(iDispatch);
            // Auto-delete is turned off so the wrapper outlives the callback. documentComplete
            // releases it explicitly.
            topLevelDispatch.setAutoDelete(false);
        }

        List listeners = new ArrayList(navigationListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            NavigationEventListener listener = (NavigationEventListener)iter.next();
            listener.navigationCompleted(webBrowser, urlAsString);
        }
        listeners.clear();
    }

    /**
     * Called when a document has been completely loaded. If it is the top-level
     * document, listeners are also notified that the entire document is completed.
     *
     * @param iDispatch The programmatic identifier of the object that the event pertains to.
     * @param url       Requested document.
     */
    public void documentComplete(IDispatch iDispatch, Variant url) {
        logger.debug("[BrowserEventsObserver.documentComplete]");

        String urlAsString = url.getBstrVal().getValue();
        logger.debug("[BrowserEventsObserver.documentComplete] URL = " + urlAsString);

        boolean isTopLevel = false;
        // When the completing document matches the remembered top-level dispatch, it is released
        // and cleared. The next navigateComplete2 then records a new top level.
        if ((topLevelDispatch != null) && !topLevelDispatch.isNull() && topLevelDispatch.equals(iDispatch)) {
            isTopLevel = true;
            topLevelDispatch.release();
            topLevelDispatch = null;
        }

        List listeners = new ArrayList(navigationListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            NavigationEventListener listener = (NavigationEventListener)iter.next();
            listener.documentCompleted(webBrowser, urlAsString);
            // For the top-level document, entireDocumentCompleted follows documentCompleted for
            // each listener. Frame documents get only documentCompleted.
            if (isTopLevel) {
                listener.entireDocumentCompleted(webBrowser, urlAsString);
            }
        }
        listeners.clear();
    }

    /**
     * Fired when the Internet Explorer application from which the WebBrowser object
     * was launched is about to be terminated.
     */
    public void onQuit() {
        logger.debug("[BrowserEventsObserver.onQuit]");

        List listeners = new ArrayList(applicationListeners);
        for (int i = 0; i < listeners.size(); i++) {
            IEApplicationEventListener listener = (IEApplicationEventListener)listeners.get(i);
            listener.onQuit();
        }
        listeners.clear();
    }

    /**
     * Fires when the visibility of window has changed.
     *
     * @param visible  boolean flag indicating whether window is visible or not.
     */
    public void onVisible(VariantBool visible) {
        boolean value = visible.getBooleanValue();

        logger.debug("[BrowserEventsObserver.onVisible] Visible = " + value);

        // The shared window event is updated first, so the snapshot cloned below already holds the
        // new state.
        getWindowEvent().setVisible(value);

        List listeners = new ArrayList(applicationListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            IEApplicationEventListener listener = (IEApplicationEventListener)iter.next();
            listener.onVisible(value);
        }
        listeners.clear();

        // BrowserWindowListener
        BrowserWindowEvent windowEvent = (BrowserWindowEvent)getWindowEvent().clone();

        List list = new ArrayList(browserWindowListeners);
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            BrowserWindowListener listener = (BrowserWindowListener)iter.next();
            listener.onVisible(windowEvent);
        }
        list.clear();

    }

    /**
     * Notifies listeners about visibility change of browser ToolBar.
     *
     * @param visible  boolean flag indicating whether toolbar is visible or not.
     */
    public void onToolBar(VariantBool visible) {
        boolean value = visible.getBooleanValue();

        logger.debug("[BrowserEventsObserver.onToolBar] ToolBar = " + value);

        getWindowEvent().setToolBar(value);

        List listeners = new ArrayList(applicationListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            IEApplicationEventListener listener = (IEApplicationEventListener)iter.next();
            listener.onToolBar(value);
        }
        listeners.clear();

        // BrowserWindowListener
        BrowserWindowEvent windowEvent = (BrowserWindowEvent)getWindowEvent().clone();

        List list = new ArrayList(browserWindowListeners);
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            BrowserWindowListener listener = (BrowserWindowListener)iter.next();
            listener.onToolBar(windowEvent);
        }
        list.clear();

    }

    /**
     * Notifies listeners about visibility change of browser MenuBar.
     *
     * @param visible  boolean flag indicating whether menu bar is visible or not.
     */
    public void onMenuBar(VariantBool visible) {
        boolean value = visible.getBooleanValue();

        logger.debug("[BrowserEventsObserver.onMenuBar] MenuBar = " + value);

        getWindowEvent().setMenuBar(value);

        List listeners = new ArrayList(applicationListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            IEApplicationEventListener listener = (IEApplicationEventListener)iter.next();
            listener.onMenuBar(value);
        }
        listeners.clear();

        // BrowserWindowListener
        BrowserWindowEvent windowEvent = (BrowserWindowEvent)getWindowEvent().clone();

        List list = new ArrayList(browserWindowListeners);
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            BrowserWindowListener listener = (BrowserWindowListener)iter.next();
            listener.onMenuBar(windowEvent);
        }
        list.clear();

    }

    /**
     * Fires when visibility of status bar changes.
     *
     * @param visible  boolean flag indicating whether window is visible or not.
     */
    public void onStatusBar(VariantBool visible) {
        boolean value = visible.getBooleanValue();

        logger.debug("[BrowserEventsObserver.onStatusBar] StatusBar = " + value);

        getWindowEvent().setStatusBar(value);

        List listeners = new ArrayList(applicationListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            IEApplicationEventListener listener = (IEApplicationEventListener)iter.next();
            listener.onStatusBar(value);
        }
        listeners.clear();

        // BrowserWindowListener
        BrowserWindowEvent windowEvent = (BrowserWindowEvent)getWindowEvent().clone();

        List list = new ArrayList(browserWindowListeners);
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            BrowserWindowListener listener = (BrowserWindowListener)iter.next();
            listener.onStatusBar(windowEvent);
        }
        list.clear();
    }

    /**
     * This method is called whenever the Full Screen status of the window changes.
     *
     * @param fullScreen True if the Window appears as a Full Screen window (without controls).
     */
    public void onFullScreen(VariantBool fullScreen) {
        boolean value = fullScreen.getBooleanValue();

        logger.debug("[BrowserEventsObserver.onFullScreen] FullScreen = " + value);

        getWindowEvent().setFullScreen(value);

        List listeners = new ArrayList(statusListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            StatusEventListener listener = (StatusEventListener)iter.next();
            // This reads back the value that was just stored, so it always equals the value
            // parameter.
            listener.onFullScreen(getWindowEvent().isFullScreen());
        }
        listeners.clear();

        // BrowserWindowListener
        BrowserWindowEvent windowEvent = (BrowserWindowEvent)getWindowEvent().clone();

        List list = new ArrayList(browserWindowListeners);
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            BrowserWindowListener listener = (BrowserWindowListener)iter.next();
            listener.onFullScreen(windowEvent);
        }
        list.clear();
    }

    public void onTheaterMode(VariantBool theaterMode) {
        logger.debug("[BrowserEventsObserver.onTheaterMode] TheaterMode = " + theaterMode.getBooleanValue());
    }

    /**
     * @param resizable  if <code>TRUE</code> makes the host window resizable; otherwise, false.
     */
    public void windowSetResizable(VariantBool resizable) {
        logger.debug("[BrowserEventsObserver.windowSetResizable] Resizable = " + resizable.getBooleanValue());

        getWindowEvent().setResizable(resizable.getBooleanValue());

        BrowserWindowEvent windowEvent = (BrowserWindowEvent)getWindowEvent().clone();

        List list = new ArrayList(browserWindowListeners);
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            BrowserWindowListener listener = (BrowserWindowListener)iter.next();
            listener.onWindowResizable(windowEvent);
        }
        list.clear();
    }

    /**
     * @param left  The new Left position of the window.
     */
    public void windowSetLeft(Int32 left) {
        logger.debug("[BrowserEventsObserver.windowSetLeft] Left = " + left);

        // The bounds rectangle is mutated in place. Each of the left, top, width and height
        // setters fires its own resize event with the partially updated bounds.
        getWindowEvent().getWindowBounds().x = (int)left.getValue();

        fireWindowResizeEvent();
    }

    /**
     * @param top  The new top position of the window.
     */
    public void windowSetTop(Int32 top) {
        logger.debug("[BrowserEventsObserver.windowSetTop] Top = " + top);

        getWindowEvent().getWindowBounds().y = (int)top.getValue();

        fireWindowResizeEvent();
    }

    /**
     * @param width The new width of window.
     */
    public void windowSetWidth(Int32 width) {
        logger.debug("[BrowserEventsObserver.windowSetWidth] Width = " + width);

        getWindowEvent().getWindowBounds().width = (int)width.getValue();

        fireWindowResizeEvent();
    }

    /**
     * @param height  The new height of window.
     */
    public void windowSetHeight(Int32 height) {
        logger.debug("[BrowserEventsObserver.windowSetHeight] Height = " + height);

        getWindowEvent().getWindowBounds().height = (int)height.getValue();

        fireWindowResizeEvent();
    }

    /**
     * @param isChildWindow  Set to TRUE to close the current window;
     *                       Set to FALSE to close the parent window.

     * @param cancel       <b>[in, out]</b> Cancel the close operation.
     */
    public void windowClosing(VariantBool isChildWindow, VariantBool cancel) {
        logger.debug("[BrowserEventsObserver.windowClosing] IsChildWindow = " + isChildWindow.getBooleanValue());

        // Without an event handler, cancel keeps the value supplied by the control.
        if(getEventHandler() != null) {
            cancel.setBooleanValue(getEventHandler().windowClosing(isChildWindow.getBooleanValue()));
        }

        // The close is deferred to the Swing event thread, so the window is not torn down inside
        // this COM callback. It is skipped when cancelled or already closed.
        if (!cancel.getBooleanValue() && !webBrowser.isClosed()) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (webBrowser instanceof Browser) {
                        ((Browser)webBrowser).closeWindow(false);
                    }
                    else if (webBrowser instanceof HeadlessBrowser) {
                        ((HeadlessBrowser)webBrowser).closeBrowser(false);
                    }
                }
            });
        }
    }

    /**
     * Notifies the event handler about a requested client area size. The handler
     * may return another size, which is then written back to <code>cx</code>
     * and <code>cy</code>.
     *
     * @param cx   Requested client area width.
     * @param cy   Requested client area height.
     */
    public void clientToHostWindow(Int32 cx, Int32 cy) {
        logger.debug("[BrowserEventsObserver.clientToHostWindow] CX = " + cx + ", CY = " + cy);

        WebBrowserEventsHandler eventHandler = getEventHandler();
        if(eventHandler == null) {
            return;
        }

        // The handler may return a different size, which is written back to the control. A null
        // result leaves the requested size unchanged.
        Dimension requested = new Dimension((int)cx.getValue(), (int)cy.getValue());
        Dimension sizeToUse = eventHandler.clientAreaSizeRequested(requested);
        if(sizeToUse != null) {
            cx.setValue(sizeToUse.width);
            cy.setValue(sizeToUse.height);
        }
    }


    /**
     * Fires when locked/unlocked lock has updated.
     *
     * @param secureLockIcon open/locked or closed/unlocked
     */
    public void setSecureLockIcon(final Int32 secureLockIcon) {
        logger.debug("[BrowserEventsObserver.setSecureLockIcon] SecureLockIcon = " + secureLockIcon);

        // The raw lock icon value is narrowed to int and mapped through
        // DataEncryptionLevel.create.
        StatusEventListener.DataEncryptionLevel status =
                StatusEventListener.DataEncryptionLevel.create((int)secureLockIcon.getValue());

        List listeners = new ArrayList(statusListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            StatusEventListener listener = (StatusEventListener)iter.next();
            listener.dataEncryptionLevelChanged(status);
        }
        listeners.clear();
    }

    /**
     * Notifies the event handler about file download.
     *
     * @param activeDocument  false if the download is initiated by the automation code;
     *                        true if the download is initiated by the user
     * @param cancel          VARIANT_TRUE to cancel the download process; VARIANT_FALSE to continue.
     */
    public void fileDownload(VariantBool activeDocument, VariantBool cancel) {
        logger.debug("[BrowserEventsObserver.fileDownload] Load = " + cancel);

        if(getEventHandler() != null) {
            // The handler's result becomes the cancel flag. Without a handler, the download
            // proceeds as the control decided.
            cancel.setBooleanValue(getEventHandler().beforeFileDownload());
        }
    }

    /**
     * @param iDispatch           dispatch interface on the object for which the error occurred.
     * @param url                 requested URL.
     * @param targetFrame         string that specifies the name of the frame in which the resource
     *                            will be displayed.
     * @param statusCode          HTTP status code of the error.
     * @param cancel              whether the error should be canceled.
     * @see com.jniwrapper.win32.ie.event.StatusCode
     */
    public void navigateError(IDispatch iDispatch, Variant url, Variant targetFrame,
            Variant statusCode, VariantBool cancel) {
        logger.debug("[BrowserEventsObserver.navigateError]");

        if(getEventHandler() == null) {
            return;
        }
        String uri = url.getBstrVal().getValue();
        String frameName = targetFrame.getBstrVal().getValue();
        // The status code is read as an integer variant. Codes that StatusCode.create rejects are
        // logged, and UNKNOWN is used instead.
        int code = (int)statusCode.getIntVal().getValue();

        StatusCode sCode = StatusCode.UNKNOWN;
        try {
            sCode = StatusCode.create(code);
        }
        catch (Exception e) {
            logger.error("", e);
        }

        cancel.setBooleanValue(getEventHandler().navigationErrorOccured(
                webBrowser,
                uri,
                frameName,
                sCode));
    }

    public void printTemplateInstantiation(IDispatch iDispatch) {
        logger.debug("[BrowserEventsObserver.printTemplateInstantiation]");
    }

    public void printTemplateTeardown(IDispatch iDispatch) {
        logger.debug("[BrowserEventsObserver.printTemplateTeardown]");
    }

    public void updatePageStatus(IDispatch iDispatch, Variant nPage, Variant fDone) {
        logger.debug("[BrowserEventsObserver.updatePageStatus]");
    }

    /**
     * Fires when privacy impacted state changes.
     */
    public void privacyImpactedStateChange(VariantBool bImpacted) {
        logger.debug("[BrowserEventsObserver.privacyImpactedStateChange] bImpacted = " + bImpacted);

        List listeners = new ArrayList(statusListeners);
        for (Iterator iter = listeners.iterator(); iter.hasNext(); ) {
            StatusEventListener listener = (StatusEventListener)iter.next();
            listener.privacyStateChanged(bImpacted.getBooleanValue());
        }
        listeners.clear();
    }

    public WebBrowserEventsHandler getEventHandler() {
        return eventHandler;
    }

    public NewWindowEventHandler getNewWindowHandler() {
        return newWindowHandler;
    }

    public void setNewWindowHandler(NewWindowEventHandler newWindowHandler) {
        this.newWindowHandler = newWindowHandler;
    }

    public void setEventHandler(WebBrowserEventsHandler eventHandler) {
        this.eventHandler = eventHandler;
    }

    public void addNavigationListener(NavigationEventListener listener) {
        navigationListeners.add(listener);
    }

    public void addStatusListener(StatusEventListener listener) {
        statusListeners.add(listener);
    }

    public List getNavigationListeners() {
        return new ArrayList(navigationListeners);
    }

    public List getStatusListeners() {
        return new ArrayList(statusListeners);
    }

    public void removeNavigationListener(NavigationEventListener listener) {
        navigationListeners.remove(listener);
    }

    public void removeStatusListener(StatusEventListener listener) {
        statusListeners.remove(listener);
    }

    public void addNewWindowListener(NewWindowEventListener listener) {
        newWindowListeners.add(listener);
    }

    public void removeNewWindowListener(NewWindowEventListener listener) {
        newWindowListeners.remove(listener);
    }

    public List getNewWindowListeners() {
        return new ArrayList(newWindowListeners);
    }

    public void addIEApplicationEventListener(IEApplicationEventListener listener) {
        applicationListeners.add(listener);
    }

    public void removeIEApplicationEventListener(IEApplicationEventListener listener) {
        applicationListeners.remove(listener);
    }

    public void addBrowserWindowListener(BrowserWindowListener listener) {
        browserWindowListeners.add(listener);
    }

    public void removeBrowserWindowListener(BrowserWindowListener listener) {
        browserWindowListeners.remove(listener);
    }

    /**
     * Returns the prefered window bounds.
     * <br>
     * If the <code>webBrowser</code> is a WebBrowserImpl instance whose parent is a
     * Browser, returns the bounds of the parent's top window. Otherwise returns the
     * position and size of the browser peer.
     *
     * @return prefered window bounds
     */
    public Rectangle getPreferedBounds() {
        // For a WebBrowserImpl whose parent is a Browser, the Swing window containing that parent
        // supplies the bounds. This assumes the parent is already inside a window.
        if (webBrowser instanceof WebBrowserImpl) {
            WebBrowser parentBrowser = webBrowser.getParentBrowser();
            if (parentBrowser instanceof Browser) {
                Browser prefBrowser = (Browser)parentBrowser;
                return SwingUtilities.getWindowAncestor(prefBrowser).getBounds();
            }
        }
        // Otherwise the bounds come from the peer's left, top, width and height properties.
        IWebBrowser2 browserPeer = (IWebBrowser2)webBrowser.getBrowserPeer();
        int x = (int)browserPeer.getLeft().getValue();
        int y = (int)browserPeer.getTop().getValue();
        int width = (int)browserPeer.getWidth().getValue();
        int height = (int)browserPeer.getHeight().getValue();

        return new Rectangle(x, y, width, height); 
    }

    public void fireWindowResizeEvent() {
        BrowserWindowEvent windowEvent = (BrowserWindowEvent)getWindowEvent().clone();

        List list = new ArrayList(browserWindowListeners);
        for (Iterator iter = list.iterator(); iter.hasNext(); ) {
            BrowserWindowListener listener = (BrowserWindowListener)iter.next();
            listener.onWindowResize(windowEvent);
        }
        list.clear();
    }

    public BrowserWindowEvent getWindowEvent() {
        // The event is created lazily from the preferred bounds at the first window event. After
        // that it is the single mutable state that every window callback updates.
        if (windowEvent == null) {
            windowEvent = new BrowserWindowEvent(getPreferedBounds());
        }
        return windowEvent;
    }
}
