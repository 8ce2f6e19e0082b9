/* Stand-in for wininet.dll (no Windows here): Java implementations of the WinINet functions the
   project calls. Cookies live in a java.net.CookieManager installed as the default CookieHandler
   (so HttpURLConnection shares them); handles, per-connection proxy options and the URL cache are
   kept in memory; the global proxy options are the Internet Settings values of the in-memory
   registry. */
package com.jniwrapper.lib;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.net.CookieHandler;
import java.net.CookieManager;
import java.net.HttpCookie;
import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jniwrapper.ComplexArray;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.StringParameter;
import com.jniwrapper.Structure;
import com.jniwrapper.win32.io.FileTime;
import com.jniwrapper.win32.registry.RegistryKey;

public final class Wininet extends StandInLibrary
{
    static final Wininet INSTANCE = new Wininet();

    private static final int ERROR_FILE_NOT_FOUND = 2;
    private static final int ERROR_INVALID_HANDLE = 6;
    private static final int ERROR_INVALID_PARAMETER = 87;
    private static final int ERROR_INSUFFICIENT_BUFFER = 122;
    private static final int ERROR_NO_MORE_ITEMS = 259;
    private static final int ERROR_INTERNET_INVALID_OPTION = 12009;
    private static final int ERROR_INTERNET_INCORRECT_HANDLE_TYPE = 12018;
    private static final int ERROR_INTERNET_CANNOT_CONNECT = 12029;

    private static final int INTERNET_OPEN_TYPE_PROXY = 3;

    private static final int INTERNET_OPTION_USERNAME = 28;
    private static final int INTERNET_OPTION_PASSWORD = 29;
    private static final int INTERNET_OPTION_REFRESH = 37;
    private static final int INTERNET_OPTION_END_BROWSER_SESSION = 42;
    private static final int INTERNET_OPTION_PROXY_USERNAME = 43;
    private static final int INTERNET_OPTION_PROXY_PASSWORD = 44;
    private static final int INTERNET_OPTION_PER_CONNECTION_OPTION = 75;

    private static final int INTERNET_PER_CONN_FLAGS = 1;
    private static final int INTERNET_PER_CONN_PROXY_SERVER = 2;
    private static final int INTERNET_PER_CONN_PROXY_BYPASS = 3;
    private static final int INTERNET_PER_CONN_AUTOCONFIG_URL = 4;
    private static final int PROXY_TYPE_DIRECT = 1;
    private static final int PROXY_TYPE_PROXY = 2;
    private static final int PROXY_TYPE_AUTO_PROXY_URL = 4;
    private static final int PROXY_TYPE_AUTO_DETECT = 8;

    static final long NORMAL_CACHE_ENTRY = 0x00000001;
    static final long COOKIE_CACHE_ENTRY = 0x00100000;

    /** Key of the global (system) proxy settings in the in-memory registry. */
    public static final String INTERNET_SETTINGS = "Software\\Microsoft\\Windows\\CurrentVersion\\Internet Settings";

    private static CookieManager cookieManager;

    private final Map handles = new HashMap();
    private long nextHandle = 0xCC0000;
    /** Per-connection options of this process once set through a session handle (option id -> value). */
    private Map processOptions;
    /** Normal cache entries: URL -> local file name. */
    private final Map cacheEntries = Collections.synchronizedMap(new LinkedHashMap());

    private Wininet()
    {
    }

    /** The cookie store of the process: installs a CookieManager as the default CookieHandler on first use. */
    public static synchronized CookieManager cookieManager()
    {
        if (cookieManager == null)
        {
            CookieHandler current = CookieHandler.getDefault();
            if (current instanceof CookieManager)
            {
                cookieManager = (CookieManager) current;
            }
            else
            {
                cookieManager = new CookieManager();
                CookieHandler.setDefault(cookieManager);
            }
        }
        return cookieManager;
    }

    private static final java.util.List<String> FUNCTIONS = java.util.Arrays.asList(
        "InternetOpen", "InternetConnect", "HttpOpenRequest", "HttpSendRequest", "InternetCloseHandle",
        "InternetSetOption", "InternetQueryOption", "InternetSetCookie", "InternetGetCookie",
        "DeleteUrlCacheEntry", "FindFirstUrlCacheEntry", "FindNextUrlCacheEntry", "FindCloseUrlCache");

