/*
 * Static helpers for WebBrowser instances and for machine-wide Internet Explorer settings. The
 * per-browser helpers reach into Browser, HeadlessBrowser and WebBrowserImpl. getBrowserPeer casts
 * the native peer, and getBrowserWindow runs its lookup on the browser's own OleMessageLoop and
 * waits for the result. The global helpers read the registry to check the installed version and
 * read or update the proxy configuration through the ProxyManager singleton. clearCache walks the
 * WinINet URL cache with a find-first/find-next handle, grows its entry buffer on demand and
 * closes the handle when the walk ends.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.UInt32;
import com.jniwrapper.util.FlagSet;
import com.jniwrapper.win32.Handle;
import com.jniwrapper.win32.LastErrorException;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.ie.proxy.ProxyConfiguration;
import com.jniwrapper.win32.ie.proxy.ProxyManager;
import com.jniwrapper.win32.registry.RegistryKey;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.system.DllVersionInfo;
import com.jniwrapper.win32.ui.Wnd;
import com.jniwrapper.win32.winhttp.IEProxySettings;
import com.jniwrapper.win32.winhttp.ProxySettings;
import com.jniwrapper.win32.winhttp.WinHttpException;
import com.jniwrapper.win32.wininet.InternetCacheEntry;
import com.jniwrapper.win32.wininet.InternetCacheEntryInfo;
import com.jniwrapper.win32.wininet.InternetFunctions;

import java.lang.reflect.InvocationTargetException;

/**
 * The class provides convenient access to low-level methods of <code>Browser</code>.
 * <br>Usually these methods are unsupported by <code>WebBrowser</code> interface.
 */
public class Browsers {
    /**
     * Predefined feature sets, each built from a different single-bit value.
     */
    public final static InternetFeatures THREAD_FEATURES = new InternetFeatures(1);
    public final static InternetFeatures PROCESS_FEATURES = new InternetFeatures(2);
    public final static InternetFeatures THREAD_LOCALMACHINE_FEATURES = new InternetFeatures(8);
    public final static InternetFeatures THREAD_INTRANET_FEATURES = new InternetFeatures(16);
    public final static InternetFeatures THREAD_TRUSTED_FEATURES = new InternetFeatures(32);
    public final static InternetFeatures THREAD_INTERNET_FEATURES = new InternetFeatures(64);
    public final static InternetFeatures THREAD_RESTRICTED_FEATURES = new InternetFeatures(128);

    // Win32 error codes used by the cache enumeration in clearCache
    private static final int ERROR_SUCCESS = 0;
    private static final int ERROR_INSUFFICIENT_BUFFER_TO_CONTAIN_DATA = 122;
    private static final int ERROR_NO_MORE_ITEMS = 259;

    /**
     * Private constructor: the class holds only static members and is never instantiated.
     */
    private Browsers() {
    }

    /**
     * Casts whatever peer the browser exposes to IWebBrowser2, so a peer of another type raises
     * ClassCastException. FrameBrowserSupport instead throws UnsupportedOperationException from
     * getBrowserPeer.
     */
    public static IWebBrowser2 getBrowserPeer(WebBrowser browser) {
        return (IWebBrowser2) browser.getBrowserPeer();
    }

    /**
     * Only Browser, HeadlessBrowser and WebBrowserImpl are accepted, and each branch makes the
     * same call. Any other WebBrowser, including a FrameBrowserSupport that could answer from its
     * parent, gets IllegalArgumentException.
     */
    public static OleMessageLoop getOleMessageLoop(WebBrowser browser) {
        if (browser instanceof Browser) {
            return browser.getOleMessageLoop();
        }

        if (browser instanceof HeadlessBrowser) {
            return browser.getOleMessageLoop();
        }

        if (browser instanceof WebBrowserImpl) {
            return browser.getOleMessageLoop();
        }

        throw new IllegalArgumentException("Browser " + browser + " does not have its own OleMessageLoop.");
    }

