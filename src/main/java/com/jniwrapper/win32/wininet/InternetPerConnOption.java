package com.jniwrapper.win32.wininet;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Str;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

/**
 * INTERNET_PER_CONN_OPTION: an option id and a value union. The union holds either a DWORD
 * (flag options) or a string pointer (server, bypass list, autoconfig URL), so the second member
 * of the layout is whichever of the two was set last.
 */
public class InternetPerConnOption extends Structure
{
    private UInt32 dwOption = new UInt32();
    private UInt32 dwValue = new UInt32();
    private Pointer pszValue = new Pointer(new Str());

    public InternetPerConnOption()
    {
        init(new Parameter[] {dwOption, dwValue}, (short)4);
    }

    public void setOption(long option)
    {
        dwOption.setValue(option);
    }

    public long getDwValue()
    {
        return dwValue.getValue();
    }

    public void setDwValue(long value)
    {
        dwValue.setValue(value);
        init(new Parameter[] {dwOption, dwValue}, (short)4);
    }

    /**
     * Returns the string that the pointer refers to; an empty pointer reads as "".
     */
    public String getStringValue()
    {
        return pszValue.isNull() ? "" : pszValue.getReferencedObject().toString();
    }

    /**
     * A null value leaves an empty string for an option query to fill.
     */
    public void setStringValue(String value)
    {
        pszValue = new Pointer(value == null ? new Str() : new Str(value));
        init(new Parameter[] {dwOption, pszValue}, (short)4);
    }
}
