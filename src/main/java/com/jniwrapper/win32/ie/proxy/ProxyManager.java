/*
 * Reads and writes Internet Explorer proxy settings through WinINet per-connection options, either
 * for the current process (through a handle opened and closed within each call) or globally (a
 * null handle). Reading queries four options and parses them into a new ProxyConfiguration, and
 * writing turns a configuration back into the same four options and then issues a refresh.
 * Credentials are not among those options, so the manager keeps one cached configuration per
 * scope. Writes store a clone in that cache, and reads copy the cached HTTP user name and password
 * into their result. After each successful write the HTTP proxy is exercised with one request that
 * carries those credentials.
 */
package com.jniwrapper.win32.ie.proxy;

import com.jniwrapper.Pointer;
import com.jniwrapper.util.FlagSet;
import com.jniwrapper.win32.wininet.InternetFunctions;
import com.jniwrapper.win32.wininet.InternetHandle;
import com.jniwrapper.win32.wininet.InternetPerConnOption;
import com.jniwrapper.win32.wininet.InternetPerConnOptionList;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;

/**
 * The ProxyManager class is based on WinINet library and provides simple API for work with IE global and process proxy configuration.<p/>
 * In order to obtain, initialize or update proxy configuration one should get instance of ProxyManager object,
 * get or create instance of ProxyConfiguration, update set of desired parameters and write it back:
 * <pre>
 * ProxyConfiguration cfg = ProxyManager.getInstance().getProxyConfiguration(ProxyConfiguration.Type.PROCESS);
 * cfg.setProxy("proxy.example:8080", ProxyConfiguration.ServerType.HTTP);
 * cfg.setUserName("user", ProxyConfiguration.ServerType.HTTP);
 * cfg.setPassowrd("PASSWORD", ProxyConfiguration.ServerType.HTTP);
 * ProxyManager.getInstance().updateProxyConfiguration(cfg, ProxyConfiguration.Type.PROCESS);
 * </pre>
 * Proxy credentials are supported only for the HTTP server type.
 *
 * @see ProxyConfiguration
 */
public class ProxyManager
{
    /**
     * Created on the first getInstance call and reused by every later call.
     */
    private static ProxyManager instance;
    /**
     * Last known settings for the process scope; it is where proxy credentials are kept between a
     * write and a later read, since the WinINet options used here carry none.
     */
    private ProxyConfiguration processConfiguration = new ProxyConfiguration();
    /**
     * The same kind of cache for the global scope, chosen whenever the handle passed around is
     * null.
     */
    private ProxyConfiguration globalConfiguration = new ProxyConfiguration();

    /**
     * Returns the shared instance of ProxyManager class, creating it on first use.
     *
     * @return the instance of ProxyManager class.
     */
    public static ProxyManager getInstance()
    {
        if(instance == null)
            instance = new ProxyManager();
        return instance;
    }

    /**
     * Private, so getInstance is the only way to obtain a manager.
     */
    private ProxyManager()
    {

    }

    /**
     * Get proxy configuration parameters.
     *
     * @param configurationType should be either Type.GLOBAL or Type.PROCESS
     *
     * @return a new instance of ProxyConfiguration class.
     *
     * @throws IllegalArgumentException if unknown proxy configuration type passed.
     * @throws ProxyConfigurationException if proxy information cannot be read.
     * @see ProxyConfiguration.Type
     * @see ProxyConfiguration
     */
    public ProxyConfiguration getProxyConfiguration(int configurationType)
    {
        // PROCESS reads through a freshly opened WinINet handle, closed after reading; GLOBAL passes
        // a null handle to query the global settings.
        switch(configurationType)
        {
            case ProxyConfiguration.Type.PROCESS:
                InternetFunctions internetFunctions = InternetFunctions.getInstance();
                // Opened with direct access so the query is scoped to this process; the finally
                // block closes it even when the read throws ProxyConfigurationException.
                InternetHandle handle = internetFunctions.open(InternetFunctions.AccessType.INTERNET_OPEN_TYPE_DIRECT.getLongValue());
                try
                {
                    return readProxyConfiguration(handle);
                }
                finally
                {
                    internetFunctions.internetCloseHandle(handle);
                }
            case ProxyConfiguration.Type.GLOBAL:
                // A null handle makes the query target the global settings and selects
                // globalConfiguration as the credential cache.
                return readProxyConfiguration((InternetHandle)null);
        }
        // Reached only for a type other than PROCESS (0) or GLOBAL (1), since both of those cases
        // return.
        throw new IllegalArgumentException("Unsupported proxy configuration type.");
    }

