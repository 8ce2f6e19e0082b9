/* Stand-in for the native bridge's ULongInt (C unsigned long, 32-bit on Windows; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class ULongInt extends IntegerParameter
{
    public ULongInt()
    {
        this(0);
    }

    public ULongInt(long value)
    {
        super(4, false, value);
    }
}
