/* Stand-in for the native bridge's UInt16 (unsigned 16-bit integer; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class UInt16 extends IntegerParameter
{
    public UInt16()
    {
        this(0);
    }

    public UInt16(long value)
    {
        super(2, false, value);
    }

    public UInt16(UInt16 source)
    {
        this(source.getValue());
    }
}
