/* Stand-in for the native bridge's Enums helper (no Windows here): finds the item of an EnumItem
   class by value among the class's public static fields. */
package com.jniwrapper.util;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public final class Enums
{
    private Enums()
    {
    }

    /** Returns the item of the given class whose value is value, or null when there is none. */
    public static EnumItem getItem(Class itemClass, long value)
    {
        Field[] fields = itemClass.getFields();
        for (int i = 0; i < fields.length; i++)
        {
            Field field = fields[i];
            if (Modifier.isStatic(field.getModifiers()) && itemClass.isAssignableFrom(field.getType()))
            {
                try
                {
                    EnumItem item = (EnumItem) field.get(null);
                    if (item != null && item.getLongValue() == value)
                    {
                        return item;
                    }
                }
                catch (IllegalAccessException e)
                {
                    throw new IllegalStateException(e);
                }
            }
        }
        return null;
    }
}
