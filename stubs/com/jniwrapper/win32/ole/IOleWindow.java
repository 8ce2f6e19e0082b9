/* Stand-in for the COM IOleWindow interface (no Windows here): implemented by the stand-in COM objects and by Java COM servers. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IOleWindow extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{00000114-0000-0000-C000-000000000046}";

    Int32 getWindow() throws ComException;

    void contextSensitiveHelp(VariantBool enterMode) throws ComException;
}
