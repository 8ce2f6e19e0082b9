/* Stand-in for the native bridge's WinHTTP proxy settings (no Windows here): the type that
   Browsers.getProxySettings answers; the project reads none of its values. */
package com.jniwrapper.win32.winhttp;

public abstract class ProxySettings
{
}
