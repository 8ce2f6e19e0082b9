/* Stand-in for the native bridge's STREAM_SEEK origin (no Windows here). */
package com.jniwrapper.win32.stg.types;

import com.jniwrapper.util.EnumItem;

public class StreamSeek extends EnumItem
{
    public static final StreamSeek STREAM_SEEK_SET = new StreamSeek(0);
    public static final StreamSeek STREAM_SEEK_CUR = new StreamSeek(1);
    public static final StreamSeek STREAM_SEEK_END = new StreamSeek(2);

    public StreamSeek(long value)
    {
        super(value);
    }
}
