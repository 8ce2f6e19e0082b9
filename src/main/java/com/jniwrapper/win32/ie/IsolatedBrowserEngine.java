/*
 * Browser engine that hands COM control creation, cookies, proxy settings, OLE drawing and window
 * moves to a separate native process held in isolatedProcess. The constructor runs on the OLE
 * message loop thread. It registers a COM message filter and starts the process with a Cleaner
 * callback. If the process dies, Cleaner clears the field, closes every browser and shuts the
 * engine down. Keyboard accelerator routing is given to one browser at a time. Its callback cookie
 * is stored on the browser host handle, with -1 meaning none registered.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.Size;
import com.jniwrapper.win32.com.ComFunctions;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IMessageFilterImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.IClassFactoryServer;
import com.jniwrapper.win32.ie.event.NavigationEventAdapter;
import com.jniwrapper.win32.ie.proxy.ProxyConfiguration;
import com.jniwrapper.win32.ole.IOleInPlaceActiveObject;
import com.jniwrapper.win32.system.FileInformation;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.Rectangle;
import java.io.File;
import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import javax.swing.MenuSelectionManager;
import javax.swing.SwingUtilities;

/**
 * Browser engine whose browsers' COM controls are created in an isolated native process.
 */
public class IsolatedBrowserEngine extends AbstractBrowserEngine {
    private static final Logger logger = Logger.getInstance(IsolatedBrowserEngine.class);
    private IsolatedProcess isolatedProcess;
    /**
     * Browser whose accelerator callback was registered most recently; turnMessagesOn compares
     * against it to skip re-registration.
     */
    private WebBrowserImpl activeBrowser;
    private IMessageFilterImpl messageFilter;
    /**
     * Clone of the last configuration passed to setProxyConfiguration; it supplies the HTTP
     * credentials when reading settings back.
     */
    private ProxyConfiguration proxyConfiguration;
    /**
     * Setup runs through doInvokeAndWait, so filter registration and process start happen on the
     * message loop thread and the constructor waits for them.
     */
    public IsolatedBrowserEngine() throws InvocationTargetException, InterruptedException {
        getMessageLoop().doInvokeAndWait(new Runnable() {
            public void run() {
                long startTime = System.currentTimeMillis();
                registerMessageFilter();
                isolatedProcess = IsolatedProcess.start(new Cleaner());
                logger.debug("[BrowserGroup] isolated process was created successfully! time = " + (System.currentTimeMillis() - startTime));
            }

        });
    }

    public IUnknown createControl() {
        return isolatedProcess.createComObject(getClsid());
    }

