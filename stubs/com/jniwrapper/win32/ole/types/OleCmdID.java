/* Stand-in for the OLECMDID, the id of a standard OLE command (no Windows here): an enumeration value held in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OleCmdID extends ComEnumeration
{

    public OleCmdID(long value)
    {
        super(value);
    }

    public OleCmdID(IntegerParameter value)
    {
        super(value);
    }

    public Object clone()
    {
        return new OleCmdID(this);
    }
}
