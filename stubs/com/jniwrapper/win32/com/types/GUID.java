/* Stand-in for the native GUID structure (no Windows here): keeps the identifier as its canonical
   "{XXXXXXXX-XXXX-XXXX-XXXX-XXXXXXXXXXXX}" text. */
package com.jniwrapper.win32.com.types;

import com.jniwrapper.Parameter;

public class GUID extends Parameter
{
    private static final String NULL_GUID = "{00000000-0000-0000-0000-000000000000}";

    private String value = NULL_GUID;

    public GUID()
    {
    }

    public GUID(String guid)
    {
        setValue(guid);
    }

    public GUID(GUID guid)
    {
        this(guid.toString());
    }

    public void setValue(String guid)
    {
        value = normalize(guid);
    }

    static String normalize(String guid)
    {
        if (guid == null)
        {
            throw new IllegalArgumentException("GUID string is null");
        }
        String s = guid.trim();
        if (s.startsWith("{") && s.endsWith("}"))
        {
            s = s.substring(1, s.length() - 1);
        }
        if (s.length() != 36 || s.charAt(8) != '-' || s.charAt(13) != '-' || s.charAt(18) != '-' || s.charAt(23) != '-')
        {
            throw new IllegalArgumentException("Not a GUID: " + guid);
        }
        for (int i = 0; i < s.length(); i++)
        {
            char c = s.charAt(i);
            if (c != '-' && Character.digit(c, 16) < 0)
            {
                throw new IllegalArgumentException("Not a GUID: " + guid);
            }
        }
        return "{" + s.toUpperCase() + "}";
    }

    /**
     * The 16 returned is the size of the native GUID structure, but this stub holds no such bytes,
     * only the identifier text.
     */
    public int getLength()
    {
        return 16;
    }

    public boolean equals(Object o)
    {
        return o instanceof GUID && value.equals(((GUID) o).value);
    }

    public int hashCode()
    {
        return value.hashCode();
    }

    public String toString()
    {
        return value;
    }

    public Object clone()
    {
        return new GUID(this);
    }
}
