/* Stand-in for the native bridge's DoubleFloat (a C double; no Windows here): holds the value in Java. */
package com.jniwrapper;

public class DoubleFloat extends Parameter
{
    private double value;

    public DoubleFloat()
    {
    }

    public double getValue()
    {
        return value;
    }

    public void setValue(double value)
    {
        this.value = value;
    }

    public int getLength()
    {
        return 8;
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
