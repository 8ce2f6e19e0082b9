/* Stand-in for the native SAFEARRAY (no Windows here): a one-dimensional array of parameters held in Java. */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.Parameter;
import com.jniwrapper.UInt8;

public class SafeArray extends Parameter
{
    private final Class elementType;
    private final Object[] elements;

    public SafeArray(int count, Class elementType)
    {
        this.elementType = elementType;
        this.elements = new Object[count];
    }

    /**
     * An array of UI1 elements holding the bytes.
     */
    public SafeArray(byte[] bytes)
    {
        this(bytes.length, UInt8.class);
        for (int i = 0; i < bytes.length; i++)
        {
            elements[i] = new UInt8(bytes[i] & 0xFF);
        }
    }

    private SafeArray(SafeArray other)
    {
        this.elementType = other.elementType;
        this.elements = other.elements.clone();
    }

    public Class getElementType()
    {
        return elementType;
    }

    public int getCount()
    {
        return elements.length;
    }

    public Object get(int index)
    {
        return elements[index];
    }

    public void set(int index, Object value)
    {
        if (value != null && elementType != null && !elementType.isInstance(value))
        {
            throw new IllegalArgumentException("SafeArray of " + elementType.getName() + " cannot hold "
                    + value.getClass().getName());
        }
        elements[index] = value;
    }

    /**
     * The elements as bytes (each integer element contributes its low byte).
     */
    public byte[] getBytes()
    {
        byte[] result = new byte[elements.length];
        for (int i = 0; i < elements.length; i++)
        {
            Object e = elements[i];
            if (e instanceof IntegerParameter)
            {
                result[i] = (byte) ((IntegerParameter) e).getValue();
            }
            else if (e instanceof Number)
            {
                result[i] = ((Number) e).byteValue();
            }
            else if (e != null)
            {
                throw new IllegalStateException("Element " + i + " is not a byte: " + e.getClass().getName());
            }
        }
        return result;
    }

    /**
     * Ignored: no native memory backs the elements, so nothing is freed automatically.
     */
    public void setAutoDelete(boolean autoDelete)
    {
    }

    /**
     * Frees the array: the elements are dropped.
     */
    public void release()
    {
        // Unlike SafeArrayDestroy, only the Java references are nulled; getCount is unchanged.
        java.util.Arrays.fill(elements, null);
    }

    /**
     * Size of a SAFEARRAY pointer.
     */
    public int getLength()
    {
        // Fixed at 4, though a native pointer takes 8 bytes in a 64-bit process.
        return 4;
    }

    public Object clone()
    {
        return new SafeArray(this);
    }
}
