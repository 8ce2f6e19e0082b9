package com.jniwrapper.win32.wininet;

import com.jniwrapper.util.EnumItem;

/**
 * Cache entry type flags, as found in the CacheEntryType field of InternetCacheEntryInfo.
 */
public class InternetCacheEntry extends EnumItem
{
    public static final InternetCacheEntry NORMAL_CACHE_ENTRY     = new InternetCacheEntry(0x00000001);
    public static final InternetCacheEntry COOKIE_CACHE_ENTRY     = new InternetCacheEntry(0x00100000);
    public static final InternetCacheEntry URLHISTORY_CACHE_ENTRY = new InternetCacheEntry(0x00200000);

    private InternetCacheEntry(int value)
    {
        super(value);
    }
}
