/* Stand-in for the COM IEnumString interface (no Windows here): only passed around by the project; no enumeration is ever produced. */
package com.jniwrapper.win32.com;

public interface IEnumString extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{00000101-0000-0000-C000-000000000046}";
}
