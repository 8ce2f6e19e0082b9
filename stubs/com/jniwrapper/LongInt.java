/* Stand-in for the native bridge's LongInt (C long, 32-bit on Windows; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class LongInt extends IntegerParameter
{
    public LongInt()
    {
        this(0);
    }

    public LongInt(long value)
    {
        super(4, true, value);
    }
}
