/* Stand-in for the OLEWHICHMK, which moniker is asked for (no Windows here): an enumeration value held in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OleWhichMk extends ComEnumeration
{

    public OleWhichMk(IntegerParameter value)
    {
        super(value);
    }

    public Object clone()
    {
        return new OleWhichMk(this);
    }
}
