/* Stand-in for the COM IMoniker interface (no Windows here): only passed around by the project; no moniker is ever bound. */
package com.jniwrapper.win32.com;

public interface IMoniker extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{0000000F-0000-0000-C000-000000000046}";
}
