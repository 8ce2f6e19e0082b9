/* Stand-in for the native bridge's class factory of a Java COM server (no Windows here): createInstance builds
   the server class through its (CoClassMetaInfo) constructor and points the out wrapper at the new object. */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.StandInClasses;
import com.jniwrapper.win32.com.IClassFactory;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IClassFactoryImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.impl.InterfaceIds;
import com.jniwrapper.win32.com.types.IID;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Stack;

public class IClassFactoryServer extends CoClassMetaInfo implements IClassFactory
{
    private static final int E_NOINTERFACE = 0x80004002;
    private static final int E_POINTER = 0x80004003;
    private static final int CLASS_E_NOAGGREGATION = 0x80040110;
    private static final int E_FAIL = 0x80004005;

    private final Stack instances = new Stack();
    private boolean destroyed;

    public IClassFactoryServer(Class serverClass)
    {
        super(serverClass);
    }

    /**
     * The instances created so far, the latest on top.
     */
    public Stack getInstances()
    {
        return instances;
    }

    public void unregisterInstance(Object instance)
    {
        instances.remove(instance);
    }

    /**
     * The created instance that the given interface pointer refers to (see IUnknownImpl.asVoidPointer).
     */
    public Object getInstanceByInterfacePointer(Parameter pointer)
    {
        Object peer = IUnknownImpl.peerFromVoidPointer(pointer);
        for (Object instance : instances)
        {
            if (instance == peer)
            {
                return instance;
            }
        }
        return null;
    }

    /**
     * A COM wrapper over this factory.
     */
    public IClassFactory createIClassFactory()
    {
        IClassFactoryImpl factory = new IClassFactoryImpl();
        factory.setPeer(this);
        return factory;
    }

    public void createInstance(IUnknown outer, String iid, IUnknown out)
    {
        createInstance(outer, IID.create(iid), out);
    }

    /**
     * Unlike a native factory, this makes no COM pointer and keeps no reference count: the out
     * wrapper shares the new Java object, which stays on the stack until unregisterInstance or
     * destroy.
     */
    public void createInstance(IUnknown outer, IID iid, IUnknown out)
    {
        if (!(out instanceof IUnknownImpl))
        {
            throw new ComException(E_POINTER, "createInstance needs a wrapper to fill, got " + out);
        }
        if (outer != null && !outer.isNull())
        {
            throw new ComException(CLASS_E_NOAGGREGATION, getServerClass().getName() + " cannot be aggregated");
        }
        if (destroyed)
        {
            throw new ComException(E_FAIL, "Class factory of " + getServerClass().getName() + " is destroyed");
        }
        Object server = instantiate();
        Class type = getInterface(iid);
        if (type == null)
        {
            type = InterfaceIds.interfaceFor(iid, out.getClass());
        }
        if (type != null && !type.isInstance(server))
        {
            throw new ComException(E_NOINTERFACE, getServerClass().getName() + " does not implement " + iid);
        }
        instances.push(server);
        ((IUnknownImpl) out).setPeer(server);
    }

    private Object instantiate()
    {
        Class serverClass = getServerClass();
        try
        {
            Constructor constructor = findConstructor(serverClass);
            constructor.setAccessible(true);
            return constructor.newInstance(new Object[]{this});
        }
        catch (InvocationTargetException e)
        {
            throw failure(serverClass, StandInClasses.uncheckedCause(e));
        }
        catch (ReflectiveOperationException e)
        {
            throw failure(serverClass, e);
        }
    }

    private Constructor findConstructor(Class serverClass) throws NoSuchMethodException
    {
        Constructor[] constructors = serverClass.getDeclaredConstructors();
        for (int i = 0; i < constructors.length; i++)
        {
            Class[] types = constructors[i].getParameterTypes();
            if (types.length == 1 && types[0].isAssignableFrom(getClass()))
            {
                return constructors[i];
            }
        }
        throw new NoSuchMethodException(serverClass.getName() + "(CoClassMetaInfo)");
    }

    private static ComException failure(Class serverClass, Throwable cause)
    {
        ComException e = new ComException(E_FAIL, "Cannot create " + serverClass.getName());
        e.initCause(cause);
        return e;
    }

    /**
     * Forgets the instances; later createInstance calls fail.
     */
    public void destroy()
    {
        instances.clear();
        destroyed = true;
    }

    public void addRef()
    {
        // Java's collector frees the object; no reference count is kept.
    }

    public void release()
    {
    }

    public boolean isNull()
    {
        return destroyed;
    }

    public void setNull()
    {
        throw new UnsupportedOperationException("A class factory server cannot be set to null");
    }

    public void setAutoDelete(boolean autoDelete)
    {
    }

    public void queryInterface(IID iid, IUnknown out)
    {
        Class type = InterfaceIds.interfaceFor(iid, out.getClass());
        if (!(out instanceof IUnknownImpl) || (type != null && !type.isInstance(this)))
        {
            throw new ComException(E_NOINTERFACE, "Class factory does not support " + iid);
        }
        ((IUnknownImpl) out).setPeer(this);
    }
}
