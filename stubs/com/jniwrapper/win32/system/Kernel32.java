/* Stand-in for the native bridge's Kernel32 helpers (no Windows here): ids of the running JVM
   process and thread. */
package com.jniwrapper.win32.system;

public final class Kernel32
{
    private Kernel32()
    {
    }

    public static int getCurrentProcessId()
    {
        return (int) ProcessHandle.current().pid();
    }

    public static int getCurrentThreadId()
    {
        return (int) Thread.currentThread().getId();
    }
}
