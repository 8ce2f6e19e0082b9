/* Stand-in for what the native bridge's ComplexArray and PrimitiveArray share (no Windows here): the
   elements of an inline array, kept in Java. */
package com.jniwrapper;

public abstract class ArrayParameter extends Parameter
{
    Parameter[] elements;

    public int getElementCount()
    {
        return elements.length;
    }

    public Parameter getElement(int index)
    {
        return elements[index];
    }

    public int getLength()
    {
        int result = 0;
        for (int i = 0; i < elements.length; i++)
        {
            result += elements[i].getLength();
        }
        return result;
    }
}
