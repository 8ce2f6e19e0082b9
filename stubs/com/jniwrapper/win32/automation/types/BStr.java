/* Stand-in for the native BSTR (no Windows here): holds the string in Java; null is the null BSTR. */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

public class BStr extends Parameter
{
    private String value;
    private boolean autoDelete = true;
    private boolean released;

    public BStr()
    {
    }

    public BStr(String value)
    {
        this.value = value;
    }

    public BStr(BStr other)
    {
        this.value = other == null ? null : other.value;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public boolean isNull()
    {
        return value == null;
    }

    public void setAutoDelete(boolean autoDelete)
    {
        this.autoDelete = autoDelete;
    }

    public boolean isAutoDelete()
    {
        return autoDelete;
    }

    /**
     * Frees the string (SysFreeString); the Java value stays readable for holders of this object.
     */
    public void release()
    {
        released = true;
    }

    public boolean isReleased()
    {
        return released;
    }

    public boolean equals(Object o)
    {
        if (!(o instanceof BStr))
        {
            return false;
        }
        String other = ((BStr) o).value;
        return value == null ? other == null : value.equals(other);
    }

    public int hashCode()
    {
        return value == null ? 0 : value.hashCode();
    }

    public String toString()
    {
        return value == null ? "" : value;
    }

    /**
     * Size of a BSTR pointer.
     */
    public int getLength()
    {
        return 4;
    }

    public Object clone()
    {
        return new BStr(this);
    }
}
