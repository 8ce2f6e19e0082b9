/* Stand-in for the IOleClientSite vtable of a Java COM server (no Windows here): keeps nothing. */
package com.jniwrapper.win32.ole.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

public class IOleClientSiteVTBL extends IUnknownVTBL
{
    public IOleClientSiteVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        super(coClassMetaInfo);
    }
}
