/* Stand-in for the native bridge's UInt8 (unsigned 8-bit integer; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class UInt8 extends IntegerParameter
{
    public UInt8()
    {
        this(0);
    }

    public UInt8(long value)
    {
        super(1, false, value);
    }
}
