/* Stand-in helper for the COM model without Windows: maps an IID to the Java interface that declares it
   (through the interface's INTERFACE_IDENTIFIER constant), so QueryInterface can be checked on Java objects. */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.IID;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashSet;
import java.util.Set;

public final class InterfaceIds
{
    private static final String IUNKNOWN_ID = new IID(IUnknown.INTERFACE_IDENTIFIER).toString();

    private InterfaceIds()
    {
    }

    /**
     * The INTERFACE_IDENTIFIER declared by the type itself (not inherited), or null.
     */
    public static String idOf(Class<?> type)
    {
        try
        {
            Field f = type.getDeclaredField("INTERFACE_IDENTIFIER");
            if (Modifier.isStatic(f.getModifiers()) && f.getType() == String.class)
            {
                f.setAccessible(true);
                Object v = f.get(null);
                return v == null ? null : new IID((String) v).toString();
            }
        }
        catch (NoSuchFieldException e)
        {
            // not declared here
        }
        catch (IllegalAccessException e)
        {
            // not readable: treated as undeclared
        }
        catch (RuntimeException e)
        {
            // not a GUID, or class initialization problems: treated as undeclared
        }
        return null;
    }

    /**
     * All COM interfaces (sub-interfaces of IUnknown) implemented by the class.
     */
    public static Set<Class<?>> comInterfacesOf(Class<?> type)
    {
        Set<Class<?>> result = new LinkedHashSet<Class<?>>();
        for (Class<?> c = type; c != null; c = c.getSuperclass())
        {
            for (Class<?> i : c.getInterfaces())
            {
                addInterface(i, result);
            }
        }
        return result;
    }

    private static void addInterface(Class<?> i, Set<Class<?>> result)
    {
        if (IUnknown.class.isAssignableFrom(i) && result.add(i))
        {
            for (Class<?> s : i.getInterfaces())
            {
                addInterface(s, result);
            }
        }
    }

    /**
     * The Java interface for iid among the interfaces of the given wrapper or server class, or null if
     * none of them (nor the class itself) declares that identifier. IUnknown itself yields null.
     */
    public static Class<?> interfaceFor(IID iid, Class<?> candidateClass)
    {
        if (iid == null || candidateClass == null)
        {
            return null;
        }
        String wanted = iid.toString();
        if (wanted.equals(IUNKNOWN_ID))
        {
            return null;
        }
        Set<Class<?>> interfaces = comInterfacesOf(candidateClass);
        for (Class<?> i : interfaces)
        {
            if (wanted.equals(idOf(i)))
            {
                return i;
            }
        }
        // A wrapper class may declare the identifier of the interface it implements directly.
        for (Class<?> c = candidateClass; c != null; c = c.getSuperclass())
        {
            if (wanted.equals(idOf(c)))
            {
                for (Class<?> i : c.getInterfaces())
                {
                    if (IUnknown.class.isAssignableFrom(i) && i != IUnknown.class)
                    {
                        return i;
                    }
                }
            }
        }
        return null;
    }

    /**
     * The end of a QueryInterface answered by a Java object: points out to the object when it implements type
     * (the interface found for iid), or when no type was found and iid is IUnknown's; otherwise sets out to null
     * and throws E_NOINTERFACE.
     */
    public static void answerQueryInterface(IUnknown object, IID iid, Class<?> type, IUnknownImpl out)
    {
        boolean isUnknown = iid != null && iid.toString().equals(IUNKNOWN_ID);
        if ((type == null && !isUnknown) || (type != null && !type.isInstance(object)))
        {
            out.setNull();
            throw new ComException(IUnknownImpl.E_NOINTERFACE,
                    object.getClass().getName() + " does not support " + iid);
        }
        out.setPeer(object);
        object.addRef();
    }
}
