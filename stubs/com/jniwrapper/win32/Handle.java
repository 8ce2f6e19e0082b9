/* Stand-in for the native bridge's Windows HANDLE (no Windows here): a handle number held in Java;
   the stand-in functions hand out and look up their own handle numbers. */
package com.jniwrapper.win32;

import com.jniwrapper.IntegerParameter;

public class Handle extends IntegerParameter
{
    public Handle()
    {
        this(0);
    }

    public Handle(long value)
    {
        super(4, false, value);
    }

    public boolean isNull()
    {
        return getValue() == 0;
    }
}
