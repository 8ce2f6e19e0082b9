/* Stand-in for the native bridge's WinFunctionCache (no Windows here): a named library whose
   functions are looked up once and kept. */
package com.jniwrapper.win32;

import java.util.HashMap;
import java.util.Map;

import com.jniwrapper.Function;
import com.jniwrapper.Library;

public class WinFunctionCache
{
    private final Library library;
    private final Map functions = new HashMap();

    protected WinFunctionCache(String libraryName)
    {
        library = new Library(libraryName);
    }

    public synchronized Function getFunction(String name)
    {
        Function function = (Function) functions.get(name);
        if (function == null)
        {
            function = library.getFunction(name);
            functions.put(name, function);
        }
        return function;
    }
}
