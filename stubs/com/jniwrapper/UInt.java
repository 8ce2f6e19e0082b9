/* Stand-in for the native bridge's UInt (C unsigned int; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class UInt extends IntegerParameter
{
    public UInt()
    {
        this(0);
    }

    public UInt(long value)
    {
        super(4, false, value);
    }
}
