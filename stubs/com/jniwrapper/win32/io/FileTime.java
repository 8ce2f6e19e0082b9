/* Stand-in for the native bridge's Windows FILETIME (no Windows here): 100-nanosecond intervals
   since 1601-01-01 UTC, kept in two 32-bit members. */
package com.jniwrapper.win32.io;

import java.util.Date;

import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

public class FileTime extends Structure
{
    /** Milliseconds from 1601-01-01 to 1970-01-01. */
    private static final long EPOCH_OFFSET_MILLIS = 11644473600000L;

    private final UInt32 lowDateTime = new UInt32();
    private final UInt32 highDateTime = new UInt32();

    public FileTime()
    {
        init(new Parameter[] {lowDateTime, highDateTime}, (short) 4);
    }

    public long getValue()
    {
        return (highDateTime.getValue() << 32) | lowDateTime.getValue();
    }

    public void setValue(long value)
    {
        lowDateTime.setValue(value);
        highDateTime.setValue(value >>> 32);
    }

    public Date toDate()
    {
        return new Date(getValue() / 10000 - EPOCH_OFFSET_MILLIS);
    }

    public void setDate(Date date)
    {
        setValue((date.getTime() + EPOCH_OFFSET_MILLIS) * 10000);
    }

    public Object clone()
    {
        FileTime result = new FileTime();
        result.setValue(getValue());
        return result;
    }
}
