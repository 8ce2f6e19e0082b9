/* Stand-in for the COM IOleObject interface (no Windows here): implemented by the stand-in COM objects and by Java COM servers. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.LongInt;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.ole.types.OleClose;
import com.jniwrapper.win32.ui.Wnd;

public interface IOleObject extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{00000112-0000-0000-C000-000000000046}";

    void setClientSite(IOleClientSite clientSite) throws ComException;

    void close(OleClose saveOption) throws ComException;

    void doVerb(LongInt verb, Msg msg, IOleClientSite activeSite, LongInt lindex, Wnd hwndParent, Rect posRect) throws ComException;

    void update() throws ComException;
}
