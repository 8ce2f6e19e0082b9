/* Stand-in helper for the Java implementations of native functions (no Windows here): reads and
   writes the values of by-value and by-pointer parameters the way native code would. */
package com.jniwrapper.lib;

import com.jniwrapper.Bool;
import com.jniwrapper.Const;
import com.jniwrapper.IntegerParameter;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.StringParameter;

final class Args
{
    private Args()
    {
    }

    /** The parameter behind any number of pointers and Const wrappers; null for a null pointer. */
    static Parameter target(Parameter p)
    {
        while (true)
        {
            if (p instanceof Const)
            {
                p = ((Const) p).getParameter();
            }
            else if (p instanceof Pointer.Void)
            {
                Pointer.Void pointer = (Pointer.Void) p;
                if (pointer.isNull())
                {
                    return null;
                }
                return pointer.getReferencedObject() != null ? pointer.getReferencedObject() : p;
            }
            else if (p instanceof Pointer)
            {
                Pointer pointer = (Pointer) p;
                if (pointer.isNull())
                {
                    return null;
                }
                p = pointer.getReferencedObject();
            }
            else
            {
                return p;
            }
        }
    }

    static boolean isNull(Parameter p)
    {
        return target(p) == null;
    }

    /** The text of a string parameter, or null for a null pointer. */
    static String text(Parameter p)
    {
        Parameter t = target(p);
        if (t == null)
        {
            return null;
        }
        if (t instanceof StringParameter)
        {
            return ((StringParameter) t).getValue();
        }
        throw new IllegalArgumentException("Not a string: " + t.getClass().getName());
    }

    static long number(Parameter p)
    {
        Parameter t = target(p);
        if (t == null)
        {
            return 0;
        }
        if (t instanceof Bool)
        {
            return ((Bool) t).getValue() ? 1 : 0;
        }
        return ((IntegerParameter) t).getValue();
    }

    /** Writes a number through a pointer or into the parameter; nothing for a null pointer. */
    static void setNumber(Parameter p, long value)
    {
        Parameter t = target(p);
        if (t instanceof Bool)
        {
            ((Bool) t).setValue(value != 0);
        }
        else if (t != null)
        {
            ((IntegerParameter) t).setValue(value);
        }
    }

    /** Sets a BOOL result (Bool or an integer type). */
    static void setResult(Parameter returnValue, boolean value)
    {
        setNumber(returnValue, value ? 1 : 0);
    }

    /** Makes an out string pointer refer to the given text (a null text makes it a null pointer). */
    static void setStringPointer(Pointer pointer, String value)
    {
        if (value == null)
        {
            pointer.setNull(true);
            return;
        }
        Parameter t = pointer.getReferencedObject();
        if (t instanceof StringParameter)
        {
            ((StringParameter) t).setValue(value);
        }
        else
        {
            pointer.setReferencedObject(new com.jniwrapper.Str(value));
        }
        pointer.setNull(false);
    }
}