    protected boolean implemented(String function)
    {
        return FUNCTIONS.contains(function);
    }

    protected synchronized long call(String function, Parameter ret, Parameter[] a)
    {
        if (function.equals("InternetOpen"))
        {
            // The agent name, the proxy bypass list and the flags arguments are ignored here.
            // WinINet applies the bypass list and flags such as offline mode.
            Session session = new Session();
            session.accessType = (int) Args.number(a[1]);
            session.proxy = Args.text(a[2]);
            Args.setNumber(ret, newHandle(session));
            return 0;
        }
        if (function.equals("InternetConnect"))
        {
            Object parent = handle(a[0]);
            if (!(parent instanceof Session))
            {
                Args.setNumber(ret, 0);
                return wrongHandle(parent);
            }
            // The service and flags arguments are ignored, so every connection is treated as HTTP.
            // WinINet opens FTP or HTTP connections according to the service argument.
            Connection connection = new Connection();
            connection.session = (Session) parent;
            connection.server = Args.text(a[1]);
            connection.port = (int) Args.number(a[2]);
            connection.user = Args.text(a[3]);
            connection.password = Args.text(a[4]);
            Args.setNumber(ret, newHandle(connection));
            return 0;
        }
        if (function.equals("HttpOpenRequest"))
        {
            Object parent = handle(a[0]);
            if (!(parent instanceof Connection))
            {
                Args.setNumber(ret, 0);
                return wrongHandle(parent);
            }
            // The HTTP version, referrer, accept types and flags arguments are ignored here.
            // WinINet uses them when it builds the request.
            Request request = new Request();
            request.connection = (Connection) parent;
            request.verb = Args.isNull(a[1]) ? "GET" : Args.text(a[1]);
            request.path = Args.isNull(a[2]) ? "/" : Args.text(a[2]);
            Args.setNumber(ret, newHandle(request));
            return 0;
        }
        if (function.equals("HttpSendRequest"))
        {
            Object request = handle(a[0]);
            if (!(request instanceof Request))
            {
                Args.setResult(ret, false);
                return wrongHandle(request);
            }
            // The extra headers and the optional request body arguments are ignored, so only the
            // verb, path and credentials reach the server. WinINet sends them with the request.
            long error = send((Request) request);
            Args.setResult(ret, error == 0);
            return error;
        }
        if (function.equals("InternetCloseHandle"))
        {
            boolean known = handles.remove(new Long(Args.number(a[0]))) != null;
            Args.setResult(ret, known);
            return known ? 0 : ERROR_INVALID_HANDLE;
        }
        if (function.equals("InternetSetOption"))
        {
            long error = setOption(Args.number(a[0]), (int) Args.number(a[1]), a[2]);
            Args.setResult(ret, error == 0);
            return error;
        }
        if (function.equals("InternetQueryOption"))
        {
            long error = queryOption(Args.number(a[0]), (int) Args.number(a[1]), a[2]);
            Args.setResult(ret, error == 0);
            return error;
        }
        if (function.equals("InternetSetCookie"))
        {
            return setCookie(Args.text(a[0]), Args.text(a[1]), Args.text(a[2]), ret);
        }
        if (function.equals("InternetGetCookie"))
        {
            return getCookie(Args.text(a[0]), a[2], a[3], ret);
        }
        if (function.equals("DeleteUrlCacheEntry"))
        {
            boolean deleted = deleteCacheEntry(Args.text(a[0]));
            Args.setResult(ret, deleted);
            return deleted ? 0 : ERROR_FILE_NOT_FOUND;
        }
        if (function.equals("FindFirstUrlCacheEntry"))
        {
            Enumeration enumeration = new Enumeration();
            // The search pattern argument is ignored, so every normal entry and every cookie entry
            // is listed. WinINet enumerates only the entries that match a pattern such as
            // "cookie:".
            enumeration.entries = snapshotCache();
            if (enumeration.entries.isEmpty())
            {
                Args.setNumber(ret, 0);
                return ERROR_NO_MORE_ITEMS;
            }
            long error = fillEntry(enumeration, a[1], a[2]);
            if (error != 0)
            {
                Args.setNumber(ret, 0);
                return error;
            }
            Args.setNumber(ret, newHandle(enumeration));
            return 0;
        }
        if (function.equals("FindNextUrlCacheEntry"))
        {
            Object enumeration = handle(a[0]);
            if (!(enumeration instanceof Enumeration))
            {
                Args.setResult(ret, false);
                return ERROR_INVALID_HANDLE;
            }
            long error = fillEntry((Enumeration) enumeration, a[1], a[2]);
            Args.setResult(ret, error == 0);
            return error;
        }
        // FindCloseUrlCache
        Long key = new Long(Args.number(a[0]));
        if (!(handles.get(key) instanceof Enumeration))
        {
            Args.setResult(ret, false);
            return ERROR_INVALID_HANDLE;
        }
        handles.remove(key);
        Args.setResult(ret, true);
        return 0;
    }

