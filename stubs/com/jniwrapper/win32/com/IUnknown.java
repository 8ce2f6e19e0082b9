/* Stand-in for the COM IUnknown interface (no Windows here): implemented by the Java wrappers and Java COM servers. */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.com.types.IID;

public interface IUnknown
{
    String INTERFACE_IDENTIFIER = "{00000000-0000-0000-C000-000000000046}";

    void addRef() throws ComException;

    void release() throws ComException;

    /**
     * Makes the given out wrapper refer to this object as the interface iid.
     */
    void queryInterface(IID iid, IUnknown out) throws ComException;

    boolean isNull();

    void setNull();

    void setAutoDelete(boolean autoDelete);
}
