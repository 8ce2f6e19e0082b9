/* Stand-in for the COM IConnectionPointContainer interface (no Windows here): implemented by the stand-in COM objects and by Java COM servers. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.IID;

public interface IConnectionPointContainer extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{B196B284-BAB4-101A-B69C-00AA00341D07}";

    IConnectionPoint findConnectionPoint(IID riid) throws ComException;
}
