/* Stand-in for the native bridge's IUnknown wrapper (no Windows here): instead of a native interface pointer
   it holds a "peer", the Java object that plays the COM object. Wrappers over the same object share the peer;
   no reference count is kept. */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.StandInClasses;
import com.jniwrapper.win32.com.server.IUnknownServer;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

public class IUnknownImpl extends Parameter implements IUnknown
{
    private static final IID iid = IID.create(IUnknown.INTERFACE_IDENTIFIER);

    /**
     * The null pointer passed for absent arguments.
     */
    protected static final Parameter PTR_NULL = new Pointer.Void();

    static final int E_NOTIMPL = 0x80004001;
    static final int E_NOINTERFACE = 0x80004002;
    static final int E_POINTER = 0x80004003;

    private Object peer;

    public IUnknownImpl()
    {
    }

    public IUnknownImpl(IUnknown other)
    {
        this.peer = peerOf(other);
    }

    /**
     * A wrapper over the object an interface pointer value refers to (see asVoidPointer).
     */
    public IUnknownImpl(Pointer.Void pointer)
    {
        this.peer = peerFromVoidPointer(pointer);
    }

    public IUnknownImpl(CLSID clsid, ClsCtx context)
    {
        this(clsid, null, context);
    }

    /**
     * Creates the COM class through the stand-in class table; aggregation (the outer object) is not modelled.
     */
    public IUnknownImpl(CLSID clsid, IUnknown outer, ClsCtx context)
    {
        this.peer = StandInClasses.create(clsid);
    }

    /**
     * The Java object behind a wrapper or behind a bound proxy (OleMessageLoop.bindObject), or the object itself
     * when it is neither (a Java COM server).
     */
    public static Object peerOf(Object unknown)
    {
        if (unknown instanceof IUnknownImpl)
        {
            return ((IUnknownImpl) unknown).getPeer();
        }
        if (unknown instanceof OleMessageLoop.Bound)
        {
            return peerOf(((OleMessageLoop.Bound) unknown).boundObject());
        }
        return unknown;
    }

    public Object getPeer()
    {
        return peer;
    }

    public void setPeer(Object peer)
    {
        this.peer = peerOf(peer);
    }

    /**
     * The peer seen as the given interface; E_NOINTERFACE if it does not implement it.
     */
    protected <T> T peerAs(Class<T> type)
    {
        if (peer == null)
        {
            throw new ComException(E_POINTER, type.getName() + " called on a null " + getClass().getName());
        }
        if (!type.isInstance(peer))
        {
            throw new ComException(E_NOINTERFACE, peer.getClass().getName() + " does not support " + type.getName());
        }
        return type.cast(peer);
    }

    /**
     * Checks that a non-null peer implements the given interface (as peerAs does); a null peer passes.
     */
    protected final void requirePeer(Class<?> type)
    {
        if (peer != null)
        {
            peerAs(type);
        }
    }

    /**
     * Makes this wrapper point to the same object as the given one.
     */
    public void setValue(IUnknown other)
    {
        setPeer(other);
    }

    public boolean isNull()
    {
        return peer == null;
    }

    public void setNull()
    {
        peer = null;
    }

    public void addRef()
    {
        // Java's collector frees the object; no reference count is kept.
    }

    public void release()
    {
    }

    public void setAutoDelete(boolean autoDelete)
    {
    }

    public void queryInterface(IID iid, IUnknown out)
    {
        if (peer == null)
        {
            throw new ComException(E_POINTER, "queryInterface on a null " + getClass().getName());
        }
        if (peer instanceof IUnknownServer)
        {
            ((IUnknownServer) peer).queryInterface(iid, out);
            return;
        }
        if (!(out instanceof IUnknownImpl))
        {
            throw new ComException(E_POINTER, "queryInterface needs a wrapper to fill, got " + out);
        }
        if (!(peer instanceof VirtualMethodTarget))
        {
            Class<?> type = InterfaceIds.interfaceFor(iid, out.getClass());
            if (type != null && !type.isInstance(peer))
            {
                throw new ComException(E_NOINTERFACE, peer.getClass().getName() + " does not support " + iid);
            }
        }
        ((IUnknownImpl) out).setPeer(peer);
    }

