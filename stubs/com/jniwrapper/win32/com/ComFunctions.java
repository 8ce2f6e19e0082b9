/* Stand-in for the COM library functions of the native bridge (no Windows here): class creation goes through the
   stand-in class table, memory and GUIDs are produced in Java. */
package com.jniwrapper.win32.com;

import com.jniwrapper.Pointer;
import com.jniwrapper.ULongInt;
import com.jniwrapper.win32.com.impl.IMessageFilterImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.GUID;

import java.util.UUID;

public final class ComFunctions
{
    private static final int E_NOTIMPL = 0x80004001;
    private static final int E_OUTOFMEMORY = 0x8007000E;

    private static final Object LOCK = new Object();
    private static Object messageFilter;
    private static long nextBlock = 0x100000;

    private ComFunctions()
    {
    }

    /**
     * Creates the COM class (see StandInClasses) and points out at it, checked against out's interface.
     */
    public static void coCreateInstance(CLSID clsid, IUnknown outer, ClsCtx context, IUnknownImpl out)
    {
        IUnknownImpl created = new IUnknownImpl(clsid, outer, context);
        created.queryInterface(out.getIID(), out);
    }

    /**
     * A new block of task memory of the given size; it is represented by its address only, the data written
     * through pointers stays in their Java parameters.
     */
    public static Pointer.Void coTaskMemAlloc(ULongInt size)
    {
        if (size.getValue() < 0)
        {
            throw new ComException(E_OUTOFMEMORY, "coTaskMemAlloc(" + size.getValue() + ")");
        }
        synchronized (LOCK)
        {
            long address = nextBlock;
            nextBlock += Math.max(16, (size.getValue() + 15) & ~15L);
            return new Pointer.Void(address);
        }
    }

    /**
     * Registers the message filter of the calling process and returns the previously registered one.
     */
    public static IMessageFilterImpl coRegisterMessageFilter(IMessageFilterImpl filter)
    {
        synchronized (LOCK)
        {
            IMessageFilterImpl previous = new IMessageFilterImpl();
            previous.setPeer(messageFilter);
            messageFilter = filter == null ? null : filter.getPeer();
            return previous;
        }
    }

    public static GUID coCreateGuid()
    {
        return new GUID("{" + UUID.randomUUID().toString() + "}");
    }

    public static void coCancelCall(int threadId, int timeout)
    {
        throw new ComException(E_NOTIMPL, "CoCancelCall is not available");
    }
}
