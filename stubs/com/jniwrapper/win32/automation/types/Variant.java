/* Stand-in for the native VARIANT (no Windows here): a type tag (VarType) plus the value held in Java in the
   parameter form the native bridge would hand out (BStr, Int32, VariantBool, DoubleFloat, IDispatch, SafeArray ...).
   Also converts to and from plain Java values (String, Integer, Boolean, Double, Date, COM objects). */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.DoubleFloat;
import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.Int64;
import com.jniwrapper.IntegerParameter;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.UInt8;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.DispatchTarget;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;

import java.util.Date;

public class Variant extends Parameter
{
    /**
     * DISP_E_PARAMNOTFOUND, the SCODE of an omitted optional argument.
     */
    private static final int DISP_E_PARAMNOTFOUND = 0x80020004;

    private final VarType vt = new VarType();
    private Object value;

    public Variant()
    {
    }

    /**
     * A variant holding the Java value (see setValue(Object)).
     */
    public Variant(Object value)
    {
        setValue(value);
    }

    public Variant(int value)
    {
        setValue(Integer.valueOf(value));
    }

    public Variant(boolean value)
    {
        setValue(Boolean.valueOf(value));
    }

    public Variant(double value)
    {
        setValue(Double.valueOf(value));
    }

    /**
     * An empty variant of the given type.
     */
    public Variant(VarType type)
    {
        vt.setValue(type.getValue());
    }

    /**
     * The value passed for an omitted optional argument: VT_ERROR with DISP_E_PARAMNOTFOUND.
     */
    public static Variant createUnspecifiedParameter()
    {
        Variant v = new Variant();
        v.value = new Int32(DISP_E_PARAMNOTFOUND);
        v.vt.setValue(VarType.VT_ERROR);
        return v;
    }

    public VarType getVt()
    {
        return vt;
    }

    private int type()
    {
        return (int) vt.getValue();
    }

    /**
     * Stores a Java value with the matching variant type: String/BStr -> VT_BSTR, Boolean/VariantBool -> VT_BOOL,
     * Integer/Int32 -> VT_I4, Double/Float/DoubleFloat -> VT_R8, Date -> VT_DATE, SafeArray -> VT_ARRAY|element type,
     * IDispatch (or a Java object playing a COM object) -> VT_DISPATCH, IUnknown -> VT_UNKNOWN, null -> VT_NULL.
     */
    public void setValue(Object newValue)
    {
        if (newValue instanceof Variant)
        {
            Variant other = (Variant) newValue;
            vt.setValue(other.vt.getValue());
            value = other.value;
            return;
        }
        int newType;
        Object stored = newValue;
        if (newValue == null)
        {
            newType = VarType.VT_NULL;
        }
        else if (newValue instanceof BStr)
        {
            newType = VarType.VT_BSTR;
        }
        else if (newValue instanceof String || newValue instanceof Character)
        {
            newType = VarType.VT_BSTR;
            stored = new BStr(newValue.toString());
        }
        else if (newValue instanceof VariantBool)
        {
            newType = VarType.VT_BOOL;
        }
        else if (newValue instanceof Boolean)
        {
            newType = VarType.VT_BOOL;
            stored = new VariantBool(((Boolean) newValue).booleanValue());
        }
        else if (newValue instanceof Integer || newValue instanceof Short || newValue instanceof Byte)
        {
            newType = VarType.VT_I4;
            stored = new Int32(((Number) newValue).intValue());
        }
        else if (newValue instanceof Long)
        {
            long l = ((Long) newValue).longValue();
            if (l == (int) l)
            {
                newType = VarType.VT_I4;
                stored = new Int32(l);
            }
            else
            {
                newType = VarType.VT_I8;
                stored = new Int64(l);
            }
        }
        else if (newValue instanceof Number)
        {
            newType = VarType.VT_R8;
            stored = doubleFloat(((Number) newValue).doubleValue());
        }
        else if (newValue instanceof Date)
        {
            // The Date object is kept as it is, while a native VT_DATE holds an OLE Automation
            // date, which is a double counting days.
            newType = VarType.VT_DATE;
        }
        else if (newValue instanceof SafeArray)
        {
            newType = VarType.VT_ARRAY | elementType(((SafeArray) newValue).getElementType());
        }
        else if (newValue instanceof UInt8)
        {
            newType = VarType.VT_UI1;
        }
        else if (newValue instanceof UInt16)
        {
            newType = VarType.VT_UI2;
        }
        else if (newValue instanceof UInt32)
        {
            newType = VarType.VT_UI4;
        }
        else if (newValue instanceof Int16)
        {
            newType = VarType.VT_I2;
        }
        else if (newValue instanceof Int64)
        {
            newType = VarType.VT_I8;
        }
        else if (newValue instanceof IntegerParameter)
        {
            newType = VarType.VT_I4;
            stored = new Int32(((IntegerParameter) newValue).getValue());
        }
        else if (newValue instanceof DoubleFloat)
        {
            newType = VarType.VT_R8;
        }
        else if (newValue instanceof IDispatch || newValue instanceof DispatchTarget)
        {
            newType = VarType.VT_DISPATCH;
        }
        else if (newValue instanceof IUnknown)
        {
            newType = VarType.VT_UNKNOWN;
        }
        else if (newValue instanceof Pointer)
        {
            newType = VarType.VT_BYREF | VarType.VT_VARIANT;
        }
        else
        {
            throw new IllegalArgumentException("No variant type for " + newValue.getClass().getName());
        }
        value = stored;
        vt.setValue(newType);
    }

