/*
 * Exercises the Browsers utility in four areas: the registered browser control's version check,
 * the global proxy settings, clearing the wininet cache by entry type, and browsers that have no
 * control of their own. Registry values written by the first two tests are removed or overwritten
 * in finally blocks. The cache test deletes the cookie that clearing leaves behind.
 */
package com.jniwrapper.win32.ie;

import static org.junit.jupiter.api.Assertions.*;

import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.ie.cookie.CookieManager;
import com.jniwrapper.win32.ie.dom.Cookie;
import com.jniwrapper.win32.ie.proxy.ProxyConfiguration;
import com.jniwrapper.win32.registry.RegistryKey;
import com.jniwrapper.win32.wininet.InternetCacheEntry;
import java.io.File;
import java.net.URL;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Date;
import java.util.Map;
import org.junit.jupiter.api.Test;

class BrowsersTest {
    /** A file with a version resource (VS_FIXEDFILEINFO) of the given major version. */
    private static String dllOfVersion(int major) throws Exception {
        File dll = File.createTempFile("ieframe", ".dll");
        dll.deleteOnExit();
        // Four little-endian ints are written. The third carries the major version in its high 16
        // bits, so 11 becomes 0x000B0000.
        ByteBuffer b = ByteBuffer.allocate(16).order(ByteOrder.LITTLE_ENDIAN);
        b.putInt(0xFEEF04BD).putInt(0x10000).putInt(major << 16).putInt(0);
        Files.write(dll.toPath(), b.array());
        return dll.getAbsolutePath();
    }

    @Test
    void browserIsSupportedFromVersionSixOfTheRegisteredControl() throws Exception {
        // Puts and removes on this map change the key's default value, which is the DLL path that
        // isBrowserSupported reads.
        Map values = RegistryKey.CLASSES_ROOT
                .createSubKey("CLSID\\{8856F961-340A-11D0-A96B-00C04FD705A2}\\InProcServer32").values();
        try {
            // Version 11 passes and 5 fails. With no default value at all, there is no DLL to read
            // and the check also fails.
            values.put("", dllOfVersion(11));
            assertTrue(Browsers.isBrowserSupported());
            values.put("", dllOfVersion(5));
            assertFalse(Browsers.isBrowserSupported());
            values.remove("");
            assertFalse(Browsers.isBrowserSupported(), "no DLL registered");
        } finally {
            values.remove("");
        }
    }

    @Test
    void setsAndReadsTheGlobalProxy() {
        ProxyConfiguration cfg = new ProxyConfiguration();
        cfg.setConnectionType(ProxyConfiguration.ConnectionType.PROXY);
        cfg.setProxy("proxy.test:3128", ProxyConfiguration.ServerType.HTTP);
        Map settings = RegistryKey.CURRENT_USER.createSubKey(
                "Software\\Microsoft\\Windows\\CurrentVersion\\Internet Settings").values();
        try {
            assertThrows(IllegalArgumentException.class, () -> Browsers.setProxy(null));
            Browsers.setProxy(cfg);
            assertEquals("proxy.test:3128", Browsers.getProxy().getProxy(ProxyConfiguration.ServerType.HTTP));

            // as the user's settings hold them: one server for all, proxy and auto-detect both on
            settings.put("ProxyServer", "proxy.test:8080");
            // A single ProxyServer value with no scheme prefix applies to the secure type as well,
            // while SOCKS reads as empty.
            settings.put("AutoDetect", Integer.valueOf(1));
            ProxyConfiguration read = Browsers.getProxy();
            assertEquals("proxy.test:8080", read.getProxy(ProxyConfiguration.ServerType.SECURE));
            assertEquals("", read.getProxy(ProxyConfiguration.ServerType.SOCKS));
            assertEquals(ProxyConfiguration.ConnectionType.PROXY, read.getConnectionType(), "PROXY wins over AUTO_DETECT");
        } finally {
            // A fresh configuration is written back however the assertions ended.
            Browsers.setProxy(new ProxyConfiguration());
        }
    }

    @Test
    void clearCacheRemovesOnlyEntriesOfTheAskedType() throws Exception {
        CookieManager cookies = CookieManager.getInstance();
        URL url = new URL("http://cache.test/");
        Cookie stored = new Cookie("stored", "1");
        // Expiring in an hour makes this a persistent cookie, which the cache holds as a cookie
        // entry. The cookie without an expiry stays a session cookie.
        stored.setExpireDate(new Date(System.currentTimeMillis() + 3600 * 1000));
        cookies.setCookie(url, stored);
        cookies.setCookie(url, new Cookie("session", "2"));

        // Clearing history entries must leave both cookies in place.
        Browsers.clearCache(InternetCacheEntry.URLHISTORY_CACHE_ENTRY);
        assertEquals(2, cookies.getCookies(url).size(), "cookie entries are not history entries");

        Browsers.clearCache(InternetCacheEntry.COOKIE_CACHE_ENTRY);
        assertEquals("[session=2; domain=" + url + "]", cookies.getCookies(url).toString(),
                "the stored cookie's entry is gone, the session cookie is not in the cache");
        // The session cookie is not in the cache, so clearCache leaves it and it is deleted here.
        cookies.deleteCookie(url, new Cookie("session", "2"));
    }

    @Test
    void browsersWithoutTheirOwnControlHaveNoPeerOrWindow() {
        OleMessageLoop loop = new OleMessageLoop();
        loop.doStart();
        try {
            // This browser has no control of its own. Asking for its peer is unsupported, and
            // asking for its window is an illegal argument.
            WebBrowser none = new UnsupportedWebBrowser(loop);
            assertThrows(UnsupportedOperationException.class, () -> Browsers.getBrowserPeer(none));
            assertThrows(IllegalArgumentException.class, () -> Browsers.getBrowserWindow(none));
        } finally {
            loop.doStop();
        }
    }
}
