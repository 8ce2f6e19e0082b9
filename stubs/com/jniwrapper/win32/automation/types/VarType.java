/* Stand-in for the native VARTYPE (no Windows here): the 16-bit type tag of a VARIANT held in Java. */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.UInt16;

public class VarType extends UInt16
{
    public static final int VT_EMPTY = 0;
    public static final int VT_NULL = 1;
    public static final int VT_I2 = 2;
    public static final int VT_I4 = 3;
    public static final int VT_R4 = 4;
    public static final int VT_R8 = 5;
    public static final int VT_DATE = 7;
    public static final int VT_BSTR = 8;
    public static final int VT_DISPATCH = 9;
    public static final int VT_ERROR = 10;
    public static final int VT_BOOL = 11;
    public static final int VT_VARIANT = 12;
    public static final int VT_UNKNOWN = 13;
    public static final int VT_I1 = 16;
    public static final int VT_UI1 = 17;
    public static final int VT_UI2 = 18;
    public static final int VT_UI4 = 19;
    public static final int VT_I8 = 20;
    public static final int VT_UI8 = 21;
    public static final int VT_INT = 22;
    public static final int VT_UINT = 23;
    public static final int VT_ARRAY = 0x2000;
    public static final int VT_BYREF = 0x4000;

    public VarType()
    {
    }

    public VarType(long value)
    {
        setValue(value);
    }

    public VarType(VarType other)
    {
        setValue(other.getValue());
    }

    public Object clone()
    {
        return new VarType(this);
    }
}
