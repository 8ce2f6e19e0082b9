/* Stand-in for the native bridge's User32 function cache (no Windows here): user32 functions
   implemented in com.jniwrapper.lib.User32Library. */
package com.jniwrapper.win32.ui;

import com.jniwrapper.win32.WinFunctionCache;

public final class User32 extends WinFunctionCache
{
    private static final User32 instance = new User32();

    private User32()
    {
        super("user32");
    }

    public static User32 getInstance()
    {
        return instance;
    }
}
