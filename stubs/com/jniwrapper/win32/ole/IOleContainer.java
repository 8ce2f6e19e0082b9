/* Stand-in for the COM IOleContainer interface (no Windows here): only passed around; nothing enumerates it. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IOleContainer extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{0000011B-0000-0000-C000-000000000046}";
}
