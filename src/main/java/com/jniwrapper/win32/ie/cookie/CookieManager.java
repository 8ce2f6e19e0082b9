package com.jniwrapper.win32.ie.cookie;

import com.jniwrapper.UInt32;
import com.jniwrapper.util.FlagSet;
import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.Handle;
import com.jniwrapper.win32.LastErrorException;
import com.jniwrapper.win32.ie.WebBrowser;
import com.jniwrapper.win32.ie.dom.Cookie;
import com.jniwrapper.win32.wininet.InternetCacheEntry;
import com.jniwrapper.win32.wininet.InternetCacheEntryInfo;
import com.jniwrapper.win32.wininet.InternetFunctions;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * This class provides function to access persistent cookies data.
 * Note that objects of this class allow to access and modify any cookie
 * that is present in the system.
 */
public class CookieManager
{
	private static final Logger logger = Logger.getInstance( CookieManager.class );

    private static CookieManager instance;

    /**
     * Returns an instance of the cookie manager.
     * @return instance of the cookie manager
     */
    public static CookieManager getInstance()
    {
        // Lazy singleton with no synchronization; concurrent first calls may each build an
        // instance.
        if (instance == null)
        {
            instance = new CookieManager();
        }
        return instance;
    }

    private CookieManager()
    {
    }

    /**
     * Obtains a set of cookies that are stored in the system.
     * The set also contains cookies from other domains like *.doubleclick.net etc.
     * @return a set of cookies that are stored in the system
     */
    public Set getPersistentCookies()
    {
        // A HashSet merges equal cookies that come from several cache files.
        Set cookies = new HashSet();
        List cookieFiles = listCookieFiles();

        for (int i = 0; i < cookieFiles.size(); i++)
        {
            CookieManager.CookieFile cookieFile = (CookieManager.CookieFile)cookieFiles.get(i);
            cookies.addAll(cookieFile.getFileCookies());
        }
        return cookies;
    }

    private List listCookieFiles()
    {
        List result = new LinkedList();

        // The starting buffer is 4096 bytes; a larger size reported by the cache replaces it.
        UInt32 bufferSize = new UInt32(4096);
        InternetCacheEntryInfo currentEntry = new InternetCacheEntryInfo();
        Handle hFind = new Handle();
        boolean finished = false;
        // Win32 error code of the last cache call: 0 - success, 122 - insufficient buffer, 259 - no more items
        long lastError = 122;
        // Loop state machine: 0 consumes the filled entry and fetches the next, 122 reallocates at
        // the reported size and retries, 259 or any other code ends and closes the handle.
        do
        {
            boolean stop = false;
            switch ((int)lastError)
            {
                case 0:
                {
                    long type = currentEntry.getCacheEntryType();
                    // Only entries whose type flags include the cookie entry flag are kept; other
                    // cache entries are skipped.
                    if (new FlagSet(type).contains(InternetCacheEntry.COOKIE_CACHE_ENTRY.getValue()))
                    {
                        String sourceUrlName = currentEntry.getSourceUrlName();
                        String localFileName = currentEntry.getLocalFileName();
                        result.add(new CookieFile(localFileName, sourceUrlName));
                    }

                    // Copied because the call may overwrite it with the required size, which
                    // becomes the next buffer size on error 122.
                    UInt32 resultSize = new UInt32(bufferSize);

                    try
                    {
                        // If the call returns false without throwing, lastError stays 0 and the
                        // same entry is handled again on the next pass.
                        if (InternetFunctions.findNextUrlCacheEntry(hFind, currentEntry, resultSize))
                        {
                            lastError = 0;
                        }
                    }
                    catch (LastErrorException ex)
                    {
                        lastError = ex.getErrorCode();
                        // On 122 the reported size sets the next allocation; for example, an entry
                        // needing 5000 bytes makes the next buffer 5000 bytes.
                        bufferSize = new UInt32(resultSize.getValue());
                    }
                    break;
                }
                case 122:
                {
                    currentEntry = new InternetCacheEntryInfo((int)bufferSize.getValue());
                    // The struct size field must match the allocated buffer so the cache call
                    // knows how much it may fill.
                    currentEntry.setStructSize(bufferSize.getValue());
                    UInt32 resultSize = new UInt32(bufferSize.getValue());
                    try
                    {
                        // A null handle means enumeration has not started; later retries continue
                        // with findNext on the same handle.
                        if (hFind.isNull())
                        {
                            hFind = InternetFunctions.findFirstUrlCacheEntry(null, currentEntry, resultSize);
                        } else
                        {
                            InternetFunctions.findNextUrlCacheEntry(hFind, currentEntry, resultSize);
                        }
                        lastError = 0;
                    }
                    catch (LastErrorException ex)
                    {
                        lastError = ex.getErrorCode();
                        bufferSize = new UInt32(resultSize.getValue());
                    }
                    break;
                }
                case 259:
                    stop = true;
                    break;
                default:
                    stop = true;
            }
            // The handle is closed only if enumeration actually opened one.
            if ((stop) && (!hFind.isNull()))
            {
                InternetFunctions.findCloseUrlCache(hFind);
            }
            finished = stop;
        }
        while (!finished);
        return result;
    }

    private class CookieFile
    {
        private String localFileName;
        private String sourceUrlName;
        private URL url;

