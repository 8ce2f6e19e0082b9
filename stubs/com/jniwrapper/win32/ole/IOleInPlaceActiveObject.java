/* Stand-in for the COM IOleInPlaceActiveObject interface (no Windows here): implemented by the stand-in COM objects and by Java COM servers. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;

public interface IOleInPlaceActiveObject extends IOleWindow
{
    String INTERFACE_IDENTIFIER = "{00000117-0000-0000-C000-000000000046}";

    void onFrameWindowActivate(VariantBool activate) throws ComException;

    void onDocWindowActivate(VariantBool activate) throws ComException;
}