    /**
     * Saves proxy configuration parameters.
     *
     * @param configuration     - a proxy configuration object.
     * @param configurationType - should be either Type.GLOBAL or Type.PROCESS
     * @throws IllegalArgumentException if unknown proxy configuration type passed.
     * @throws ProxyConfigurationException    if proxy information update fails.
     * @see ProxyConfiguration.Type
     * @see ProxyConfiguration
     */
    public void updateProxyConfiguration(ProxyConfiguration configuration, int configurationType)
    {
        // Checked before any handle is opened, so a null argument leaves WinINet untouched.
        if(configuration == null)
        {
            throw new IllegalArgumentException("The configuration parameter cannot be null.");
        }
        else
        {
            switch(configurationType)
            {
                case ProxyConfiguration.Type.PROCESS:
                    InternetFunctions internetFunctions = InternetFunctions.getInstance();
                    // Same per-call handle as in getProxyConfiguration; its non-null value routes
                    // the cache update to processConfiguration.
                    InternetHandle handle = internetFunctions.open(InternetFunctions.AccessType.INTERNET_OPEN_TYPE_DIRECT.getLongValue());
                    try
                    {
                        writeProxyConfiguration(configuration, handle);
                    }
                    finally
                    {
                        internetFunctions.internetCloseHandle(handle);
                    }
                    break;

                case ProxyConfiguration.Type.GLOBAL:
                    writeProxyConfiguration(configuration, (InternetHandle)null);
                    break;

                default:
                    throw new IllegalArgumentException("Unsupported proxy configuration type.");
            }
            return;
        }
    }

