/* Stand-in for the native bridge's integer parameter (no Windows here): a long value narrowed to
   the width and signedness of the native type. */
package com.jniwrapper;

public abstract class IntegerParameter extends Parameter
{
    private final int length;
    private final boolean signed;
    private long value;

    protected IntegerParameter(int length, boolean signed, long value)
    {
        this.length = length;
        this.signed = signed;
        setValue(value);
    }

    public long getValue()
    {
        return value;
    }

    public void setValue(long value)
    {
        if (length < 8)
        {
            int bits = length * 8;
            long mask = (1L << bits) - 1;
            value &= mask;
            if (signed && (value & (1L << (bits - 1))) != 0)
            {
                value |= ~mask;
            }
        }
        this.value = value;
    }

    public int getLength()
    {
        return length;
    }

    public boolean equals(Object o)
    {
        return o != null && o.getClass() == getClass() && ((IntegerParameter) o).value == value;
    }

    public int hashCode()
    {
        return (int) (value ^ (value >>> 32));
    }

    public String toString()
    {
        return String.valueOf(value);
    }
}
