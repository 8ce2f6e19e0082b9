/* Stand-in for the OLECLOSE, the save option when closing an OLE object (no Windows here): an enumeration value held in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OleClose extends ComEnumeration
{

    public OleClose(long value)
    {
        super(value);
    }

    public OleClose(IntegerParameter value)
    {
        super(value);
    }

    public Object clone()
    {
        return new OleClose(this);
    }
}
