/* Stand-in for the native bridge's GlobalMemoryBlock (an HGLOBAL; no Windows here): a growable
   byte buffer kept in Java; a zero handle means no block, so a stream allocates its own. */
package com.jniwrapper.win32.system;

import com.jniwrapper.win32.Handle;

public class GlobalMemoryBlock
{
    private byte[] data;

    /** A new empty block. */
    public GlobalMemoryBlock()
    {
        data = new byte[0];
    }

    /** The block of the given handle; only the zero handle (no block) exists here. */
    public GlobalMemoryBlock(Handle handle)
    {
        if (!handle.isNull())
        {
            throw new UnsupportedOperationException("GlobalMemoryBlock of handle " + handle.getValue());
        }
    }

    public boolean isNull()
    {
        return data == null;
    }

    public byte[] getData()
    {
        return data;
    }

    public void setData(byte[] data)
    {
        this.data = data;
    }
}
