/* Stand-in for the browser application's COM class (InternetExplorer coclass, no Windows here): its CLSID, which
   the stand-in class table maps to StandInInternetExplorer. */
package com.jniwrapper.win32.shdocvw;

import com.jniwrapper.win32.com.types.CLSID;

public class InternetExplorer
{
    public static final CLSID CLASS_ID = CLSID.create("{0002DF01-0000-0000-C000-000000000046}");

    private InternetExplorer()
    {
    }
}