    private long newHandle(Object object)
    {
        long handle = nextHandle++;
        handles.put(new Long(handle), object);
        return handle;
    }

    /** The object of the handle a parameter holds; null for an unknown handle. */
    private Object handle(Parameter p)
    {
        return handles.get(new Long(Args.number(p)));
    }

    /** The error for a handle that is unknown (null) or of the wrong type. */
    private static long wrongHandle(Object o)
    {
        return o == null ? ERROR_INVALID_HANDLE : ERROR_INTERNET_INCORRECT_HANDLE_TYPE;
    }

    // ---- sessions and requests

    private static class Session
    {
        int accessType;
        String proxy;
        String proxyUser;
        String proxyPassword;
    }

    private static class Connection
    {
        Session session;
        String server;
        int port;
        String user;
        String password;
    }

    private static class Request
    {
        Connection connection;
        String verb;
        String path;
    }

    /**
     * Sends the request. Only the local machine is ever contacted: a request whose server (or,
     * through a proxy session, whose proxy) is not a loopback address fails with
     * ERROR_INTERNET_CANNOT_CONNECT.
     */
    private long send(Request request)
    {
        Connection connection = request.connection;
        Session session = connection.session;
        try
        {
            Proxy proxy = Proxy.NO_PROXY;
            String target;
            // Only sessions opened with INTERNET_OPEN_TYPE_PROXY go through a proxy; a
            // preconfigured session connects directly. WinINet would take the proxy from the
            // Internet Settings registry values for a preconfigured session.
            if (session.accessType == INTERNET_OPEN_TYPE_PROXY && session.proxy != null)
            {
                String address = session.proxy;
                int eq = address.indexOf('=');
                if (eq >= 0)
                {
                    // For a list such as "http=a:1;https=b:2", only the first proxy ("a:1") is
                    // used, whatever the request's scheme. WinINet picks the entry that matches
                    // the scheme.
                    address = address.substring(eq + 1);
                }
                int semicolon = address.indexOf(';');
                if (semicolon >= 0)
                {
                    address = address.substring(0, semicolon);
                }
                int colon = address.lastIndexOf(':');
                String host = colon > 0 ? address.substring(0, colon) : address;
                int port = colon > 0 ? Integer.parseInt(address.substring(colon + 1)) : 80;
                if (!isLoopback(host))
                {
                    return ERROR_INTERNET_CANNOT_CONNECT;
                }
                proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, port));
            }
            else if (!isLoopback(connection.server))
            {
                return ERROR_INTERNET_CANNOT_CONNECT;
            }
            // The URL is always plain http. WinINet uses TLS when the request is opened with
            // INTERNET_FLAG_SECURE.
            target = "http://" + connection.server + (connection.port > 0 ? ":" + connection.port : "") + request.path;
            HttpURLConnection http = (HttpURLConnection) new URL(target).openConnection(proxy);
            http.setRequestMethod(request.verb);
            http.setConnectTimeout(5000);
            http.setReadTimeout(5000);
            String user = proxy != Proxy.NO_PROXY && session.proxyUser != null ? session.proxyUser : connection.user;
            String password = proxy != Proxy.NO_PROXY && session.proxyPassword != null ? session.proxyPassword : connection.password;
            if (user != null && user.length() > 0)
            {
                String credentials = Base64.getEncoder().encodeToString((user + ":" + (password == null ? "" : password)).getBytes("UTF-8"));
                http.setRequestProperty(proxy != Proxy.NO_PROXY ? "Proxy-Authorization" : "Authorization", "Basic " + credentials);
            }
            // Only the status exchange takes place here: the response headers and body are dropped
            // when the connection is disconnected. WinINet keeps the response on the request
            // handle so it can be read and queried.
            http.getResponseCode();
            http.disconnect();
            return 0;
        }
        catch (IOException e)
        {
            return ERROR_INTERNET_CANNOT_CONNECT;
        }
        catch (NumberFormatException e)
        {
            return ERROR_INTERNET_CANNOT_CONNECT;
        }
    }

    private static boolean isLoopback(String host)
    {
        if (host == null)
        {
            return false;
        }
        if (host.equalsIgnoreCase("localhost"))
        {
            return true;
        }
        if (!host.matches("[0-9.]+|\\[?[0-9a-fA-F:]+\\]?"))
        {
            return false;
        }
        try
        {
            return InetAddress.getByName(host).isLoopbackAddress();
        }
        catch (IOException e)
        {
            return false;
        }
    }

    // ---- options

    private long setOption(long handle, int option, Parameter buffer)
    {
        Object object = handle == 0 ? null : handles.get(new Long(handle));
        if (handle != 0 && object == null)
        {
            return ERROR_INVALID_HANDLE;
        }
        switch (option)
        {
            // This returns success without doing anything. In WinINet this option makes the proxy
            // information be reread from the registry.
            case INTERNET_OPTION_REFRESH:
                return 0;
            case INTERNET_OPTION_END_BROWSER_SESSION:
                endBrowserSession();
                return 0;
            case INTERNET_OPTION_USERNAME:
            case INTERNET_OPTION_PASSWORD:
                if (!(object instanceof Connection))
                {
                    return ERROR_INTERNET_INCORRECT_HANDLE_TYPE;
                }
                if (option == INTERNET_OPTION_USERNAME)
                {
                    ((Connection) object).user = Args.text(buffer);
                }
                else
                {
                    ((Connection) object).password = Args.text(buffer);
                }
                return 0;
            case INTERNET_OPTION_PROXY_USERNAME:
            case INTERNET_OPTION_PROXY_PASSWORD:
                Session session = object instanceof Connection ? ((Connection) object).session
                    : object instanceof Request ? ((Request) object).connection.session
                    : (Session) object;
                if (session == null)
                {
                    return ERROR_INTERNET_INCORRECT_HANDLE_TYPE;
                }
                if (option == INTERNET_OPTION_PROXY_USERNAME)
                {
                    session.proxyUser = Args.text(buffer);
                }
                else
                {
                    session.proxyPassword = Args.text(buffer);
                }
                return 0;
            case INTERNET_OPTION_PER_CONNECTION_OPTION:
                Structure list = (Structure) Args.target(buffer);
                if (list == null)
                {
                    return ERROR_INVALID_PARAMETER;
                }
                Map values = handle == 0 ? readGlobalOptions() : processOptions();
                Structure[] options = perConnOptions(list);
                for (int i = 0; i < options.length; i++)
                {
                    int id = (int) Args.number(options[i].getMember(0));
                    Parameter value = options[i].getMember(1);
                    if (id == INTERNET_PER_CONN_FLAGS)
                    {
                        values.put(new Integer(id), new Long(Args.number(value)));
                    }
                    else if (id >= INTERNET_PER_CONN_PROXY_SERVER && id <= INTERNET_PER_CONN_AUTOCONFIG_URL)
                    {
                        values.put(new Integer(id), value instanceof Pointer ? Args.text(value) : null);
                    }
                    else
                    {
                        Args.setNumber(list.getMember(3), i);
                        return ERROR_INVALID_PARAMETER;
                    }
                }
                if (handle == 0)
                {
                    writeGlobalOptions(values);
                }
                return 0;
            default:
                // Every option not handled above fails here. WinINet accepts many more options,
                // such as timeouts and connection limits.
                return ERROR_INTERNET_INVALID_OPTION;
        }
    }

    private long queryOption(long handle, int option, Parameter buffer)
    {
        if (handle != 0 && !handles.containsKey(new Long(handle)))
        {
            return ERROR_INVALID_HANDLE;
        }
        // Only the per-connection option list can be queried here. WinINet answers many other
        // query options as well.
        if (option != INTERNET_OPTION_PER_CONNECTION_OPTION)
        {
            return ERROR_INTERNET_INVALID_OPTION;
        }
        Structure list = (Structure) Args.target(buffer);
        if (list == null)
        {
            return ERROR_INVALID_PARAMETER;
        }
        Map values = handle == 0 || processOptions == null ? readGlobalOptions() : processOptions;
        Structure[] options = perConnOptions(list);
        for (int i = 0; i < options.length; i++)
        {
            int id = (int) Args.number(options[i].getMember(0));
            Parameter value = options[i].getMember(1);
            if (id == INTERNET_PER_CONN_FLAGS)
            {
                Long flags = (Long) values.get(new Integer(id));
                Args.setNumber(value, flags == null ? PROXY_TYPE_DIRECT : flags.longValue());
            }
            else if (id >= INTERNET_PER_CONN_PROXY_SERVER && id <= INTERNET_PER_CONN_AUTOCONFIG_URL)
            {
                if (value instanceof Pointer)
                {
                    Args.setStringPointer((Pointer) value, (String) values.get(new Integer(id)));
                }
            }
            else
            {
                Args.setNumber(list.getMember(3), i);
                return ERROR_INVALID_PARAMETER;
            }
        }
        return 0;
    }

    /** INTERNET_PER_CONN_OPTION_LIST members: dwSize, pszConnection, dwOptionCount, dwOptionError, pOptions. */
    private static Structure[] perConnOptions(Structure list)
    {
        int count = (int) Args.number(list.getMember(2));
        Parameter array = Args.target(list.getMember(4));
        Structure[] result = new Structure[count];
        for (int i = 0; i < count; i++)
        {
            result[i] = (Structure) (array instanceof ComplexArray ? ((ComplexArray) array).getElement(i) : array);
        }
        return result;
    }

    private Map processOptions()
    {
        if (processOptions == null)
        {
            processOptions = readGlobalOptions();
        }
        return processOptions;
    }

    private static Map readGlobalOptions()
    {
        Map values = new HashMap();
        RegistryKey key = RegistryKey.CURRENT_USER.createSubKey(INTERNET_SETTINGS);
        Map registry = key.values();
        long flags = PROXY_TYPE_DIRECT;
        if (number(registry.get("ProxyEnable")) != 0)
        {
            flags |= PROXY_TYPE_PROXY;
        }
        if (registry.get("AutoConfigURL") != null)
        {
            flags |= PROXY_TYPE_AUTO_PROXY_URL;
        }
        if (number(registry.get("AutoDetect")) != 0)
        {
            flags |= PROXY_TYPE_AUTO_DETECT;
        }
        values.put(new Integer(INTERNET_PER_CONN_FLAGS), new Long(flags));
        values.put(new Integer(INTERNET_PER_CONN_PROXY_SERVER), registry.get("ProxyServer"));
        values.put(new Integer(INTERNET_PER_CONN_PROXY_BYPASS), registry.get("ProxyOverride"));
        values.put(new Integer(INTERNET_PER_CONN_AUTOCONFIG_URL), registry.get("AutoConfigURL"));
        return values;
    }

    private static void writeGlobalOptions(Map values)
    {
        Map registry = RegistryKey.CURRENT_USER.createSubKey(INTERNET_SETTINGS).values();
        long flags = ((Long) values.get(new Integer(INTERNET_PER_CONN_FLAGS))).longValue();
        registry.put("ProxyEnable", new Integer((flags & PROXY_TYPE_PROXY) != 0 ? 1 : 0));
        registry.put("AutoDetect", new Integer((flags & PROXY_TYPE_AUTO_DETECT) != 0 ? 1 : 0));
        putString(registry, "ProxyServer", (String) values.get(new Integer(INTERNET_PER_CONN_PROXY_SERVER)));
        putString(registry, "ProxyOverride", (String) values.get(new Integer(INTERNET_PER_CONN_PROXY_BYPASS)));
        putString(registry, "AutoConfigURL", (flags & PROXY_TYPE_AUTO_PROXY_URL) != 0
            ? (String) values.get(new Integer(INTERNET_PER_CONN_AUTOCONFIG_URL)) : null);
    }

    private static void putString(Map registry, String name, String value)
    {
        if (value == null)
        {
            registry.remove(name);
        }
        else
        {
            registry.put(name, value);
        }
    }

    private static long number(Object value)
    {
        return value instanceof Number ? ((Number) value).longValue() : 0;
    }

    // ---- cookies

    /** Stores the cookie of a Set-Cookie header text for the URI in the handler. */
    public static void putCookie(CookieHandler handler, URI uri, String text) throws IOException
    {
        Map<String, List<String>> headers = new HashMap<String, List<String>>();
        headers.put("Set-Cookie", Collections.singletonList(text));
        handler.put(uri, headers);
    }

    /** The handler's cookies for the URI: the values of its Cookie headers (any case) joined with "; ". */
    public static String cookieHeader(CookieHandler handler, URI uri) throws IOException
    {
        Map<String, List<String>> found = handler.get(uri, new HashMap<String, List<String>>());
        StringBuilder b = new StringBuilder();
        for (Map.Entry<String, List<String>> e : found.entrySet())
        {
            if ("Cookie".equalsIgnoreCase(e.getKey()))
            {
                for (String c : e.getValue())
                {
                    if (b.length() > 0)
                    {
                        b.append("; ");
                    }
                    b.append(c);
                }
            }
        }
        return b.toString();
    }

    private long setCookie(String url, String name, String data, Parameter ret)
    {
        if (url == null || data == null)
        {
            Args.setResult(ret, false);
            return ERROR_INVALID_PARAMETER;
        }
        String text = name == null || name.length() == 0 ? data : name + "=" + data;
        try
        {
            URI uri = new URI(url);
            putCookie(cookieManager(), uri, text);
            Args.setResult(ret, true);
            return 0;
        }
        catch (Exception e)
        {
            Args.setResult(ret, false);
            return ERROR_INVALID_PARAMETER;
        }
    }

    private long getCookie(String url, Parameter data, Parameter size, Parameter ret)
    {
        String cookies;
        try
        {
            cookies = cookieHeader(cookieManager(), new URI(url));
        }
        catch (Exception e)
        {
            Args.setResult(ret, false);
            return ERROR_INVALID_PARAMETER;
        }
        if (cookies.length() == 0)
        {
            Args.setResult(ret, false);
            return ERROR_NO_MORE_ITEMS;
        }
        int needed = cookies.length() + 1;
        Parameter target = Args.target(data);
        if (target == null)
        {
            // Size probe: no buffer, so only the size is reported.
            Args.setNumber(size, needed);
            Args.setResult(ret, true);
            return 0;
        }
        StringParameter buffer = (StringParameter) target;
        long available = Args.number(size);
        if (buffer.getMaxLength() > 0)
        {
            available = Math.min(available, buffer.getMaxLength());
        }
        if (available < needed)
        {
            Args.setNumber(size, needed);
            Args.setResult(ret, false);
            return ERROR_INSUFFICIENT_BUFFER;
        }
        buffer.setValue(cookies);
        Args.setNumber(size, needed - 1);
        Args.setResult(ret, true);
        return 0;
    }

    /** Closing the browser session drops the session cookies (those without an expiry). */
    private static void endBrowserSession()
    {
        java.net.CookieStore store = cookieManager().getCookieStore();
        List all = store.getCookies();
        for (int i = 0; i < all.size(); i++)
        {
            HttpCookie cookie = (HttpCookie) all.get(i);
            if (cookie.getMaxAge() < 0)
            {
                store.remove(null, cookie);
            }
        }
    }

    // ---- URL cache

    private static class CacheEntry
    {
        String url;
        String localFile;
        long type;
        long size;
        Date modified;
        Date expires;
        List cookies;
    }

    private static class Enumeration
    {
        List entries;
        int index;
    }

    /**
     * The cache as it is now: the normal entries, then one cookie entry per domain and path of the
     * persistent cookies, written to a cookie file in the stored-cookie text format.
     */
    private List snapshotCache()
    {
        List result = new ArrayList();
        synchronized (cacheEntries)
        {
            for (Iterator i = cacheEntries.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry e = (Map.Entry) i.next();
                CacheEntry entry = new CacheEntry();
                entry.url = (String) e.getKey();
                entry.localFile = (String) e.getValue();
                entry.type = NORMAL_CACHE_ENTRY;
                File file = new File(entry.localFile);
                entry.size = file.length();
                entry.modified = new Date(file.lastModified());
                result.add(entry);
            }
        }
        Map groups = cookieGroups();
        for (Iterator i = groups.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry) i.next();
            CacheEntry entry = new CacheEntry();
            entry.url = (String) e.getKey();
            entry.cookies = (List) e.getValue();
            entry.type = NORMAL_CACHE_ENTRY | COOKIE_CACHE_ENTRY;
            try
            {
                File file = writeCookieFile(entry.url, entry.cookies);
                entry.localFile = file.getAbsolutePath();
                entry.size = file.length();
                entry.modified = new Date(file.lastModified());
            }
            catch (IOException ex)
            {
                continue;
            }
            long maxAge = 0;
            for (int c = 0; c < entry.cookies.size(); c++)
            {
                maxAge = Math.max(maxAge, ((HttpCookie) entry.cookies.get(c)).getMaxAge());
            }
            entry.expires = new Date(System.currentTimeMillis() + maxAge * 1000);
            result.add(entry);
        }
        return result;
    }

    /** Persistent cookies grouped by "Cookie:user@domain/path". */
    private static Map cookieGroups()
    {
        Map groups = new LinkedHashMap();
        List all = cookieManager().getCookieStore().getCookies();
        for (int i = 0; i < all.size(); i++)
        {
            HttpCookie cookie = (HttpCookie) all.get(i);
            if (cookie.getMaxAge() < 0 || cookie.hasExpired())
            {
                continue;
            }
            String key = "Cookie:" + System.getProperty("user.name") + "@" + hostPath(cookie);
            List list = (List) groups.get(key);
            if (list == null)
            {
                list = new ArrayList();
                groups.put(key, list);
            }
            list.add(cookie);
        }
        return groups;
    }

    private static String hostPath(HttpCookie cookie)
    {
        String domain = cookie.getDomain() == null ? "" : cookie.getDomain();
        if (domain.startsWith("."))
        {
            domain = domain.substring(1);
        }
        return domain + (cookie.getPath() == null ? "/" : cookie.getPath());
    }

    /** Nine lines per cookie: name, value, host/path, flags, expiry and creation FILETIMEs (low, high), "*". */
    private static File writeCookieFile(String url, List cookies) throws IOException
    {
        // The cookie files go to a per-user folder under the Java temp directory, not to the
        // WinINet cache folder.
        File dir = new File(System.getProperty("java.io.tmpdir"), "wininet-cookies-" + System.getProperty("user.name"));
        dir.mkdirs();
        String name = url.substring("Cookie:".length()).replaceAll("[^A-Za-z0-9@._-]", "_") + ".txt";
        File file = new File(dir, name);
        Writer out = new FileWriter(file);
        try
        {
            FileTime time = new FileTime();
            for (int i = 0; i < cookies.size(); i++)
            {
                HttpCookie cookie = (HttpCookie) cookies.get(i);
                out.write(cookie.getName() + "\n" + cookie.getValue() + "\n" + hostPath(cookie) + "\n");
                out.write((cookie.getSecure() ? 1 : 0) + "\n");
                time.setDate(new Date(System.currentTimeMillis() + cookie.getMaxAge() * 1000));
                out.write((time.getValue() & 0xFFFFFFFFL) + "\n" + (time.getValue() >>> 32) + "\n");
                time.setDate(new Date());
                out.write((time.getValue() & 0xFFFFFFFFL) + "\n" + (time.getValue() >>> 32) + "\n*\n");
            }
        }
        finally
        {
            out.close();
        }
        return file;
    }

    private boolean deleteCacheEntry(String url)
    {
        if (url == null)
        {
            return false;
        }
        // Only the map entry is dropped and the local file stays on disk. WinINet deletes the file
        // of the entry if the file exists.
        if (cacheEntries.remove(url) != null)
        {
            return true;
        }
        List cookies = (List) cookieGroups().get(url);
        if (cookies == null)
        {
            return false;
        }
        java.net.CookieStore store = cookieManager().getCookieStore();
        for (int i = 0; i < cookies.size(); i++)
        {
            store.remove(null, (HttpCookie) cookies.get(i));
        }
        return true;
    }

    /**
     * Fills the INTERNET_CACHE_ENTRY_INFO of the current entry (members by index: dwStructSize,
     * lpszSourceUrlName, lpszLocalFileName, CacheEntryType, dwUseCount, dwHitRate, dwSizeLow,
     * dwSizeHigh, LastModifiedTime, ExpireTime, LastAccessTime, LastSyncTime, lpHeaderInfo,
     * dwHeaderInfoSize, lpszFileExtension, dwExemptDelta) and moves on; a buffer smaller than the
     * entry gets ERROR_INSUFFICIENT_BUFFER with the needed size and stays on the entry.
     */
    private long fillEntry(Enumeration enumeration, Parameter info, Parameter size)
    {
        if (enumeration.index >= enumeration.entries.size())
        {
            return ERROR_NO_MORE_ITEMS;
        }
        CacheEntry entry = (CacheEntry) enumeration.entries.get(enumeration.index);
        Structure structure = (Structure) Args.target(info);
        int fixed = structure.getLength();
        Parameter last = structure.getMember(structure.getMemberCount() - 1);
        if (last instanceof PrimitiveArray)
        {
            fixed -= last.getLength();
        }
        String extension = extension(entry.localFile);
        int needed = fixed + 2 * (entry.url.length() + 1) + 2 * (entry.localFile.length() + 1)
            + (extension == null ? 0 : 2 * (extension.length() + 1));
        if (Args.number(size) < needed)
        {
            Args.setNumber(size, needed);
            return ERROR_INSUFFICIENT_BUFFER;
        }
        Args.setStringPointer((Pointer) structure.getMember(1), entry.url);
        Args.setStringPointer((Pointer) structure.getMember(2), entry.localFile);
        Args.setNumber(structure.getMember(3), entry.type);
        // The use count is fixed at 1, the hit rate at 0 and the header info is always empty. The
        // last access and last sync times are copies of the modified time, where WinINet records
        // them separately.
        Args.setNumber(structure.getMember(4), 1);
        Args.setNumber(structure.getMember(5), 0);
        Args.setNumber(structure.getMember(6), entry.size & 0xFFFFFFFFL);
        Args.setNumber(structure.getMember(7), entry.size >>> 32);
        setTime(structure.getMember(8), entry.modified);
        setTime(structure.getMember(9), entry.expires);
        setTime(structure.getMember(10), entry.modified);
        setTime(structure.getMember(11), entry.modified);
        ((Pointer) structure.getMember(12)).setNull(true);
        Args.setNumber(structure.getMember(13), 0);
        Args.setStringPointer((Pointer) structure.getMember(14), extension);
        Args.setNumber(structure.getMember(15), 0);
        enumeration.index++;
        return 0;
    }

    private static void setTime(Parameter member, Date date)
    {
        FileTime time = (FileTime) member;
        if (date == null)
        {
            time.setValue(0);
        }
        else
        {
            time.setDate(date);
        }
    }

    private static String extension(String file)
    {
        int dot = file.lastIndexOf('.');
        return dot < 0 || dot < file.lastIndexOf(File.separatorChar) ? null : file.substring(dot + 1);
    }
}
