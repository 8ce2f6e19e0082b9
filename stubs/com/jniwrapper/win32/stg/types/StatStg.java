/* Stand-in for the native bridge's STATSTG (no Windows here): the statistics of a stream that
   the project reads. */
package com.jniwrapper.win32.stg.types;

public class StatStg
{
    private final long cbSize;

    public StatStg(long cbSize)
    {
        this.cbSize = cbSize;
    }

    /** Size of the stream in bytes. */
    public long getCbSize()
    {
        return cbSize;
    }
}
