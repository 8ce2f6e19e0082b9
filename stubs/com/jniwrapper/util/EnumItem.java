/* Stand-in for the native bridge's EnumItem (no Windows here): a named native constant holding its
   value in Java; items of a class are equal when their values are. */
package com.jniwrapper.util;

public class EnumItem
{
    private final long value;

    protected EnumItem(long value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return (int) value;
    }

    public long getLongValue()
    {
        return value;
    }

    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass() && ((EnumItem) o).value == value;
    }

    public int hashCode()
    {
        return (int) (value ^ (value >>> 32));
    }

    public String toString()
    {
        return getClass().getName() + "[" + value + "]";
    }
}
