/* Stand-in for the native EXCEPINFO structure (no Windows here): passed along IDispatch calls, nothing fills it. */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

public class ExcepInfo extends Parameter
{
    public ExcepInfo()
    {
    }

    /**
     * Size of the EXCEPINFO structure.
     */
    public int getLength()
    {
        return 32;
    }

    public Object clone()
    {
        return new ExcepInfo();
    }
}
