/* Stand-in for the native bridge's structured-storage functions (no Windows here): streams over
   Java memory blocks. */
package com.jniwrapper.win32.stg;

import com.jniwrapper.win32.system.GlobalMemoryBlock;

public final class StorageFunctions
{
    private StorageFunctions()
    {
    }

    /**
     * CreateStreamOnHGlobal: a stream over the block (a null block: a new one of the stream's own).
     * deleteOnRelease frees the block when the stream is released.
     */
    public static IStream createStreamOnHGlobal(GlobalMemoryBlock block, boolean deleteOnRelease)
    {
        return new HGlobalStream(block.isNull() ? new GlobalMemoryBlock() : block, deleteOnRelease);
    }
}
