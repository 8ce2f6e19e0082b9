/* Stand-in for the native bridge's COM enumeration type (no Windows here): a 32-bit enumeration value held in Java. */
package com.jniwrapper.win32.com.types;

import com.jniwrapper.Int32;
import com.jniwrapper.IntegerParameter;

public class ComEnumeration extends Int32
{
    public ComEnumeration()
    {
    }

    public ComEnumeration(long value)
    {
        setValue(value);
    }

    public ComEnumeration(IntegerParameter value)
    {
        setValue(value.getValue());
    }

    public Object clone()
    {
        return new ComEnumeration(this);
    }
}
