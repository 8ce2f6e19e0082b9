/* Stand-in for the COM IPropertyNotifySink interface (no Windows here): implemented by the stand-in COM objects and by Java COM servers. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IPropertyNotifySink extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{9BFBBC02-EFF1-101A-84ED-00AA00341D07}";

    void onChanged(Int32 dispID) throws ComException;

    void onRequestEdit(Int32 dispID) throws ComException;
}