    /**
     * Calls the vtable slot on a peer that accepts raw calls (VirtualMethodTarget); E_NOTIMPL otherwise.
     */
    public void invokeStandardVirtualMethod(int slot, byte callingConvention, Parameter[] params)
    {
        if (peer instanceof VirtualMethodTarget)
        {
            ((VirtualMethodTarget) peer).invokeVirtualMethod(slot, params);
            return;
        }
        throw new ComException(E_NOTIMPL, getClass().getName() + " vtable slot " + slot + " is not implemented by "
                + (peer == null ? "a null object" : peer.getClass().getName()));
    }

    /**
     * Writes this object's interface pointer value into the given pointer or handle parameter. The value is a
     * key into a table of the live peers, so fromVoidPointer gets the same object back.
     */
    public void asVoidPointer(Parameter target)
    {
        long address = addressOf(peer);
        if (target instanceof Pointer.Void)
        {
            ((Pointer.Void) target).setValue(address);
        }
        else if (target instanceof IntegerParameter)
        {
            ((IntegerParameter) target).setValue(address);
        }
        else
        {
            throw new IllegalArgumentException("Cannot store an interface pointer in " + target);
        }
    }

    /**
     * Points this wrapper to the object whose interface pointer value the parameter holds.
     */
    public void fromVoidPointer(Parameter source)
    {
        setPeer(peerFromVoidPointer(source));
    }

    /**
     * The object behind an interface pointer value written by asVoidPointer (null for 0).
     */
    public static Object peerFromVoidPointer(Parameter source)
    {
        long address;
        if (source instanceof Pointer.Void)
        {
            address = ((Pointer.Void) source).getValue();
        }
        else if (source instanceof IntegerParameter)
        {
            address = ((IntegerParameter) source).getValue();
        }
        else
        {
            throw new IllegalArgumentException("No interface pointer in " + source);
        }
        if (address == 0)
        {
            return null;
        }
        synchronized (ADDRESSES)
        {
            Object result = OBJECTS.get(Long.valueOf(address));
            if (result == null)
            {
                throw new ComException(E_POINTER, "Unknown interface pointer 0x" + Long.toHexString(address));
            }
            return result;
        }
    }

    private static final Map<Object, Long> ADDRESSES = new IdentityHashMap<Object, Long>();
    private static final Map<Long, Object> OBJECTS = new HashMap<Long, Object>();
    private static long nextAddress = 0x10000;

    private static long addressOf(Object object)
    {
        if (object == null)
        {
            return 0;
        }
        synchronized (ADDRESSES)
        {
            Long address = ADDRESSES.get(object);
            if (address == null)
            {
                address = Long.valueOf(nextAddress);
                nextAddress += 8;
                ADDRESSES.put(object, address);
                OBJECTS.put(address, object);
            }
            return address.longValue();
        }
    }

    /**
     * True when both wrappers refer to the same COM object.
     */
    public static boolean isSameObject(IUnknown one, IUnknown another)
    {
        Object a = peerOf(one);
        Object b = peerOf(another);
        return a != null && a == b;
    }

    public IID getIID()
    {
        return iid;
    }

    /**
     * An interface pointer.
     */
    public int getLength()
    {
        return 4;
    }

    public boolean equals(Object o)
    {
        if (this == o)
        {
            return true;
        }
        if (!(o instanceof IUnknown))
        {
            return false;
        }
        Object other = peerOf(o);
        return peer != null && peer == other;
    }

    public int hashCode()
    {
        return System.identityHashCode(peer);
    }

    public String toString()
    {
        return getClass().getName() + "[" + (peer == null ? "null" : peer.getClass().getName() + "@"
                + Integer.toHexString(System.identityHashCode(peer))) + "]";
    }

    public Object clone()
    {
        return new IUnknownImpl(this);
    }
}
