package com.jniwrapper.win32.ie.proxy;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/**
 * The ProxyConfiguration class provides methods for proxy configuration management:
 * <ul><li>Proxy for different layers: HTTP, SSL, FTP, SOCKS, Gopher.</li>
 * <li>Connection type: Auto Detect Proxy, Automatic configuration script, etc.</li>
 * <li>Proxy credentials.</li>
 * <li>Proxy exceptions.</li>
 * </ul><p/>
 */
public class ProxyConfiguration
{
    /**
     * Maps a ServerType constant, boxed as Integer, to a proxy address; an absent key reads back
     * as "".
     */
    private Map proxies = new HashMap();
    /**
     * Only the HTTP key is ever written, because the setters reject other server types.
     */
    private Map userNames = new HashMap();
    private Map passwords = new HashMap();
    /**
     * LinkedHashSet keeps insertion order, so exceptions are written out in the order they were
     * added.
     */
    private Set proxyExceptions = new LinkedHashSet();
    /**
     * Holds one of the ConnectionType constants; setConnectionType accepts nothing else.
     */
    private int connectionType = ConnectionType.DIRECT;
    private boolean ignoreProxyForLocalAddresses = false;
    /**
     * Starts as "", so the getter never returns null unless a caller stores null.
     */
    private String autoconfigProxyAddress = "";

    /**
     * This interface provides constants that represent different proxy configuration scopes.
     *
     */
    public interface Type
    {
        /**
         * Set this type to modify proxy configuration only for current process.
         */
        int PROCESS = 0;

        /**
         * Set this type to modify global proxy configuration.
         */
        int GLOBAL = 1;
    }

    /**
     * This interface provides constants that represent different layers of proxy configuration.
     *
     */
    public interface ServerType
    {
        /**
         * Represents HTTP proxy configuration.
         */
        int HTTP = 0;

        /**
         * Represents HTTPS (Secure) proxy configuration.
         */
        int SECURE = 1;

        /**
         * Represents FTP proxy configuration.
         */
        int FTP = 2;

        /**
         * Represents SOCKS proxy configuration.
         */
        int SOCKS = 3;

        /**
         * Represents GOPHER proxy configuration.
         */
        int GOPHER = 4;

    }

    /**
     * This interface provides constants that represent different proxy connection types.
     *
     * @see #setConnectionType(int)
     * @see #getConnectionType()
     */
    public interface ConnectionType
    {
        /**
         * Represents a direct connection type.
         */
        int DIRECT = 1;

        /**
         * 	Represents a proxy connection type.
         */
        int PROXY = 2;

        /**
         * Represents an auto-proxy URL connection.
         */
        int AUTO_PROXY_URL = 4;

        /**
         * Represents an auto-detect proxy connection type.
         */
        int AUTO_DETECT = 8;
    }

    /**
     * Sets proxy address for the specified server type: HTTP, HTTPS, FTP, SOCKS, Gopher.
     *
     * @param proxy - proxy address.
     * @param type  - proxy server type value.
     *
     * @see ServerType
     */
    public void setProxy(String proxy, int type)
    {
        // Rejects values outside ServerType before any entry is stored. A null proxy is stored as
        // is and reads back as "".
        checkServerType(type);
        proxies.put(new Integer(type), proxy);
    }

    /**
     * Get proxy address for the specified server type: HTTP, HTTPS, FTP, SOCKS, Gopher.
     *
     * @param serverType - proxy server type value.
     *
     * @return a proxy address.
     *
     * @see ServerType
     */
    public String getProxy(int serverType)
    {
        checkServerType(serverType);

        String s = (String)proxies.get(new Integer(serverType));
        return s == null ? "" : s;
    }

    /**
     * Sets a user name for a proxy server.
     *
     * @param userName - a user name.
     * @param serverType - proxy server type value.
     *
     * @see ServerType
     */
    public void setUserName(String userName, int serverType)
    {
        checkServerType(serverType);
        // Credentials are held only for HTTP; a valid but different server type still throws.
        if(serverType != ServerType.HTTP)
            throw new IllegalArgumentException("The server type is not supported yet.");
        userNames.put(new Integer(serverType), userName);
    }

    /**
     * Gets the user name for a proxy server.
     *
     * @param serverType - proxy server type value.
     *
     * @return a user name for a proxy server.
     *
     * @see ServerType
     */
    public String getUserName(int serverType)
    {
        checkServerType(serverType);
        // Any valid server type may be queried; non-HTTP types always read back as "".
        String s = (String)userNames.get(new Integer(serverType));
        return s == null ? "" : s;
    }

    /**
     * Sets the password for a proxy server.
     *
     * @param password - password for a proxy server.
     * @param serverType - proxy server type value.
     *
     * @see ServerType
     */
    public void setPassowrd(String password, int serverType)
    {
        checkServerType(serverType);
        // Same HTTP-only rule as setUserName.
        if(serverType != ServerType.HTTP)
            throw new IllegalArgumentException("The server type is not supported yet.");

        passwords.put(new Integer(serverType), password);
    }

