/* Stand-in for the COM IMessageFilter interface (no Windows here): no cross-apartment calls exist, so nothing
   ever calls a registered filter; it is only registered and revoked. */
package com.jniwrapper.win32.com;

public interface IMessageFilter extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{00000016-0000-0000-C000-000000000046}";
}