    /**
     * Stores the value as the given variant type, converting it where the type asks for it.
     */
    public void setValue(Object newValue, int type)
    {
        int base = type & ~VarType.VT_BYREF & ~VarType.VT_ARRAY;
        if ((type & (VarType.VT_BYREF | VarType.VT_ARRAY)) != 0 || newValue == null)
        {
            value = newValue instanceof String ? new BStr((String) newValue) : newValue;
        }
        else if (base == VarType.VT_BSTR)
        {
            value = newValue instanceof BStr ? newValue : new BStr(javaValue(newValue).toString());
        }
        else if (base == VarType.VT_BOOL)
        {
            value = newValue instanceof VariantBool ? newValue : new VariantBool(toBoolean(javaValue(newValue)));
        }
        else if (base == VarType.VT_I4 || base == VarType.VT_INT)
        {
            value = newValue instanceof Int32 ? newValue : new Int32(toNumber(javaValue(newValue)).longValue());
        }
        else if (base == VarType.VT_R8 || base == VarType.VT_R4)
        {
            // For VT_R4 an 8-byte DoubleFloat is stored, whereas the native VT_R4 member is a
            // 4-byte float.
            value = newValue instanceof DoubleFloat ? newValue
                    : doubleFloat(toNumber(javaValue(newValue)).doubleValue());
        }
        else
        {
            Variant converted = new Variant(newValue);
            value = converted.value;
        }
        vt.setValue(type);
    }

    /**
     * The value in its native-bridge form: BStr, Int32, VariantBool, DoubleFloat, IDispatch, IUnknown, SafeArray ...
     */
    public Object getValue()
    {
        int t = type();
        if (t == VarType.VT_DISPATCH)
        {
            return value == null ? null : getPdispVal();
        }
        if (t == VarType.VT_UNKNOWN)
        {
            return value == null ? null : getPunkVal();
        }
        return value;
    }

    /**
     * The value as a plain Java object: String, Integer, Long, Double, Boolean, Date, SafeArray, the COM
     * wrapper for objects, null for VT_EMPTY/VT_NULL and omitted arguments.
     */
    public Object toJavaObject()
    {
        int t = type();
        if (t == VarType.VT_EMPTY || t == VarType.VT_NULL || t == VarType.VT_ERROR)
        {
            return null;
        }
        if (t == (VarType.VT_BYREF | VarType.VT_VARIANT))
        {
            Object ref = value instanceof Pointer ? ((Pointer) value).getReferencedObject() : value;
            return ref instanceof Variant ? ((Variant) ref).toJavaObject() : javaValue(ref);
        }
        return javaValue(getValue());
    }

    /**
     * A native-bridge value as a plain Java value.
     */
    public static Object javaValue(Object v)
    {
        if (v instanceof Variant)
        {
            return ((Variant) v).toJavaObject();
        }
        if (v instanceof BStr)
        {
            return ((BStr) v).getValue();
        }
        if (v instanceof VariantBool)
        {
            return Boolean.valueOf(((VariantBool) v).getBooleanValue());
        }
        if (v instanceof UInt32 || v instanceof Int64)
        {
            return Long.valueOf(((IntegerParameter) v).getValue());
        }
        if (v instanceof IntegerParameter)
        {
            return Integer.valueOf((int) ((IntegerParameter) v).getValue());
        }
        if (v instanceof DoubleFloat)
        {
            return Double.valueOf(((DoubleFloat) v).getValue());
        }
        return v;
    }

    public BStr getBstrVal()
    {
        if (value instanceof BStr)
        {
            return (BStr) value;
        }
        if (value == null)
        {
            BStr b = new BStr();
            if (type() == VarType.VT_BSTR)
            {
                value = b;
            }
            return b;
        }
        // A native VARIANT would reinterpret the raw bits of its union here; in this stub a
        // non-BSTR value is converted through its Java form into a new BStr, which is not stored
        // back.
        Object j = toJavaObject();
        return new BStr(j == null ? null : j.toString());
    }

    public Int32 getIntVal()
    {
        if (value instanceof Int32 && value.getClass() == Int32.class)
        {
            return (Int32) value;
        }
        // Other types are converted as numbers instead of having their union bits read: Boolean
        // true gives -1 and the text "12" gives 12. The result is stored back only for an empty
        // VT_I4 variant.
        Int32 result = new Int32(value == null ? 0 : toNumber(toJavaObject()).longValue());
        if (value == null && type() == VarType.VT_I4)
        {
            value = result;
        }
        return result;
    }

