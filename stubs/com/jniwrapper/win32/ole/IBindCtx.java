/* Stand-in for the COM IBindCtx interface (no Windows here): only passed around; no bind context is ever created. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IBindCtx extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{0000000E-0000-0000-C000-000000000046}";
}
