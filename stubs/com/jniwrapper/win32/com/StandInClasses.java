/* Stand-in for the COM class registry (no Windows here): maps the CLSIDs (and ProgIDs) the project creates to
   the Java classes that play those COM classes; they are instantiated by reflection. */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.com.types.CLSID;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

public final class StandInClasses
{
    private static final int REGDB_E_CLASSNOTREG = 0x80040154;
    private static final int CO_E_CLASSSTRING = 0x800401F3;

    private static final Map<String, String> CLASSES = new HashMap<String, String>();
    private static final Map<String, String> PROG_IDS = new HashMap<String, String>();

    static
    {
        // Shell.Explorer.2, the WebBrowser control
        CLASSES.put("{8856F961-340A-11D0-A96B-00C04FD705A2}", "com.jniwrapper.win32.shdocvw.StandInWebBrowser");
        // InternetExplorer application
        CLASSES.put("{0002DF01-0000-0000-C000-000000000046}", "com.jniwrapper.win32.shdocvw.StandInInternetExplorer");
        // ShellWindows
        CLASSES.put("{9BA05972-F6A8-11CF-A442-00A0C90A8F39}", "com.jniwrapper.win32.shdocvw.StandInShellWindows");
        // UrlHistory
        CLASSES.put("{3C374A40-BAE4-11CF-BF7D-00AA006946EE}", "com.jniwrapper.win32.shdocvw.StandInUrlHistory");
        // WScript.Shell
        CLASSES.put("{72C24DD5-D70A-438B-8A42-98424B88AFB8}", "com.jniwrapper.win32.shdocvw.StandInShell");
        PROG_IDS.put("wscript.shell", "{72C24DD5-D70A-438B-8A42-98424B88AFB8}");
    }

    private StandInClasses()
    {
    }

    /**
     * A new instance of the class registered for the CLSID; REGDB_E_CLASSNOTREG when there is none.
     */
    public static Object create(CLSID clsid)
    {
        String key = clsid == null ? null : clsid.toString();
        String className = key == null ? null : CLASSES.get(key);
        if (className == null)
        {
            throw new ComException(REGDB_E_CLASSNOTREG, "Class not registered: " + key);
        }
        try
        {
            return Class.forName(className).getDeclaredConstructor().newInstance();
        }
        catch (InvocationTargetException e)
        {
            throw notRegistered(key, className, uncheckedCause(e));
        }
        catch (ReflectiveOperationException e)
        {
            throw notRegistered(key, className, e);
        }
    }

    /**
     * The cause of a failed reflective call; thrown again here when it is unchecked, else returned for the
     * caller to wrap.
     */
    public static Throwable uncheckedCause(InvocationTargetException e)
    {
        Throwable cause = e.getCause();
        if (cause instanceof RuntimeException)
        {
            throw (RuntimeException) cause;
        }
        if (cause instanceof Error)
        {
            throw (Error) cause;
        }
        return cause;
    }

    private static ComException notRegistered(String clsid, String className, Throwable cause)
    {
        ComException e = new ComException(REGDB_E_CLASSNOTREG, "Class not registered: " + clsid + " (" + className + ")");
        e.initCause(cause);
        return e;
    }

    /**
     * The CLSID text registered for the ProgID; CO_E_CLASSSTRING when there is none.
     */
    public static String clsidFromProgID(String progId)
    {
        String clsid = progId == null ? null : PROG_IDS.get(progId.toLowerCase());
        if (clsid == null)
        {
            throw new ComException(CO_E_CLASSSTRING, "Unknown ProgID: " + progId);
        }
        return clsid;
    }
}
