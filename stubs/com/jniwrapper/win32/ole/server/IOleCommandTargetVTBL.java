/* Stand-in for the IOleCommandTarget vtable of a Java COM server (no Windows here): keeps nothing. */
package com.jniwrapper.win32.ole.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

public class IOleCommandTargetVTBL extends IUnknownVTBL
{
    public IOleCommandTargetVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        super(coClassMetaInfo);
    }
}
