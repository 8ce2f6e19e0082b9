/* Stand-in for the native bridge's Int64 (signed 64-bit integer; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class Int64 extends IntegerParameter
{
    public Int64()
    {
        this(0);
    }

    public Int64(long value)
    {
        super(8, true, value);
    }
}
