/* Stand-in for the native bridge's IEProxySettings (WinHttpGetIEProxyConfigForCurrentUser; no
   Windows here): the browser proxy settings of the current user, which Browsers.getProxySettings
   creates; the project reads none of their values. */
package com.jniwrapper.win32.winhttp;

public class IEProxySettings extends ProxySettings
{
}
