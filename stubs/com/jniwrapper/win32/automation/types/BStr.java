/* Stand-in for the native BSTR (no Windows here): an OLE string (the string held in Java, null is the null BSTR)
   that compares by value. */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.win32.automation.OleStr;

public class BStr extends OleStr
{

    public BStr()
    {
    }

    public BStr(String value)
    {
        super(value);
    }

    public BStr(BStr other)
    {
        super(other == null ? null : other.getValue());
    }

    public void setAutoDelete(boolean autoDelete)
    {
    }

    /**
     * Frees the string (SysFreeString): there is nothing to free in Java; the value stays readable for holders of
     * this object.
     */
    public void release()
    {
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof BStr))
        {
            return false;
        }
        String value = getValue();
        String other = ((BStr) o).getValue();
        return value == null ? other == null : value.equals(other);
    }

    public int hashCode()
    {
        String value = getValue();
        return value == null ? 0 : value.hashCode();
    }

    public Object clone()
    {
        return new BStr(this);
    }
}
