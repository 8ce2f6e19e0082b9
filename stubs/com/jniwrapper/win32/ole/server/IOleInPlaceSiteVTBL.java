/* Stand-in for the IOleInPlaceSite vtable of a Java COM server (no Windows here): keeps nothing. */
package com.jniwrapper.win32.ole.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

public class IOleInPlaceSiteVTBL extends IUnknownVTBL
{
    public IOleInPlaceSiteVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        super(coClassMetaInfo);
    }
}
