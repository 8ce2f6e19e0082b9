/* Stand-in for the native CLSID (no Windows here): a class identifier kept as GUID text; ProgIDs are resolved
   through the stand-in class table. */
package com.jniwrapper.win32.com.types;

import com.jniwrapper.win32.com.StandInClasses;

public class CLSID extends GUID
{

    public CLSID(String clsid)
    {
        super(clsid);
    }

    public CLSID(GUID guid)
    {
        super(guid);
    }

    public static CLSID create(String clsid)
    {
        return new CLSID(clsid);
    }

    /**
     * Looks the ProgID up like CLSIDFromProgID does; an unknown ProgID fails with CO_E_CLASSSTRING.
     */
    public static CLSID createFromProgID(String progId)
    {
        return new CLSID(StandInClasses.clsidFromProgID(progId));
    }

    public Object clone()
    {
        return new CLSID(this);
    }
}
