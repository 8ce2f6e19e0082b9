/* Stand-in for the native DISPID (no Windows here): a dispatch member identifier held in Java. */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Int32;

public class DispID extends Int32
{

    public DispID(long value)
    {
        setValue(value);
    }

    public DispID(DispID other)
    {
        setValue(other.getValue());
    }

    public Object clone()
    {
        return new DispID(this);
    }
}