    /**
     * Compares the COM identity of both peers through IUnknownImpl.isSameObject rather than Java
     * reference equality, so two wrappers around one native browser count as the same. Both
     * arguments go through getBrowserPeer and share its cast rules.
     */
    public static boolean isSameBrowserPeer(WebBrowser one, WebBrowser another) {
        return IUnknownImpl.isSameObject(getBrowserPeer(one), getBrowserPeer(another));
    }

    /**
     * @return the native window of the specified browser
     */
    public static Wnd getBrowserWindow(final WebBrowser browser) {
        // A one-element array lets the anonymous Runnable hand its result back, since the Runnable
        // can only capture final locals.
        final Wnd[] wnds = new Wnd[1];

        // The loop is taken from the browser itself, so a browser without a loop fails here before
        // any task is queued.
        OleMessageLoop oleMessageLoop = browser.getOleMessageLoop();
        try {
            // doInvokeAndWait blocks until run finishes on the message-loop thread, so wnds[0] is
            // set by the time it is read below.
            oleMessageLoop.doInvokeAndWait(new Runnable() {
                public void run() {
                    if (browser instanceof Browser) {
                        Browser b = (Browser) browser;
                        wnds[0] = b.getCore().getBrowserWindow();
                    } else if (browser instanceof HeadlessBrowser) {
                        HeadlessBrowser b = (HeadlessBrowser) browser;
                        wnds[0] = b.getDelegate().getBrowserWindow();
                    } else {
                        // Neither Browser nor HeadlessBrowser, so there is no window to fetch.
                        throw new IllegalArgumentException();
                    }
                }
            });
        } catch (InterruptedException ex) {
            // An interruption while waiting is rethrown unchecked, with the original exception as
            // its cause.
            throw new RuntimeException("Thread was interrupted", ex);
        } catch (InvocationTargetException ex) {
            // An InvocationTargetException from the loop is reported as the browser not having its
            // own window, and the original cause is dropped.
            throw new IllegalArgumentException("Browser " + browser + " does not have its own window.");
        }

        return wnds[0];
    }

    /**
     * Checks if Microsoft Internet Explorer of version greater or equals to 6.0 is installed on machine running
     * the current JVM.
     */
    public static boolean isBrowserSupported() {
        RegistryKey key = RegistryKey.CLASSES_ROOT;
        // Opens a fixed subkey under CLASSES_ROOT. The string stored there is handed to
        // DllVersionInfo, and a major version of 6 or more returns true.
        key = key.openSubKey("CLSID\\{8856F961-340A-11D0-A96B-00C04FD705A2}\\InProcServer32");

        Object value = key.values().get("");
        // The key is closed as soon as the value is read, before the version is parsed.
        key.close();
        // A missing value yields false without parsing any version.
        if (value != null) {
            return new DllVersionInfo((String) value).getMajorVersion() >= 6;
        }

        return false;
    }

    /**
     * This method provides an interface to global proxy configuration of Microsoft Internet Explorer.
     *
     * @return global proxy configuration of Microsoft Internet Explorer.
     */
    public static ProxyConfiguration getProxy() {
        // setProxy passes the same argument 1, so reading and updating target the same
        // configuration kind in ProxyManager.
        return ProxyManager.getInstance().getProxyConfiguration(1);
    }

    /**
     * This method sets global proxy configuration of Microsoft Internet Explorer with the specified
     * <code>ProxyConfiguration</code>.
     *
     * @param proxy new global proxy configuration, must not be <code>null</code>.
     */
    public static void setProxy(ProxyConfiguration proxy) {
        // Null is rejected before the call reaches ProxyManager.
        if (proxy == null) {
            throw new IllegalArgumentException("The conf parameter cannot be null.");
        }

        ProxyManager.getInstance().updateProxyConfiguration(proxy, 1);
    }

    /**
     * Gets the WinHttp proxy Settings
     *
     * @return the current proxy settings
     * @throws WinHttpException on any WinHTTP-specific error during execution.
     */
    public static ProxySettings getProxySettings() throws WinHttpException {
        // A fresh IEProxySettings is built on every call, and nothing is cached here.
        return new IEProxySettings();
    }


