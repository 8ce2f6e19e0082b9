/* Stand-in for the native OLE string pointer (LPOLESTR; no Windows here): holds the string in Java, null is the
   null pointer. */
package com.jniwrapper.win32.automation;

import com.jniwrapper.Parameter;

public class OleStr extends Parameter
{
    private String value;

    public OleStr()
    {
    }

    public OleStr(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value;
    }

    public void setNull()
    {
        value = null;
    }

    /**
     * A string pointer.
     */
    public int getLength()
    {
        return 4;
    }

    public String toString()
    {
        return value == null ? "" : value;
    }

    public Object clone()
    {
        return new OleStr(value);
    }
}
