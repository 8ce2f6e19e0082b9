/* Stand-in for the native bridge's ComplexArray (no Windows here): an inline array of structures
   or other parameters kept in Java. */
package com.jniwrapper;

public class ComplexArray extends ArrayParameter
{
    public ComplexArray(Parameter[] elements)
    {
        this.elements = elements.clone();
    }

    public void setElement(int index, Parameter value)
    {
        elements[index] = value;
    }
}