    /**
     * Clears the IE Browser cache.
     *
     * @param entryType defines what content must be removed form the cache.
     */
    public static void clearCache(InternetCacheEntry entryType) {
        // Shared size for each entry buffer. It starts at 4096 bytes and is overwritten with the
        // size a failed call reports, so the next allocation uses that size.
        final UInt32 initialBufferSize = new UInt32(4096L);
        // the first pass allocates the entry buffer and finds the first cache entry
        int errorCode = ERROR_INSUFFICIENT_BUFFER_TO_CONTAIN_DATA;
        boolean completed = false;

        InternetCacheEntryInfo entryInfo = new InternetCacheEntryInfo();
        // Starts as a null handle. The allocate branch tests isNull to choose findFirst on the
        // first pass and findNext afterwards.
        Handle hCacheHandle = new Handle();

        while (!completed) {
            switch (errorCode) {
                case ERROR_INSUFFICIENT_BUFFER_TO_CONTAIN_DATA: {
                    // A new InternetCacheEntryInfo of the current size replaces the old one, and
                    // its struct size field is set to that same value.
                    entryInfo = new InternetCacheEntryInfo((int) initialBufferSize.getValue());

                    entryInfo.setStructSize(initialBufferSize.getValue());

                    // bufferSize is an in/out copy. After a failure it holds the size the call
                    // reported, which is copied back into initialBufferSize.
                    UInt32 bufferSize = new UInt32(initialBufferSize.getValue());
                    try {
                        // An open handle means this pass follows a too-small buffer in the middle
                        // of the walk, so findNext continues the enumeration instead of reopening
                        // it.
                        if (!hCacheHandle.isNull()) {
                            InternetFunctions.findNextUrlCacheEntry(hCacheHandle, entryInfo, bufferSize);
                        } else {
                            hCacheHandle = InternetFunctions.findFirstUrlCacheEntry(null, entryInfo, bufferSize);
                        }
                        errorCode = ERROR_SUCCESS;
                    } catch (LastErrorException lee) {
                        // The Win32 code chooses the next iteration. 122 returns to the allocate
                        // branch with the new size, 259 ends the walk, and any other code ends it
                        // through default.
                        errorCode = (int) lee.getErrorCode();
                        initialBufferSize.setValue(bufferSize.getValue());
                    }

                    break;
                }

                case ERROR_SUCCESS: {
                    // The entry's type bits are tested against the requested type, and only
                    // matching entries are deleted, identified by their source URL.
                    FlagSet flagSet = new FlagSet(entryInfo.getCacheEntryType());
                    if (flagSet.contains(entryType.getValue())) {
                        InternetFunctions.deleteUrlChashEntry(entryInfo.getSourceUrlName());
                    }

                    // Advances to the next entry with the current buffer size. If the buffer is
                    // too small, the allocate branch runs next: for example, 4096 is too small,
                    // the call reports 8192, and the next pass allocates an 8192-byte buffer.
                    UInt32 bufferSize = new UInt32(initialBufferSize.getValue());
                    try {
                        if (InternetFunctions.findNextUrlCacheEntry(hCacheHandle, entryInfo, bufferSize)) {
                            errorCode = ERROR_SUCCESS;
                        }
                    } catch (LastErrorException lee) {
                        errorCode = (int) lee.getErrorCode();
                        initialBufferSize.setValue(bufferSize.getValue());
                    }

                    break;
                }

                // The enumeration has no further entries.
                case ERROR_NO_MORE_ITEMS:
                    completed = true;
                    break;

                // Any other error also stops the walk, and the error is not reported to the
                // caller.
                default:
                    completed = true;
            }

            // Runs in the same iteration that sets completed, so an open handle is closed once
            // before the loop exits. A walk that never opened a handle skips this step.
            if (completed && !hCacheHandle.isNull()) {
                InternetFunctions.findCloseUrlCache(hCacheHandle);
            }
        }
    }
}
