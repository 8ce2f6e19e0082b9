/* Stand-in for the ShellWindows COM class (no Windows here): creates the list of open browser windows, which the
   stand-in class table maps to StandInShellWindows. */
package com.jniwrapper.win32.shdocvw;

import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.shdocvw.impl.IShellWindowsImpl;

public class ShellWindows
{
    public static final CLSID CLASS_ID = CLSID.create("{9BA05972-F6A8-11CF-A442-00A0C90A8F39}");

    private ShellWindows()
    {
    }

    public static IShellWindows create(ClsCtx context)
    {
        return new IShellWindowsImpl(CLASS_ID, context);
    }
}
