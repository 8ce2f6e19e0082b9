/* Stand-in for the COM IOleClientSite interface (no Windows here): implemented by the stand-in COM objects and by Java COM servers. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IMoniker;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.ole.types.OleGetMoniker;
import com.jniwrapper.win32.ole.types.OleWhichMk;

public interface IOleClientSite extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{00000118-0000-0000-C000-000000000046}";

    void saveObject() throws ComException;

    IMoniker getMoniker(OleGetMoniker assign, OleWhichMk whichMoniker) throws ComException;

    IOleContainer getContainer() throws ComException;

    void showObject() throws ComException;

    void onShowWindow(VariantBool show) throws ComException;

    void requestNewObjectLayout() throws ComException;
}
