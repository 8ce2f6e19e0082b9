/* Stand-in for the native bridge's PrimitiveArray (no Windows here): an inline array of integer
   parameters kept in Java. */
package com.jniwrapper;

public class PrimitiveArray extends ArrayParameter
{
    public PrimitiveArray(Class elementType, int count)
    {
        elements = new Parameter[count];
        for (int i = 0; i < count; i++)
        {
            elements[i] = Pointer.newInstance(elementType);
        }
    }

    /** The elements as little-endian bytes. */
    public byte[] getBytes()
    {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        for (int i = 0; i < elements.length; i++)
        {
            long value = ((IntegerParameter) elements[i]).getValue();
            for (int b = 0; b < elements[i].getLength(); b++)
            {
                out.write((int) (value >>> (8 * b)));
            }
        }
        return out.toByteArray();
    }

    /** Fills the elements from little-endian bytes, as far as the bytes reach. */
    public void setBytes(byte[] bytes)
    {
        int pos = 0;
        for (int i = 0; i < elements.length && pos < bytes.length; i++)
        {
            long value = 0;
            for (int b = 0; b < elements[i].getLength() && pos < bytes.length; b++)
            {
                value |= (bytes[pos++] & 0xFFL) << (8 * b);
            }
            ((IntegerParameter) elements[i]).setValue(value);
        }
    }

    public Object clone()
    {
        PrimitiveArray result = (PrimitiveArray) super.clone();
        result.elements = new Parameter[elements.length];
        for (int i = 0; i < elements.length; i++)
        {
            result.elements[i] = (Parameter) elements[i].clone();
        }
        return result;
    }
}