    private ProxyConfiguration readProxyConfiguration(InternetHandle handle)
    {
        // option ids: 1 - INTERNET_PER_CONN_FLAGS, 2 - INTERNET_PER_CONN_PROXY_SERVER,
        // 3 - INTERNET_PER_CONN_PROXY_BYPASS, 4 - INTERNET_PER_CONN_AUTOCONFIG_URL
        InternetPerConnOption proxyAddresses = new InternetPerConnOption();
        // Each string option starts as null for WinINet to fill in, and the flags option starts at
        // 0.
        proxyAddresses.setOption(2L);
        proxyAddresses.setStringValue(null);
        InternetPerConnOption proxyExceptions = new InternetPerConnOption();
        proxyExceptions.setOption(3L);
        proxyExceptions.setStringValue(null);
        InternetPerConnOption autoconfigProxyAddress = new InternetPerConnOption();
        autoconfigProxyAddress.setOption(4L);
        autoconfigProxyAddress.setStringValue(null);
        InternetPerConnOption connectionType = new InternetPerConnOption();
        connectionType.setOption(1L);
        connectionType.setDwValue(0L);
        InternetPerConnOptionList optionList = new InternetPerConnOptionList();
        // The list records its own structure size, and all four options are queried in a single
        // call.
        optionList.setSize(optionList.getLength());
        optionList.setConnection(null);
        optionList.setOptionCount(4L);
        optionList.setOptionError(0L);
        InternetPerConnOption options[] = {
            proxyAddresses, proxyExceptions, autoconfigProxyAddress, connectionType
        };
        optionList.setOptions(options);
        if(!InternetFunctions.getInstance().internetQueryOption(handle, InternetFunctions.Option.INTERNET_OPTION_PER_CONNECTION_OPTION, new Pointer(optionList), optionList.getSize()))
            throw new ProxyConfigurationException("Cannot read proxy information.");
        ProxyConfiguration result = new ProxyConfiguration();
        // Tokens are split on ';'. A prefixed token sets one server type. A bare token such as
        // proxy:8080 is treated as a shared address and set for HTTP, SECURE and FTP, leaving
        // SOCKS and GOPHER empty.
        StringTokenizer tok = new StringTokenizer(proxyAddresses.getStringValue(), ";", false);
        do
        {
            if(!tok.hasMoreTokens())
                break;
            String s = tok.nextToken();
            if(s.startsWith("http="))
                result.setProxy(s.substring("http=".length()), ProxyConfiguration.ServerType.HTTP);
            else
            if(s.startsWith("https="))
                result.setProxy(s.substring("https=".length()), ProxyConfiguration.ServerType.SECURE);
            else
            if(s.startsWith("ftp="))
                result.setProxy(s.substring("ftp=".length()), ProxyConfiguration.ServerType.FTP);
            else
            if(s.startsWith("socks="))
                result.setProxy(s.substring("socks=".length()), ProxyConfiguration.ServerType.SOCKS);
            else
            if(s.startsWith("gopher="))
                result.setProxy(s.substring("gopher=".length()), ProxyConfiguration.ServerType.GOPHER);
            else
            {
                result.setProxy(s, ProxyConfiguration.ServerType.HTTP);
                result.setProxy(s, ProxyConfiguration.ServerType.SECURE);
                result.setProxy(s, ProxyConfiguration.ServerType.FTP);
            }
        } while(true);
        // <local> is dropped here, case-insensitively, because it is represented by
        // ignoreProxyForLocalAddresses rather than as an exception entry; for example,
        // *.corp;<local> yields the set {*.corp}.
        tok = new StringTokenizer(proxyExceptions.getStringValue(), ";", false);
        Set exceptions = new LinkedHashSet();
        do
        {
            if(!tok.hasMoreTokens())
                break;
            String s = tok.nextToken();
            if(!s.equalsIgnoreCase("<local>"))
                exceptions.add(s);
        } while(true);
        result.setProxyExceptions(exceptions);
        // Later checks overwrite earlier ones, so PROXY wins over AUTO_DETECT, which wins over
        // AUTO_PROXY_URL, and DIRECT remains only when none of them is present. For example, flags
        // 1|2|8 = 11 yield PROXY, and flags 1|8 = 9 yield AUTO_DETECT.
        int result_connType = ProxyConfiguration.ConnectionType.DIRECT;
        FlagSet flags = new FlagSet(connectionType.getDwValue());
        if(flags.contains(ProxyConfiguration.ConnectionType.AUTO_PROXY_URL))
            result_connType = ProxyConfiguration.ConnectionType.AUTO_PROXY_URL;
        if(flags.contains(ProxyConfiguration.ConnectionType.AUTO_DETECT))
            result_connType = ProxyConfiguration.ConnectionType.AUTO_DETECT;
        if(flags.contains(ProxyConfiguration.ConnectionType.PROXY))
            result_connType = ProxyConfiguration.ConnectionType.PROXY;
        result.setConnectionType(result_connType);
        result.setAutoconfigProxyAddress(autoconfigProxyAddress.getStringValue());
        // Tested on the raw option string after lowercasing, so <LOCAL> also counts.
        result.setIgnoreProxyForLocalAddresses(proxyExceptions.getStringValue().toLowerCase().indexOf("<local>") != -1);
        // The handle identifies the scope. That scope's cached credentials are copied into result,
        // and the cache is replaced by a clone of result that carries them.
        if(handle != null)
            processConfiguration = copyCredentials(processConfiguration, result);
        else
            globalConfiguration = copyCredentials(globalConfiguration, result);
        return result;
    }

