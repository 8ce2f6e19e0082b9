/* Stand-in for the COM IStream interface (no Windows here): a byte stream; the data pointers
   refer to Java parameters (a PrimitiveArray, a string or an integer) whose bytes are read or
   written in native (little-endian, UTF-16LE) layout. */
package com.jniwrapper.win32.stg;

import com.jniwrapper.Int64;
import com.jniwrapper.Pointer;
import com.jniwrapper.ULongInt;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.stg.types.StatFlag;
import com.jniwrapper.win32.stg.types.StatStg;
import com.jniwrapper.win32.stg.types.StreamSeek;

public interface IStream extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{0000000C-0000-0000-C000-000000000046}";

    /** Reads up to cb bytes into the parameter pv points to; pcbRead gets the count read. */
    void read(Pointer.Void pv, ULongInt cb, ULongInt pcbRead) throws ComException;

    /** Writes cb bytes of the parameter pv points to; pcbWritten gets the count written. */
    void write(Pointer.Void pv, ULongInt cb, ULongInt pcbWritten) throws ComException;

    /** @return the new position */
    Int64 seek(Int64 move, StreamSeek origin) throws ComException;

    StatStg stat(StatFlag flag) throws ComException;
}
