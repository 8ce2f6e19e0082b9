/* Stand-in for the native bridge's Bool (boolean value; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class Bool extends Parameter
{
    private boolean value;

    public Bool()
    {
    }

    public Bool(boolean value)
    {
        this.value = value;
    }

    public boolean getValue()
    {
        return value;
    }

    public void setValue(boolean value)
    {
        this.value = value;
    }

    public int getLength()
    {
        return 4;
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
