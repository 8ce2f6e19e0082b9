/* Stand-in for the COM IDataObject interface (no Windows here): only passed around; no data transfer exists. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IDataObject extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{0000010E-0000-0000-C000-000000000046}";
}
