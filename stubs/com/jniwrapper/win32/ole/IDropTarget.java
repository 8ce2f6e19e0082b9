/* Stand-in for the COM IDropTarget interface (no Windows here): only passed around; no drag and drop exists. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IDropTarget extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{00000122-0000-0000-C000-000000000046}";
}
