/* Stand-in for the COM IOleInPlaceFrame interface (no Windows here): implemented by the stand-in COM objects and by Java COM servers. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.ole.types.OleMenuGroupWidths;

public interface IOleInPlaceFrame extends IOleInPlaceUIWindow
{
    String INTERFACE_IDENTIFIER = "{00000116-0000-0000-C000-000000000046}";

    void insertMenus(Int32 hmenuShared, OleMenuGroupWidths menuWidths) throws ComException;

    void setMenu(Int32 hmenuShared, Int32 holemenu, Int32 hwndActiveObject) throws ComException;

    void removeMenus(Int32 hmenuShared) throws ComException;

    void setStatusText(OleStr statusText) throws ComException;

    void enableModeless(VariantBool enable) throws ComException;

    void translateAccelerator(Msg lpmsg, Int16 wID) throws ComException;
}
