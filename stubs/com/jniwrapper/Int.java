/* Stand-in for the native bridge's Int (C int; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class Int extends IntegerParameter
{
    public Int()
    {
        this(0);
    }

    public Int(long value)
    {
        super(4, true, value);
    }
}
