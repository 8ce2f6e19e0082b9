/* Stand-in for the native bridge's FileInformation (no Windows here): reads the version of a
   Windows executable file from the VS_FIXEDFILEINFO block of its version resource. */
package com.jniwrapper.win32.system;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

public class FileInformation
{
    private static final int SIGNATURE = 0xFEEF04BD;

    private final long fileVersionMS;

    public FileInformation(File file) throws IOException
    {
        byte[] bytes = Files.readAllBytes(file.toPath());
        for (int i = 0; i + 16 <= bytes.length; i += 4)
        {
            if (dword(bytes, i) == SIGNATURE)
            {
                // dwSignature, dwStrucVersion, dwFileVersionMS
                fileVersionMS = dword(bytes, i + 8) & 0xFFFFFFFFL;
                return;
            }
        }
        throw new IOException("No version information in " + file);
    }

    static int dword(byte[] b, int i)
    {
        return (b[i] & 0xFF) | (b[i + 1] & 0xFF) << 8 | (b[i + 2] & 0xFF) << 16 | (b[i + 3] & 0xFF) << 24;
    }

    public int getMajorVersion()
    {
        return (int) (fileVersionMS >>> 16);
    }
}
