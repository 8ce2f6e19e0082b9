/* Stand-in for the stream CreateStreamOnHGlobal makes (no Windows here): reads and writes the
   bytes of a GlobalMemoryBlock at a seek position. It is its own COM peer. */
package com.jniwrapper.win32.stg;

import java.nio.charset.Charset;

import com.jniwrapper.AnsiString;
import com.jniwrapper.Int64;
import com.jniwrapper.IntegerParameter;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.StringParameter;
import com.jniwrapper.ULongInt;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.stg.types.StatFlag;
import com.jniwrapper.win32.stg.types.StatStg;
import com.jniwrapper.win32.stg.types.StreamSeek;
import com.jniwrapper.win32.system.GlobalMemoryBlock;

/**
 * read, write and seek share one position under the object's lock.
 */
class HGlobalStream extends IUnknownImpl implements IStream
{
    private static final int STG_E_INVALIDPOINTER = 0x80030009;
    private static final int STG_E_INVALIDFUNCTION = 0x80030001;

    private final GlobalMemoryBlock block;
    private final boolean deleteOnRelease;
    private long position;
    private int references = 1;

    HGlobalStream(GlobalMemoryBlock block, boolean deleteOnRelease)
    {
        this.block = block;
        this.deleteOnRelease = deleteOnRelease;
        setPeer(this);
    }

    public synchronized void addRef()
    {
        references++;
    }

    public synchronized void release()
    {
        if (--references == 0 && deleteOnRelease)
        {
            // When the count reaches zero the block is emptied rather than freed as GlobalFree
            // would, so it stays usable with zero bytes.
            block.setData(new byte[0]);
        }
    }

    public synchronized void read(Pointer.Void pv, ULongInt cb, ULongInt pcbRead)
    {
        Parameter target = pv.getReferencedObject();
        if (pv.isNull() || target == null)
        {
            throw new ComException(STG_E_INVALIDPOINTER, "IStream.read");
        }
        byte[] data = block.getData();
        int count = (int) Math.max(0, Math.min(cb.getValue(), data.length - position));
        byte[] bytes = new byte[count];
        System.arraycopy(data, (int) position, bytes, 0, count);
        position += count;
        // Unlike the native stream, which copies raw bytes to any address, only a byte array or an
        // integer (first eight bytes, little-endian) can receive data.
        if (target instanceof PrimitiveArray)
        {
            ((PrimitiveArray) target).setBytes(bytes);
        }
        else if (target instanceof IntegerParameter)
        {
            long value = 0;
            for (int i = 0; i < count && i < 8; i++)
            {
                value |= (bytes[i] & 0xFFL) << (8 * i);
            }
            ((IntegerParameter) target).setValue(value);
        }
        else
        {
            throw new ComException(STG_E_INVALIDPOINTER, "IStream.read into " + target.getClass().getName());
        }
        if (pcbRead != null)
        {
            pcbRead.setValue(count);
        }
    }

    public synchronized void write(Pointer.Void pv, ULongInt cb, ULongInt pcbWritten)
    {
        Parameter source = pv.getReferencedObject();
        if (pv.isNull() || source == null)
        {
            throw new ComException(STG_E_INVALIDPOINTER, "IStream.write");
        }
        byte[] bytes = bytesOf(source);
        int count = (int) cb.getValue();
        byte[] data = block.getData();
        long end = position + count;
        if (end > data.length)
        {
            byte[] grown = new byte[(int) end];
            System.arraycopy(data, 0, grown, 0, data.length);
            data = grown;
            block.setData(data);
        }
        // Only as many bytes as the source holds are copied, yet the position still advances by
        // cb.
        System.arraycopy(bytes, 0, data, (int) position, Math.min(count, bytes.length));
        position = end;
        if (pcbWritten != null)
        {
            pcbWritten.setValue(count);
        }
    }

    /** The native bytes of a parameter: integers little-endian, strings zero-terminated. */
    private static byte[] bytesOf(Parameter p)
    {
        if (p instanceof PrimitiveArray)
        {
            return ((PrimitiveArray) p).getBytes();
        }
        if (p instanceof IntegerParameter)
        {
            long value = ((IntegerParameter) p).getValue();
            byte[] bytes = new byte[p.getLength()];
            for (int i = 0; i < bytes.length; i++)
            {
                bytes[i] = (byte) (value >>> (8 * i));
            }
            return bytes;
        }
        if (p instanceof StringParameter)
        {
            String text = ((StringParameter) p).getValue();
            byte[] chars = p instanceof AnsiString ? text.getBytes(Charset.defaultCharset())
                : text.getBytes(Charset.forName("UTF-16LE"));
            byte[] bytes = new byte[Math.max(p.getLength(), chars.length)];
            System.arraycopy(chars, 0, bytes, 0, chars.length);
            return bytes;
        }
        throw new ComException(STG_E_INVALIDPOINTER, "IStream.write of " + p.getClass().getName());
    }

    public synchronized Int64 seek(Int64 move, StreamSeek origin)
    {
        long base;
        switch (origin.getValue())
        {
            case 0:
                base = 0;
                break;
            case 1:
                base = position;
                break;
            case 2:
                base = block.getData().length;
                break;
            default:
                throw new ComException(STG_E_INVALIDFUNCTION, "IStream.seek origin " + origin.getValue());
        }
        long target = base + move.getValue();
        if (target < 0)
        {
            throw new ComException(STG_E_INVALIDFUNCTION, "IStream.seek before the start");
        }
        position = target;
        return new Int64(position);
    }

    public synchronized StatStg stat(StatFlag flag)
    {
        // The flag is ignored and only the size is filled; the native stat also reports name, type
        // and times.
        return new StatStg(block.getData().length);
    }
}
