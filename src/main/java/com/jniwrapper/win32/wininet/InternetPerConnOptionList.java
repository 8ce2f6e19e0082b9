/*
 * Holds a per-connection option list as a native structure of five members: size, connection-name
 * pointer, option count, option error and a pointer to the option array. Setting either pointer
 * builds a new Pointer object, so initParameters runs again to put that object into the layout.
 * Numeric setters change their member in place and need no re-layout.
 */
package com.jniwrapper.win32.wininet;

import com.jniwrapper.ComplexArray;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Str;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

/**
 * INTERNET_PER_CONN_OPTION_LIST, passed to InternetQueryOption / InternetSetOption with
 * INTERNET_OPTION_PER_CONNECTION_OPTION. A null connection name means the LAN connection.
 */
public class InternetPerConnOptionList extends Structure
{
    private UInt32 dwSize = new UInt32();
    /**
     * Starts as a null pointer, and setConnection(null) restores that state.
     */
    private Pointer pszConnection = new Pointer(null, true);
    private UInt32 dwOptionCount = new UInt32();
    private UInt32 dwOptionError = new UInt32();
    private Pointer pOptions = new Pointer(null, true);

    public InternetPerConnOptionList()
    {
        initParameters();
    }

    private void initParameters()
    {
        init(new Parameter[] {dwSize, pszConnection, dwOptionCount, dwOptionError, pOptions}, (short)4);
    }

    public long getSize()
    {
        return dwSize.getValue();
    }

    public void setSize(long size)
    {
        dwSize.setValue(size);
    }

    public void setConnection(String connection)
    {
        pszConnection = connection == null ? new Pointer(null, true) : new Pointer(new Str(connection));
        initParameters();
    }

    public void setOptionCount(long optionCount)
    {
        dwOptionCount.setValue(optionCount);
    }

    public void setOptionError(long optionError)
    {
        dwOptionError.setValue(optionError);
    }

    public void setOptions(InternetPerConnOption[] options)
    {
        // The count is not taken from this array; callers set it separately through
        // setOptionCount.
        pOptions = new Pointer(new ComplexArray(options));
        initParameters();
    }
}
