/* Stand-in for the IDispatch vtable of a Java COM server (no Windows here): keeps nothing. */
package com.jniwrapper.win32.automation.server;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IUnknownVTBL;

public class IDispatchVTBL extends IUnknownVTBL
{
    public IDispatchVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        super(coClassMetaInfo);
    }
}
