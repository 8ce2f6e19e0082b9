/* Stand-in for the native bridge's FunctionName (no Windows here): the name of a Win32 function;
   the stand-in libraries are looked up by this plain name. */
package com.jniwrapper.win32;

public class FunctionName
{
    private final String name;

    public FunctionName(String name)
    {
        this.name = name;
    }

    public String getName()
    {
        return name;
    }

    public String toString()
    {
        return name;
    }
}
