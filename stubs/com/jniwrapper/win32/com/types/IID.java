/* Stand-in for the native IID (no Windows here): an interface identifier kept as GUID text. */
package com.jniwrapper.win32.com.types;

public class IID extends GUID
{

    public IID(String iid)
    {
        super(iid);
    }

    public IID(GUID guid)
    {
        super(guid);
    }

    public static IID create(String iid)
    {
        return new IID(iid);
    }

    public Object clone()
    {
        return new IID(this);
    }
}
