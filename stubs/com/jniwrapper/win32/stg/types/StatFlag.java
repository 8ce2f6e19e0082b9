/* Stand-in for the native bridge's STATFLAG (no Windows here): STATFLAG_DEFAULT 0, STATFLAG_NONAME 1. */
package com.jniwrapper.win32.stg.types;

import com.jniwrapper.util.EnumItem;

public class StatFlag extends EnumItem
{
    public StatFlag(long value)
    {
        super(value);
    }
}
