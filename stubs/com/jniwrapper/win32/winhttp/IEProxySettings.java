/* Stand-in for the native bridge's IEProxySettings (WinHttpGetIEProxyConfigForCurrentUser; no
   Windows here): the browser proxy settings of the current user, read from the Internet Settings
   values of the in-memory registry (the values the wininet stand-in writes); when the registry
   holds none, from the JVM's http.proxyHost / http.proxyPort / http.nonProxyHosts properties. */
package com.jniwrapper.win32.winhttp;

import java.util.Map;

import com.jniwrapper.lib.Wininet;
import com.jniwrapper.win32.registry.RegistryKey;

public class IEProxySettings extends ProxySettings
{
    public IEProxySettings()
    {
        this(RegistryKey.CURRENT_USER.createSubKey(Wininet.INTERNET_SETTINGS).values());
    }

    private IEProxySettings(Map values)
    {
        super(isSet(values.get("AutoDetect")),
              (String) values.get("AutoConfigURL"),
              values.containsKey("ProxyEnable") || values.containsKey("ProxyServer")
                  ? (isSet(values.get("ProxyEnable")) ? (String) values.get("ProxyServer") : null)
                  : systemProxy(),
              values.containsKey("ProxyEnable") || values.containsKey("ProxyServer")
                  ? (String) values.get("ProxyOverride")
                  : systemBypass());
    }

    private static boolean isSet(Object value)
    {
        return value instanceof Number && ((Number) value).longValue() != 0;
    }

    private static String systemProxy()
    {
        String host = System.getProperty("http.proxyHost");
        if (host == null || host.length() == 0)
        {
            return null;
        }
        return host + ":" + System.getProperty("http.proxyPort", "80");
    }

    private static String systemBypass()
    {
        String hosts = System.getProperty("http.nonProxyHosts");
        return hosts == null ? null : hosts.replace('|', ';');
    }
}
