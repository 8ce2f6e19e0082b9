/* Stand-in for the native bridge's HResult (a COM status code; no Windows here): holds the value in Java. */
package com.jniwrapper.win32;

import com.jniwrapper.IntegerParameter;

public class HResult extends IntegerParameter
{
    public HResult()
    {
        this(0);
    }

    public HResult(long value)
    {
        super(4, true, value);
    }
}