    public VariantBool getBoolVal()
    {
        if (value instanceof VariantBool)
        {
            return (VariantBool) value;
        }
        VariantBool result = new VariantBool(value != null && toBoolean(toJavaObject()));
        if (value == null && type() == VarType.VT_BOOL)
        {
            value = result;
        }
        return result;
    }

    /**
     * The dispatch wrapper held by this variant; it is the live content, so filling it (setValue,
     * queryInterface) changes the variant.
     */
    public IDispatch getPdispVal()
    {
        if (value instanceof IDispatchImpl)
        {
            return (IDispatchImpl) value;
        }
        // Unlike reading a union member, this call replaces the held value with a new wrapper on
        // the same peer, so later getValue calls return that wrapper.
        IDispatchImpl d = new IDispatchImpl();
        d.setPeer(IUnknownImpl.peerOf(value));
        value = d;
        return d;
    }

    /**
     * The unknown wrapper held by this variant (live, like getPdispVal).
     */
    public IUnknown getPunkVal()
    {
        if (value instanceof IUnknownImpl)
        {
            return (IUnknownImpl) value;
        }
        IUnknownImpl u = new IUnknownImpl();
        u.setPeer(IUnknownImpl.peerOf(value));
        value = u;
        return u;
    }

    /**
     * The pointer to the referenced variant of a VT_BYREF|VT_VARIANT variant.
     */
    public Pointer getPvarVal()
    {
        if (value instanceof Pointer)
        {
            return (Pointer) value;
        }
        Variant target = value instanceof Variant ? (Variant) value : new Variant();
        Pointer p = new Pointer(target);
        value = p;
        return p;
    }

    public SafeArray getSafeArray()
    {
        if (value instanceof Pointer)
        {
            Object ref = ((Pointer) value).getReferencedObject();
            if (ref instanceof Variant)
            {
                return ((Variant) ref).getSafeArray();
            }
        }
        return (SafeArray) value;
    }

    private static int elementType(Class type)
    {
        if (type == null || Variant.class.isAssignableFrom(type))
        {
            return VarType.VT_VARIANT;
        }
        if (BStr.class.isAssignableFrom(type))
        {
            return VarType.VT_BSTR;
        }
        if (VariantBool.class.isAssignableFrom(type))
        {
            return VarType.VT_BOOL;
        }
        if (UInt8.class.isAssignableFrom(type))
        {
            return VarType.VT_UI1;
        }
        if (UInt16.class.isAssignableFrom(type))
        {
            return VarType.VT_UI2;
        }
        if (UInt32.class.isAssignableFrom(type))
        {
            return VarType.VT_UI4;
        }
        if (Int16.class.isAssignableFrom(type))
        {
            return VarType.VT_I2;
        }
        if (Int32.class.isAssignableFrom(type))
        {
            return VarType.VT_I4;
        }
        if (DoubleFloat.class.isAssignableFrom(type))
        {
            return VarType.VT_R8;
        }
        if (IDispatch.class.isAssignableFrom(type))
        {
            return VarType.VT_DISPATCH;
        }
        if (IUnknown.class.isAssignableFrom(type))
        {
            return VarType.VT_UNKNOWN;
        }
        return VarType.VT_VARIANT;
    }

    private static DoubleFloat doubleFloat(double v)
    {
        DoubleFloat d = new DoubleFloat();
        d.setValue(v);
        return d;
    }

    private static boolean toBoolean(Object j)
    {
        if (j instanceof Boolean)
        {
            return ((Boolean) j).booleanValue();
        }
        if (j instanceof Number)
        {
            return ((Number) j).doubleValue() != 0;
        }
        if (j instanceof String)
        {
            return Boolean.valueOf((String) j).booleanValue();
        }
        return j != null;
    }

    private static Number toNumber(Object j)
    {
        if (j instanceof Number)
        {
            return (Number) j;
        }
        if (j instanceof Boolean)
        {
            return Integer.valueOf(((Boolean) j).booleanValue() ? -1 : 0);
        }
        if (j instanceof String)
        {
            String s = ((String) j).trim();
            try
            {
                return Long.valueOf(s);
            }
            catch (NumberFormatException e)
            {
                return Double.valueOf(s);
            }
        }
        if (j == null)
        {
            return Integer.valueOf(0);
        }
        throw new IllegalArgumentException("Not a number: " + j.getClass().getName());
    }

    public String toString()
    {
        Object j = toJavaObject();
        return j == null ? "" : j.toString();
    }

    /**
     * Size of the VARIANT structure.
     */
    public int getLength()
    {
        // Fixed at 16, the VARIANT size in a 32-bit process; a 64-bit process uses 24 bytes.
        return 16;
    }

    public Object clone()
    {
        // Native VariantCopy duplicates a BSTR and AddRefs an interface, but this copy shares the
        // same value object, so a change made through a mutable value shows in both variants.
        Variant copy = new Variant();
        copy.vt.setValue(vt.getValue());
        copy.value = value;
        return copy;
    }
}
