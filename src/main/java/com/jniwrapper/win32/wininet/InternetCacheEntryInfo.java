/*
 * Maps one wininet cache entry record onto native memory as a structure of sixteen fixed members
 * with 4-byte packing, optionally followed by a raw byte tail. The no-argument constructor lays
 * out only the fixed part and writes that length into the size member. The sized constructor
 * extends the layout to the requested buffer size instead. Callers read the URL and local-file
 * strings through pointers, which yield null when the pointer is empty, and read the entry type as
 * an unsigned value.
 */
package com.jniwrapper.win32.wininet;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.Str;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.UInt8;
import com.jniwrapper.win32.io.FileTime;

/**
 * INTERNET_CACHE_ENTRY_INFO, filled in by FindFirstUrlCacheEntry / FindNextUrlCacheEntry.
 * The strings of an entry follow the fixed part in the same buffer, so the sized constructor adds
 * a byte tail that makes the whole structure as long as the buffer asked for.
 */
public class InternetCacheEntryInfo extends Structure
{
    private UInt32 dwStructSize = new UInt32();
    private Pointer lpszSourceUrlName = new Pointer(new Str());
    private Pointer lpszLocalFileName = new Pointer(new Str());
    private UInt32 cacheEntryType = new UInt32();
    private UInt32 dwUseCount = new UInt32();
    private UInt32 dwHitRate = new UInt32();
    private UInt32 dwSizeLow = new UInt32();
    private UInt32 dwSizeHigh = new UInt32();
    private FileTime lastModifiedTime = new FileTime();
    private FileTime expireTime = new FileTime();
    private FileTime lastAccessTime = new FileTime();
    private FileTime lastSyncTime = new FileTime();
    private Pointer lpHeaderInfo = new Pointer(new Str());
    private UInt32 dwHeaderInfoSize = new UInt32();
    private Pointer lpszFileExtension = new Pointer(new Str());
    private UInt32 dwExemptDelta = new UInt32();

    public InternetCacheEntryInfo()
    {
        // init must run before getLength, because getLength measures the layout that init builds.
        init(fixedPart(), (short)4);
        setStructSize(getLength());
    }

    /**
     * @param bufferSize total size of the entry buffer, fixed part and the strings after it
     */
    public InternetCacheEntryInfo(int bufferSize)
    {
        Parameter[] fixedPart = fixedPart();
        init(fixedPart, (short)4);
        // The fixed part is laid out first so that getLength gives its size, and the tail is
        // whatever remains of the buffer. For example, if the fixed part measured 80 bytes, a
        // 600-byte buffer gives a tail of 520.
        int tail = bufferSize - getLength();
        // A buffer no larger than the fixed part keeps the fixed layout alone. Either way, this
        // constructor leaves dwStructSize untouched, so callers that need it call setStructSize.
        if (tail > 0)
        {
            Parameter[] parameters = new Parameter[fixedPart.length + 1];
            System.arraycopy(fixedPart, 0, parameters, 0, fixedPart.length);
            parameters[fixedPart.length] = new PrimitiveArray(UInt8.class, tail);
            // The same field objects are passed again with the byte array appended, so the getters
            // read the members of the larger layout.
            init(parameters, (short)4);
        }
    }

    private Parameter[] fixedPart()
    {
        return new Parameter[] {
            dwStructSize, lpszSourceUrlName, lpszLocalFileName, cacheEntryType, dwUseCount,
            dwHitRate, dwSizeLow, dwSizeHigh, lastModifiedTime, expireTime, lastAccessTime,
            lastSyncTime, lpHeaderInfo, dwHeaderInfoSize, lpszFileExtension, dwExemptDelta};
    }

    /**
     * Takes a long because UInt32 holds values up to 2^32 - 1, which does not fit in an int.
     */
    public void setStructSize(long structSize)
    {
        dwStructSize.setValue(structSize);
    }

    public String getSourceUrlName()
    {
        // A null pointer gives null rather than an empty string, so callers must check for it.
        return lpszSourceUrlName.isNull() ? null : lpszSourceUrlName.getReferencedObject().toString();
    }

    public String getLocalFileName()
    {
        return lpszLocalFileName.isNull() ? null : lpszLocalFileName.getReferencedObject().toString();
    }

    public long getCacheEntryType()
    {
        return cacheEntryType.getValue();
    }
}
