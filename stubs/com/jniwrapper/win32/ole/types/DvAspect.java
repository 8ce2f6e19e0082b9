/* Stand-in for the DVASPECT, the aspect of an object to draw (no Windows here): an enumeration value held in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class DvAspect extends ComEnumeration
{

    public DvAspect(long value)
    {
        super(value);
    }

    public DvAspect(IntegerParameter value)
    {
        super(value);
    }

    public Object clone()
    {
        return new DvAspect(this);
    }
}
