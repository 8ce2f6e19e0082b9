/* Stand-in for the COM IOleControl interface (no Windows here): implemented by the stand-in COM objects and by Java COM servers. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IOleControl extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{B196B288-BAB4-101A-B69C-00AA00341D07}";

    void onAmbientPropertyChange(DispID dispID) throws ComException;
}
