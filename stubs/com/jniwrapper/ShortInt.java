/* Stand-in for the native bridge's ShortInt (C short; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class ShortInt extends IntegerParameter
{

    public ShortInt(long value)
    {
        super(2, true, value);
    }
}
