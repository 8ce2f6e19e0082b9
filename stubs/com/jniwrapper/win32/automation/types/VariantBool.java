/* Stand-in for the native VARIANT_BOOL (no Windows here): a 16-bit flag held in Java, -1 (0xFFFF) is true, 0 is false. */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Int16;

public class VariantBool extends Int16
{
    public static final VariantBool TRUE = new VariantBool(true);
    public static final VariantBool FALSE = new VariantBool(false);

    public VariantBool()
    {
    }

    public VariantBool(boolean value)
    {
        setBooleanValue(value);
    }

    public VariantBool(short value)
    {
        setValue(value);
    }

    public VariantBool(VariantBool other)
    {
        setValue(other.getValue());
    }

    public boolean getBooleanValue()
    {
        return getValue() != 0;
    }

    public void setBooleanValue(boolean value)
    {
        setValue(value ? -1 : 0);
    }

    public String toString()
    {
        return String.valueOf(getBooleanValue());
    }

    public Object clone()
    {
        return new VariantBool(this);
    }
}
