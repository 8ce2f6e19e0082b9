/* Stand-in for the native bridge's library loader (no Windows here): finds the bridge's native
   library. The bridge's own native code is this stand-in, so its place is where the stand-in's
   classes were loaded from. */
package com.jniwrapper;

import java.io.File;

public class DefaultLibraryLoader
{
    static final DefaultLibraryLoader INSTANCE = new DefaultLibraryLoader();

    /** Returns the named library's file beside the stand-in's classes, or null when their place is unknown. */
    public File findLibrary(String name)
    {
        try
        {
            File codeSource = new File(Library.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return new File(codeSource.isDirectory() ? codeSource : codeSource.getParentFile(), System.mapLibraryName(name));
        }
        catch (Exception e)
        {
            return null;
        }
    }
}
