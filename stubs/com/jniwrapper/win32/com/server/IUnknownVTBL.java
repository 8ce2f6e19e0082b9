/* Stand-in for the IUnknown part of a Java COM server's vtable (no Windows here): keeps nothing. */
package com.jniwrapper.win32.com.server;

public class IUnknownVTBL extends CoInterfaceVTBL
{
    public IUnknownVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        super(coClassMetaInfo);
    }
}
