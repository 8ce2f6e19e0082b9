/* Stand-in for the native bridge's WinHTTP proxy settings (no Windows here): the values of a
   WINHTTP_CURRENT_USER_IE_PROXY_CONFIG, kept in Java. */
package com.jniwrapper.win32.winhttp;

public abstract class ProxySettings
{
    private final boolean autoDetect;
    private final String autoConfigUrl;
    private final String proxy;
    private final String proxyBypass;

    protected ProxySettings(boolean autoDetect, String autoConfigUrl, String proxy, String proxyBypass)
    {
        this.autoDetect = autoDetect;
        this.autoConfigUrl = autoConfigUrl;
        this.proxy = proxy;
        this.proxyBypass = proxyBypass;
    }

    public boolean isAutoDetect()
    {
        return autoDetect;
    }

    /** The proxy auto-config URL, or null. */
    public String getAutoConfigUrl()
    {
        return autoConfigUrl;
    }

    /** The proxy servers ("host:port" or "scheme=host:port;..."), or null when no proxy is used. */
    public String getProxy()
    {
        return proxy;
    }

    /** The ';'-separated hosts that bypass the proxy, or null. */
    public String getProxyBypass()
    {
        return proxyBypass;
    }
}
