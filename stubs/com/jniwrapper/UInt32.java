/* Stand-in for the native bridge's UInt32 (unsigned 32-bit integer; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class UInt32 extends IntegerParameter
{
    public UInt32()
    {
        this(0);
    }

    public UInt32(long value)
    {
        super(4, false, value);
    }

    public UInt32(UInt32 source)
    {
        this(source.getValue());
    }
}
