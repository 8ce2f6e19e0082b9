/* Stand-in for the native bridge's DllVersionInfo (no Windows here): the version of a DLL file,
   read from its version resource (no DLL code runs here). */
package com.jniwrapper.win32.system;

import java.io.File;
import java.io.IOException;

import com.jniwrapper.win32.LastErrorException;

public class DllVersionInfo
{
    private static final int ERROR_MOD_NOT_FOUND = 126;

    private final int majorVersion;

    public DllVersionInfo(String dllPath)
    {
        try
        {
            majorVersion = new FileInformation(new File(dllPath)).getMajorVersion();
        }
        catch (IOException e)
        {
            throw new LastErrorException(ERROR_MOD_NOT_FOUND);
        }
    }

    public int getMajorVersion()
    {
        return majorVersion;
    }
}
