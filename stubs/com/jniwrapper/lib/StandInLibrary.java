/* Stand-in for native Windows libraries (no Windows here): base of the Java implementations of
   the library functions the project calls. */
package com.jniwrapper.lib;

import com.jniwrapper.Parameter;

public abstract class StandInLibrary
{
    /** Returns the Java implementation of the named library, or null when there is none. */
    public static StandInLibrary forName(String name)
    {
        if ("wininet".equals(name))
        {
            return Wininet.INSTANCE;
        }
        if ("urlmon".equals(name))
        {
            return Urlmon.INSTANCE;
        }
        if ("user32".equals(name))
        {
            return User32Library.INSTANCE;
        }
        if ("oleacc".equals(name))
        {
            return Oleacc.INSTANCE;
        }
        return null;
    }

    /**
     * Runs the named function. The "A"/"W" suffix of a character-set variant may be left out.
     * @return the last error code the call left
     */
    public final long invoke(String function, Parameter returnValue, Parameter[] args)
    {
        String name = function;
        if ((name.endsWith("W") || name.endsWith("A")) && !implemented(name))
        {
            name = name.substring(0, name.length() - 1);
        }
        if (!implemented(name))
        {
            throw new UnsupportedOperationException(function);
        }
        return call(name, returnValue, args);
    }

    protected abstract boolean implemented(String function);

    protected abstract long call(String function, Parameter returnValue, Parameter[] args);
}
