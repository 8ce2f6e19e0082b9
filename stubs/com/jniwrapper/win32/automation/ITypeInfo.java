/* Stand-in for the COM ITypeInfo interface (no Windows here): only named as a return type; no type information exists. */
package com.jniwrapper.win32.automation;

import com.jniwrapper.win32.com.IUnknown;

public interface ITypeInfo extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{00020401-0000-0000-C000-000000000046}";
}
