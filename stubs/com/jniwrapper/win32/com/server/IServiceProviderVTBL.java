/* Stand-in for the IServiceProvider vtable of a Java COM server (no Windows here): keeps nothing. */
package com.jniwrapper.win32.com.server;

public class IServiceProviderVTBL extends IUnknownVTBL
{
    public IServiceProviderVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        super(coClassMetaInfo);
    }
}
