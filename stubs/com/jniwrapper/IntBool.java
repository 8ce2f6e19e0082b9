/* Stand-in for the native bridge's IntBool (a Windows BOOL, an int read as a boolean; no Windows
   here): holds the value in Java. */
package com.jniwrapper;

public class IntBool extends IntegerParameter
{
    public IntBool()
    {
        this(0);
    }

    public IntBool(long value)
    {
        super(4, true, value);
    }

    public boolean getBooleanValue()
    {
        return getValue() != 0;
    }
}