    /**
     * Gets password for a a proxy server.
     *
     * @param serverType - proxy server type value.
     *
     * @return a password for a proxy server.
     *
     * @see ServerType
     */
    public String getPassword(int serverType)
    {
        checkServerType(serverType);

        String s = (String)passwords.get(new Integer(serverType));
        return s == null ? "" : s;
    }

    /**
     * Sets proxy exceptions. For example:
     * <pre>
     *      Set exceptions  = new HashSet();
     *      exceptions.add("*.microsoft.com");
     *      configuration.setProxyExceptions(exceptions);
     * </pre>
     *
     * @param exceptions - set of exceptions.
     */
    public void setProxyExceptions(Set exceptions)
    {
        // A null set is rejected; an empty set is allowed and clears the exceptions.
        if(exceptions == null)
        {
            throw new IllegalArgumentException("The exceptions parameter cannot be null.");
        }
        else
        {
            // Copies the set, so later changes to the caller's set do not affect this
            // configuration.
            proxyExceptions = new LinkedHashSet(exceptions);
        }
    }

    /**
     * Gets a set of proxy exceptions.
     *
     * @return a set of proxy exceptions.
     */
    public Set getProxyExceptions()
    {
        // Returns the live internal set, so changes made through it alter this configuration.
        return proxyExceptions;
    }

    /**
     * Sets whether the proxy is bypassed for local addresses.
     *
     * @param ignoreProxyForLocalAddresses - <code>true</code> to bypass the proxy for local addresses,
     *                                       <code>false</code> otherwise.
     */
    public void setIgnoreProxyForLocalAddresses(boolean ignoreProxyForLocalAddresses)
    {
        this.ignoreProxyForLocalAddresses = ignoreProxyForLocalAddresses;
    }

    /**
     * Checks whether the proxy is bypassed for local addresses.
     *
     * @return <code>true</code>, if the proxy is bypassed for local addresses, otherwise - <code>false</code>.
     */
    public boolean isIgnoreProxyForLocalAddresses()
    {
        return ignoreProxyForLocalAddresses;
    }

    /**
     * Sets a proxy address for auto-proxy.
     *
     * @param autoconfigProxyAddress - a proxy address for auto-proxy.
     *
     * @see ConnectionType
     */
    public void setAutoconfigProxyAddress(String autoconfigProxyAddress)
    {
        this.autoconfigProxyAddress = autoconfigProxyAddress;
    }

    /**
     * Gets a proxy address for auto-proxy.
     *
     * @return a proxy address for auto-proxy.
     *
     * @see ConnectionType
     */
    public String getAutoconfigProxyAddress()
    {
        return autoconfigProxyAddress;
    }

    /**
     * Sets proxy configuration type.
     *
     * @param type - proxy configuration type.
     *
     * @see ConnectionType
     */
    public void setConnectionType(int type)
    {
        // Accepts exactly one of the four flag values; a combination such as PROXY|AUTO_DETECT
        // (10) is rejected.
        if((type != ConnectionType.PROXY) && (type != ConnectionType.DIRECT) && (type != ConnectionType.AUTO_DETECT) && (type != ConnectionType.AUTO_PROXY_URL))
        {
            throw new IllegalArgumentException("Unknown proxy type.");
        }
        else
        {
            connectionType = type;
        }
    }

    /**
     * Gets current proxy configuration type.
     *
     * @return current proxy configuration type.
     *
     * @see ConnectionType
     */
    public int getConnectionType()
    {
        return connectionType;
    }

    /**
     * Creates a copy of ProxyConfiguration object.
     *
     * @return a copy of ProxyConfiguration object.
     */
    public Object clone()
    {
        // Builds the copy through the setters, so each value is validated again. Nulls read back
        // as "".
        ProxyConfiguration cfg = new ProxyConfiguration();
        cfg.setAutoconfigProxyAddress(getAutoconfigProxyAddress());
        cfg.setConnectionType(getConnectionType());
        cfg.setIgnoreProxyForLocalAddresses(isIgnoreProxyForLocalAddresses());
        // setProxyExceptions copies the set, so the clone does not share it with this object.
        cfg.setProxyExceptions(getProxyExceptions());
        cfg.setProxy(getProxy(ServerType.HTTP), ServerType.HTTP);
        cfg.setProxy(getProxy(ServerType.SECURE), ServerType.SECURE);
        cfg.setProxy(getProxy(ServerType.FTP), ServerType.FTP);
        cfg.setProxy(getProxy(ServerType.SOCKS), ServerType.SOCKS);
        cfg.setProxy(getProxy(ServerType.GOPHER), ServerType.GOPHER);
        // Only HTTP credentials are copied, since the setters accept nothing else.
        cfg.setUserName(getUserName(ServerType.HTTP), ServerType.HTTP);
        cfg.setPassowrd(getPassword(ServerType.HTTP), ServerType.HTTP);
        return cfg;
    }

    private void checkServerType(int type)
    {
        // Valid server types are exactly 0..4.
        if((type != ServerType.HTTP) && (type != ServerType.FTP) && (type != ServerType.SECURE) && (type != ServerType.GOPHER) && (type != ServerType.SOCKS))
            throw new IllegalArgumentException("Unknown server type.");
        else
            return;
    }
}
