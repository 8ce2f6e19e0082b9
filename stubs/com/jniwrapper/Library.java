/* Stand-in for the native bridge's Library (no Windows here): a library name bound to its Java
   implementation in com.jniwrapper.lib; a library or function without one throws
   UnsupportedOperationException naming it when called. */
package com.jniwrapper;

import java.io.File;

import com.jniwrapper.lib.StandInLibrary;

public class Library
{
    /** Base name of the bridge's own native library. */
    public static final String NATIVE_CODE = "nativebridge";
    /** File name of the bridge's own native library. */
    public static final String NATIVE_NAME = System.mapLibraryName(NATIVE_CODE);

    private final String name;
    private final StandInLibrary implementation;

    /** @param name a library name such as "wininet", or the path of a DLL */
    public Library(String name)
    {
        this.name = name;
        String base = new File(name).getName().toLowerCase();
        if (base.endsWith(".dll"))
        {
            base = base.substring(0, base.length() - 4);
        }
        implementation = StandInLibrary.forName(base);
    }

    public static DefaultLibraryLoader getDefaultLibraryLoader()
    {
        return DefaultLibraryLoader.INSTANCE;
    }

    public Function getFunction(String functionName)
    {
        return new Function(this, functionName);
    }

    long call(String functionName, Parameter returnValue, Parameter[] parameters)
    {
        if (implementation == null)
        {
            throw new UnsupportedOperationException(name + "!" + functionName);
        }
        return implementation.invoke(functionName, returnValue, parameters);
    }
}
