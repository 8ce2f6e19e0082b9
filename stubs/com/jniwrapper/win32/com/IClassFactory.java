/* Stand-in for the COM IClassFactory interface (no Windows here): creates instances of a Java COM server. */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.com.types.IID;

public interface IClassFactory extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{00000001-0000-0000-C000-000000000046}";

    void createInstance(IUnknown outer, IID iid, IUnknown out) throws ComException;

    void createInstance(IUnknown outer, String iid, IUnknown out) throws ComException;
}
