/* Stand-in for the native LCID (no Windows here): a locale identifier held in Java. */
package com.jniwrapper.win32.com.types;

import com.jniwrapper.IntegerParameter;

public class LocaleID extends ComEnumeration
{

    public LocaleID(IntegerParameter value)
    {
        super(value);
    }

    public Object clone()
    {
        return new LocaleID(this);
    }
}
