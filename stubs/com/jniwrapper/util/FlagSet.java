/* Stand-in for the native bridge's FlagSet (no Windows here): bit tests over a long value. */
package com.jniwrapper.util;

public class FlagSet
{
    private long flags;

    public FlagSet(long flags)
    {
        this.flags = flags;
    }

    /** True when every bit of mask is set. */
    public boolean contains(long mask)
    {
        return (flags & mask) == mask;
    }

    public boolean getBit(int index)
    {
        return (flags & (1L << index)) != 0;
    }

    /** The bits from..to (inclusive) as a number. */
    public int getBits(int from, int to)
    {
        int count = to - from + 1;
        long mask = count >= 64 ? -1L : (1L << count) - 1;
        return (int) ((flags >>> from) & mask);
    }
}
