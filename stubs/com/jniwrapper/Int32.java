/* Stand-in for the native bridge's Int32 (signed 32-bit integer; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class Int32 extends IntegerParameter
{
    public Int32()
    {
        this(0);
    }

    public Int32(long value)
    {
        super(4, true, value);
    }

    public Int32(Int32 source)
    {
        this(source.getValue());
    }
}