    private void writeProxyConfiguration(ProxyConfiguration configuration, InternetHandle handle)
    {
        String proxyServers = "";

        String http = configuration.getProxy(ProxyConfiguration.ServerType.HTTP);
        String secure = configuration.getProxy(ProxyConfiguration.ServerType.SECURE);
        String ftp = configuration.getProxy(ProxyConfiguration.ServerType.FTP);
        String socks = configuration.getProxy(ProxyConfiguration.ServerType.SOCKS);
        String gopher = configuration.getProxy(ProxyConfiguration.ServerType.GOPHER);

        // getProxy returns an empty string, never null, for an unset type, so every check passes
        // and all five entries are written. For example, with only HTTP set to p:80 the string is
        // http=p:80;https=;ftp=;socks=;gopher=;.
        if(http != null)
            proxyServers = proxyServers + "http=" + http + ";";
        if(secure != null)
            proxyServers = proxyServers + "https=" + secure + ";";
        if(ftp != null)
            proxyServers = proxyServers + "ftp=" + ftp + ";";
        if(socks != null)
            proxyServers = proxyServers + "socks=" + socks + ";";
        if(gopher != null)
            proxyServers = proxyServers + "gopher=" + gopher + ";";

        InternetPerConnOption proxyAddresses = new InternetPerConnOption();
        proxyAddresses.setOption(2L);
        proxyAddresses.setStringValue(proxyServers);
        // Copied so that adding <local> does not change the caller's configuration.
        Set exceptions = new LinkedHashSet(configuration.getProxyExceptions());
        if(configuration.isIgnoreProxyForLocalAddresses())
            exceptions.add("<local>");
        String exceptions_string = "";
        Object s;
        // The update clause appends each element after it is fetched, so every entry, the last one
        // included, ends with ';'. For example, {*.corp} plus local bypass gives *.corp;<local>;.
        for(Iterator i = exceptions.iterator(); i.hasNext(); exceptions_string = exceptions_string + s + ";")
            s = i.next();

        InternetPerConnOption proxyExceptions = new InternetPerConnOption();
        proxyExceptions.setOption(3L);
        proxyExceptions.setStringValue(exceptions_string);
        InternetPerConnOption connectionType = new InternetPerConnOption();
        connectionType.setOption(1L);
        // Written as the single stored type value, for example 2 for PROXY, rather than as a
        // combination of flags.
        connectionType.setDwValue(configuration.getConnectionType());
        InternetPerConnOption autoconfigProxyAddress = new InternetPerConnOption();
        autoconfigProxyAddress.setOption(4L);
        autoconfigProxyAddress.setStringValue(configuration.getAutoconfigProxyAddress());
        InternetPerConnOptionList list = new InternetPerConnOptionList();
        list.setSize(list.getLength());
        list.setConnection(null);
        list.setOptionCount(4L);
        list.setOptionError(0L);
        // The option order differs from the read list; each option carries its own id, set above.
        InternetPerConnOption listItems[] = {
            proxyAddresses, proxyExceptions, connectionType, autoconfigProxyAddress
        };
        list.setOptions(listItems);
        InternetFunctions api = InternetFunctions.getInstance();
        // The settings are applied first, the refresh call after them makes WinINet reload them,
        // and the cache is updated only once both calls succeed.
        if(!api.internetSetOption(handle, InternetFunctions.Option.INTERNET_OPTION_PER_CONNECTION_OPTION, new Pointer(list), list.getLength()))
            throw new ProxyConfigurationException();
        if(!api.internetSetOption(handle, InternetFunctions.Option.INTERNET_OPTION_REFRESH, new Pointer(null, true), 0L))
            throw new ProxyConfigurationException("Cannot update proxy information.");
        // A clone is cached, so later changes the caller makes to its own configuration do not
        // alter what the next read copies credentials from.
        if(handle != null)
            processConfiguration = (ProxyConfiguration)configuration.clone();
        else
            globalConfiguration = (ProxyConfiguration)configuration.clone();
        // Runs last, after the cache already holds the new settings.
        verifyProxy(configuration);
    }

    private void verifyProxy(ProxyConfiguration configuration)
    {
        String proxyAddr = configuration.getProxy(ProxyConfiguration.ServerType.HTTP);
        String userName = configuration.getUserName(ProxyConfiguration.ServerType.HTTP);
        String password = configuration.getPassword(ProxyConfiguration.ServerType.HTTP);
        // Skipped when no HTTP proxy is set, since getProxy then returns an empty string.
        if(proxyAddr != null && proxyAddr.length() > 0)
        {
            InternetFunctions api = InternetFunctions.getInstance();
            // Opens a proxy-type session on the HTTP proxy address, connects to host www with the
            // stored HTTP user name and password, and sends one request. This method reads none of
            // their results, so nothing here reports whether the proxy accepted them.
            InternetHandle proxy_handle = api.open(InternetFunctions.AccessType.INTERNET_OPEN_TYPE_PROXY.getLongValue(), proxyAddr, null, 0L);
            InternetHandle serv_handle = api.internetConnect("www", proxy_handle, userName, password);
            InternetHandle req_handle = api.internetOpenRequest(serv_handle);
            api.internetSendRequest(req_handle);
            api.internetCloseHandle(serv_handle);
            api.internetCloseHandle(req_handle);
            api.internetCloseHandle(proxy_handle);
        }
    }

    /**
     * Only HTTP credentials are copied, since HTTP is the only type that setUserName and
     * setPassowrd accept. They are set on to itself, so the caller's object gains them, and a
     * clone is returned so that the cache and that object stay separate.
     */
    private ProxyConfiguration copyCredentials(ProxyConfiguration from, ProxyConfiguration to)
    {
        to.setUserName(from.getUserName(ProxyConfiguration.ServerType.HTTP), ProxyConfiguration.ServerType.HTTP);
        to.setPassowrd(from.getPassword(ProxyConfiguration.ServerType.HTTP), ProxyConfiguration.ServerType.HTTP);
        return (ProxyConfiguration)to.clone();
    }

}
