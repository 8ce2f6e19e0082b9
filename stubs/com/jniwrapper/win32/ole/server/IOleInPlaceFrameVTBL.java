/* Stand-in for the IOleInPlaceFrame vtable of a Java COM server (no Windows here): keeps nothing. */
package com.jniwrapper.win32.ole.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

public class IOleInPlaceFrameVTBL extends IUnknownVTBL
{
    public IOleInPlaceFrameVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        super(coClassMetaInfo);
    }
}
