/* Stand-in for the native bridge's Int16 (signed 16-bit integer; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class Int16 extends IntegerParameter
{
    public Int16()
    {
        this(0);
    }

    public Int16(long value)
    {
        super(2, true, value);
    }

    public Int16(Int16 source)
    {
        this(source.getValue());
    }
}