    /**
     * Returns without action for a browser outside this engine, one with no in-place active
     * object, or when the process is dead. Activating the current browser again is a no-op.
     * Otherwise the previous browser's callback is revoked before the new one is registered.
     */
    public void turnMessagesOn(WebBrowserImpl browser) {
        if (!containsBrowser(browser)) {
            return;
        }
        // The Swing menu selection is cleared later on the event dispatch thread, not on the
        // caller's thread.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                MenuSelectionManager.defaultManager().clearSelectedPath();
            }
        });
        EmbeddedBrowser eb = browser.getEngine().getBrowserHost();
        IOleInPlaceActiveObject activeObject = eb.getActiveObject();
        if (activeObject == null || activeObject.isNull()) {
            return;
        }
        if (isolatedProcess == null) {
            return;
        }
        if (activeBrowser != null) {
            if (activeBrowser.equals(browser)) {
                return;
            }
            turnMessagesOff(activeBrowser);
        }
        // The returned cookie is saved on the host so turnMessagesOff can revoke this exact
        // callback.
        long callbackCookie = isolatedProcess.registerTranslateAcceleratorCallback(256, 264, activeObject);
        eb.setHandle(callbackCookie);
        activeBrowser = browser;
        logger.debug("[BrowserGroup.turnMessagesOn]");
    }

    public Set getCookies(URL url) {
        return isolatedProcess.getCookies(url);
    }

    public void setCookies(URL url, Set cookies) {
        isolatedProcess.setCookies(url, cookies);
    }

    public ProxyConfiguration getProxyConfiguration() {
        // A handle is opened only for the duration of the per-connection option query and is
        // closed before the result is adjusted.
        long identifier = isolatedProcess.internetOpen("JExplorer", 1, null, null, 0);
        ProxySettingsMapper mapper = new ProxySettingsMapper();
        long[] keys = mapper.getOptionKeys();
        ProxyConfiguration result = mapper.fromOptions(isolatedProcess.internetQueryPerConnectionOptions(identifier, null, keys));
        isolatedProcess.internetCloseHandle(identifier);
        // With no earlier setProxyConfiguration call, the result keeps only what the mapper
        // produced from the queried options.
        if (proxyConfiguration != null) {
            result.setUserName(proxyConfiguration.getUserName(ProxyConfiguration.ServerType.HTTP), ProxyConfiguration.ServerType.HTTP);
            result.setPassowrd(proxyConfiguration.getPassword(ProxyConfiguration.ServerType.HTTP), ProxyConfiguration.ServerType.HTTP);
        }
        return result;
    }

    public void setProxyConfiguration(ProxyConfiguration proxyConfiguration) {
        ProxySettingsMapper mapper = new ProxySettingsMapper();
        long[] keys = mapper.getOptionKeys();
        Object[] newOptions = mapper.toOptions(proxyConfiguration);
        // The mapped options are written through a short-lived handle, which is closed before the
        // optional request below.
        long identifier = isolatedProcess.internetOpen("JExplorer", 1, null, null, 0);
        isolatedProcess.internetSetPerConnectionOptions(identifier, null, keys, newOptions);
        isolatedProcess.internetSetDWORDOption(identifier, 37, 0);
        isolatedProcess.internetCloseHandle(identifier);
        String host = proxyConfiguration.getProxy(ProxyConfiguration.ServerType.HTTP);
        String user = proxyConfiguration.getUserName(ProxyConfiguration.ServerType.HTTP);
        String password = proxyConfiguration.getPassword(ProxyConfiguration.ServerType.HTTP);
        // Only a proxy host longer than one character triggers a GET for "/" through a session
        // that uses that proxy and the stored user and password. Its three handles are closed in
        // reverse order of opening.
        if (host != null && host.length() > 1) {
            long session = isolatedProcess.internetOpen("JExplorer", 3, host, null, 0);
            long connection = isolatedProcess.internetConnect(session, "www", 0, user, password, 3, 0, 0);
            long request = isolatedProcess.httpOpenRequest(connection, "GET", "/", null, null, null, 4194304L, 0);
            isolatedProcess.httpSendRequest(request, null, new byte[0]);
            isolatedProcess.internetCloseHandle(request);
            isolatedProcess.internetCloseHandle(connection);
            isolatedProcess.internetCloseHandle(session);
        }
        this.proxyConfiguration = (ProxyConfiguration) proxyConfiguration.clone();
    }

    /**
     * Throws IllegalStateException unless called on the message loop thread.
     */
    public int[] oleDraw(IUnknownImpl object, Int32 flag, Rect rect, Size size) {
        if (!getMessageLoop().isDispatchThread()) {
            throw new IllegalStateException("The method must be invoked in OleMessageLoop thread");
        }
        return isolatedProcess.oleDraw(object, flag, rect, size);
    }

    public void addBrowser(WebBrowser browser) {
        super.addBrowser(browser);
        // Each added browser re-checks the kill-self flag whenever a whole document finishes
        // loading.
        browser.addNavigationListener(new NavigationEventAdapter() {
            public void entireDocumentCompleted(WebBrowser webBrowser, String url) {
                updateKillSelfAtExitFlag();
            }
        });
    }

    /**
     * After the flag is true, no further scan is done. Otherwise each loaded module whose path
     * ends in AcroRd32.dll overwrites the flag, so the last one read decides. For example, major
     * version 9 sets it true, and version 10 sets it false so the scan repeats on the next
     * completed document. A module whose file can't be read is logged and skipped.
     */
    public void updateKillSelfAtExitFlag() {
        if (!isolatedProcess.getKillSelfAtExitFlag()) {
            String[] modules = isolatedProcess.getLoadedModules();
            for (int i = 0; i < modules.length; i++) {
                if (!modules[i].endsWith("AcroRd32.dll")) {
                    continue;
                }
                try {
                    FileInformation info = new FileInformation(new File(modules[i]));
                    int version = info.getMajorVersion();
                    isolatedProcess.setKillSelfAtExitFlag(version == 9);
                } catch (IOException e) {
                    logger.debug("[BrowserGroup] Cannot find the loaded library: " + modules[i]);
                }
            }
        }
    }

    private void turnMessagesOff(WebBrowserImpl browser) {
        if (!containsBrowser(browser)) {
            return;
        }
        EmbeddedBrowser eb = browser.getEngine().getBrowserHost();
        long cookie = eb.getHandle();
        logger.debug("[BrowserGroup.turnMessagesOff] callbackCookie = " + cookie);
        // A negative cookie means no callback is registered.
        if (isolatedProcess == null || cookie < 0) {
            return;
        }
        // The handle is reset before revoking, so a second call returns at the check above.
        eb.setHandle(-1);
        isolatedProcess.revokeTranslateAcceleratorCallback(cookie);
    }

    /**
     * Cleaner also calls this after nulling isolatedProcess, and in that case stopping the process
     * is skipped.
     */
    public void shutdown() {
        super.shutdown();
        revokeMessageFilter();
        if (isolatedProcess != null) {
            isolatedProcess.stop(true);
        }
    }

    private void registerMessageFilter() {
        IMessageFilterImpl filter = new IMessageFilterImpl();
        IClassFactoryServer factory = new IClassFactoryServer(MessageFilter.class);
        // The filter is created through a class factory for MessageFilter, and the factory's own
        // record of the instance is then popped.
        factory.createIClassFactory().createInstance(null, filter.getIID(), filter);
        factory.getInstances().pop();
        // The filter returned by registration is kept and registered again by revokeMessageFilter.
        this.messageFilter = ComFunctions.coRegisterMessageFilter(filter);
    }

    private void revokeMessageFilter() {
        if (messageFilter != null && !messageFilter.isNull()) {
            ComFunctions.coRegisterMessageFilter(messageFilter);
        }
    }

    public void onStateChanged(boolean isScrollbar) {
        isolatedProcess.installMessageFilter(isScrollbar);
    }

    /**
     * Only the inThread case goes to the isolated process; the other case uses the superclass
     * behaviour.
     */
    public void moveWindow(Wnd wnd, Rectangle rect, boolean inThread) {
        if (!inThread) {
            super.moveWindow(wnd, rect, inThread);
        }
        else {
            isolatedProcess.updateBounds(wnd, rect);
        }
    }

    /**
     * Runs when the native process is found dead.
     */
    private class Cleaner implements Runnable {

        public void run() {
            logger.debug("[BrowserGroup] Native process is dead!");
            // Nulled first so the null checks in turnMessagesOn, turnMessagesOff and shutdown skip
            // the dead process.
            isolatedProcess = null;
            // Iterates a copy, so closing windows inside the loop does not walk the engine's own
            // collection.
            Set currentBrowsers = new HashSet(getBrowsers());
            Iterator iter = currentBrowsers.iterator();
            while (iter.hasNext()) {
                WebBrowserImpl browser = (WebBrowserImpl) iter.next();
                // The engine context decides how each browser closes. A Browser closes its window
                // and a HeadlessBrowser closes itself, both with false. Any other context is left
                // open.
                Object context = browser.getEngine().getContext();
                if (context instanceof Browser) {
                    ((Browser) context).closeWindow(false);
                }
                else {
                    if (context instanceof HeadlessBrowser) {
                        ((HeadlessBrowser) context).closeBrowser(false);
                    }
                }
            }
            currentBrowsers.clear();
            shutdown();
        }

        private Cleaner() {
        }

    }

}
