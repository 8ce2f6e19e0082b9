/* Stand-in for the native bridge's library loader (no Windows here): finds a native library file
   on java.library.path. The bridge's own native code is this stand-in, so its place is where the
   stand-in's classes were loaded from. */
package com.jniwrapper;

import java.io.File;
import java.util.StringTokenizer;

public class DefaultLibraryLoader
{
    static final DefaultLibraryLoader INSTANCE = new DefaultLibraryLoader();

    /** Returns the file of the named library on java.library.path, or null when it is not there. */
    public File findLibrary(String name)
    {
        if (Library.NATIVE_CODE.equals(name))
        {
            try
            {
                File codeSource = new File(Library.class.getProtectionDomain().getCodeSource().getLocation().toURI());
                return new File(codeSource.isDirectory() ? codeSource : codeSource.getParentFile(), Library.NATIVE_NAME);
            }
            catch (Exception e)
            {
                return null;
            }
        }
        String path = System.getProperty("java.library.path", "");
        StringTokenizer dirs = new StringTokenizer(path, File.pathSeparator);
        while (dirs.hasMoreTokens())
        {
            File file = new File(dirs.nextToken(), System.mapLibraryName(name));
            if (file.isFile())
            {
                return file;
            }
        }
        return null;
    }
}
