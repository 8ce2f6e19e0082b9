/*
 * Both tests use the CookieManager singleton, so cookies set here remain for later calls unless
 * they are deleted; the first test leaves theme=dark on its URL. Cookies read back report the
 * asked URL as their domain. Persistent cookies, those given an expiry date, are found through
 * getPersistentCookies and removed. Session cookies survive the persistent deletions.
 */
package com.jniwrapper.win32.ie.cookie;

import static org.junit.jupiter.api.Assertions.*;

import com.jniwrapper.win32.ie.dom.Cookie;
import java.net.URL;
import java.util.Date;
import org.junit.jupiter.api.Test;

class CookieManagerTest {
    private final CookieManager manager = CookieManager.getInstance();

    @Test
    void setsGetsAndDeletesCookiesForAUrl() throws Exception {
        URL url = new URL("http://cookies.test/app/");
        assertTrue(manager.getCookies(url).isEmpty());
        // Two cookies with different names are both kept for the same URL.
        manager.setCookie(url, new Cookie("session", "s1"));
        manager.setCookie(url, new Cookie("theme", "dark"));
        assertEquals(2, manager.getCookies(url).size());

        Cookie session = new Cookie("session", "s1");
        manager.deleteCookie(null, session); // no URL: nothing happens
        assertEquals(2, manager.getCookies(url).size());

        manager.deleteCookie(url, session);
        assertEquals("[theme=dark; domain=" + url + "]", manager.getCookies(url).toString(),
                "cookies come back with the asked URL as their domain");
    }

    @Test
    void persistentCookiesAreListedFromTheCacheAndDeleted() throws Exception {
        URL url = new URL("http://persistent.test/");
        Cookie kept = new Cookie("kept", "1");
        // An expiry one hour ahead makes this cookie persistent; sessiononly has no expiry date.
        kept.setExpireDate(new Date(System.currentTimeMillis() + 3600 * 1000));
        manager.setCookie(url, kept);
        manager.setCookie(url, new Cookie("sessiononly", "2"));

        Cookie listed = null;
        for (Object o : manager.getPersistentCookies()) {
            // Matched on the whole text of name, value and domain URL, picking this URL's cookie
            // out of the full persistent listing.
            if (o.toString().equals("kept=1; domain=" + url)) {
                listed = (Cookie) o; // read from the cookie file of its cache entry
            }
        }
        assertNotNull(listed);
        manager.deletePersistentCookie(listed);
        assertEquals("[sessiononly=2; domain=" + url + "]", manager.getCookies(url).toString());

        // kept is set again so that deleteAllPersistentCookies has one to remove.
        manager.setCookie(url, kept);
        manager.deleteAllPersistentCookies();
        assertEquals("[sessiononly=2; domain=" + url + "]", manager.getCookies(url).toString(),
                "whole cookie cache entries go, session cookies stay");
        // Clears the remaining session cookie from the shared manager.
        manager.deleteCookie(url, new Cookie("sessiononly", "2"));
    }
}
