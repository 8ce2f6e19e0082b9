/* Stand-in for the OLEGETMONIKER, how a moniker is to be obtained (no Windows here): an enumeration value held in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OleGetMoniker extends ComEnumeration
{

    public OleGetMoniker(IntegerParameter value)
    {
        super(value);
    }

    public Object clone()
    {
        return new OleGetMoniker(this);
    }
}