        private CookieFile(String localFileName, String sourceUrlName)
        {
            this.localFileName = localFileName;
            this.sourceUrlName = sourceUrlName;

            // Reading happens at construction; an unreadable file leaves url null, and getFileCookies
            // then returns an empty set.
            url = readUrlFromFile(new File(localFileName));
        }

        public String getSourceUrl()
        {
            return sourceUrlName;
        }

        public URL getUrl()
        {
            return url;
        }

        public Set getFileCookies()
        {
            if (url != null)
            {
                return getCookies(url);
            }
            return new HashSet();
        }
    }

    private URL readUrlFromFile(File file)
    {
        try
        {
            FileInputStream fis = new FileInputStream(file);
            InputStreamReader isr = new InputStreamReader(fis);
            BufferedReader br = new BufferedReader(isr);
            br.readLine();
            br.readLine();
            String str = br.readLine();
            br.close();
            return new URL("http://" + (str.endsWith("/") ? str : str + "/"));
        }
        catch (Exception ioEx)
        {
            logger.error("Cannot read data from cookie file " + file.getName());
            return null;
        }
    }

    /**
     * Returns cookies stored for given URL (in 'global' persistent storage).
     * @param url url to obtain cookies for.
     * @return a set of cookies stored for given URL or an empty set if no cookies were found for given URL.
     */
    public Set getCookies(URL url)
    {
        String cookie = InternetFunctions.getCookie(url.toString());
        if (cookie == null)
        {
            return new HashSet();
        }
        Set cookies = Cookie.create(cookie);

        for (Iterator it = cookies.iterator(); it.hasNext();)
        {
            Cookie c = (Cookie)it.next();
            // Domain is overwritten with the full URL string that was queried, not the cookie's
            // own domain.
            c.setDomain(url.toString());
        }
        return cookies;
    }

    /**
     * Returns cookies stored for given URL (in browser's session storage).
     * @param url url to obtain cookies for
     * @param browser cookies stored in this browser's sessions will be checked
     * @return a <code>Set</code> of <code>{@link Cookie}</code> objects stored for given URL or an empty set if no cookies were found for given URL.
     */
    public Set getCookies(URL url, WebBrowser browser)
    {
        return browser.getCookies(url);
    }

    /**
     * Sets specified cookies for given URL (in 'global' persistent storage).
     * @param url url to set cookies for
     * @param cookies a set of cookies to set
     */
    public void setCookies(URL url, Set cookies)
    {
        // The domain is cleared before the cookies are serialized; this changes the caller's
        // Cookie objects, since the copied set holds the same references.
        for (Iterator it = new HashSet(cookies).iterator(); it.hasNext();)
        {
            Cookie cookie = (Cookie) it.next();
            cookie.setDomain(null);
        }

        InternetFunctions.setCookie(url.toString(), null, Cookie.makeString(cookies));
    }

    /**
     * Sets specified cookies for given URL (in browser session storage).
     * @param url url to set cookies for
     * @param cookies a set of cookies to set
     * @param browser cookies will be set in this browser's sessions
     */
    public void setCookies(URL url, Set cookies, WebBrowser browser)
    {
        browser.setCookies(url, cookies);
    }

    /**
     * Sets <code>cookie</code> for given URL (in 'global' persistent storage).
     * @param url url to set cookies for
     * @param cookie cookie to set
     */
    public void setCookie(URL url, Cookie cookie)
    {
        Set cookies = new HashSet();
        cookies.add(cookie);
        setCookies(url, cookies);
    }

    /**
     * Deletes specified cookie from 'global' persistent storage.
     * @param cookie cookie to delete
     */
    public void deletePersistentCookie(Cookie cookie)
    {
        List cookieFiles = listCookieFiles();

        for (int i = 0; i < cookieFiles.size(); i++)
        {
            CookieManager.CookieFile cookieFile = (CookieManager.CookieFile) cookieFiles.get(i);
            // A cookie found in several cookie files is deleted once for each file URL.
            if (cookieFile.getFileCookies().contains(cookie))
            {
                deleteCookie(cookieFile.getUrl(), cookie);
            }
        }
    }

    /**
     * Deletes a cookie for given URL by setting its expire date to a date in the past.
     * @param url caller's URL
     * @param cookie cookie to delete
     */
    public void deleteCookie(URL url, Cookie cookie)
    {
        if (url != null && cookie != null)
        {
            // Date(-1) lies one millisecond before the epoch, so the stored cookie is already
            // expired.
            cookie.setExpireDate(new Date(-1));

            Set cookies = new HashSet();
            cookies.add(cookie);
            setCookies(url, cookies);
        }
    }

    /**
     * Delete all the cookies from the persistent storage.
     * @see #deletePersistentCookie(Cookie)
     */
    public void deleteAllPersistentCookies()
    {
        List cookieFiles = listCookieFiles();

        for (int i = 0; i < cookieFiles.size(); i++)
        {
            CookieManager.CookieFile cookieFile = (CookieManager.CookieFile) cookieFiles.get(i);
            // Removes whole cache entries by source URL instead of expiring single cookies.
            InternetFunctions.deleteUrlChashEntry(cookieFile.getSourceUrl());
        }
    }

}
