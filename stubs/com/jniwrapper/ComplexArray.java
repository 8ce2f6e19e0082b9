/* Stand-in for the native bridge's ComplexArray (no Windows here): an inline array of structures
   or other parameters kept in Java. */
package com.jniwrapper;

public class ComplexArray extends Parameter
{
    private Parameter[] elements;

    public ComplexArray(Parameter[] elements)
    {
        this.elements = (Parameter[]) elements.clone();
    }

    public int getElementCount()
    {
        return elements.length;
    }

    public Parameter getElement(int index)
    {
        return elements[index];
    }

    public void setElement(int index, Parameter value)
    {
        elements[index] = value;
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
