/* Stand-in for the COM IConnectionPoint interface (no Windows here): implemented by the stand-in COM objects and by Java COM servers. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IConnectionPoint extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{B196B286-BAB4-101A-B69C-00AA00341D07}";

    Int32 advise(IUnknown sink) throws ComException;

    void unadvise(Int32 cookie) throws ComException;
}
