/* Stand-in for the COM IOleInPlaceSite interface (no Windows here): implemented by the stand-in COM objects and by Java COM servers. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.ole.types.OleInplaceFrameInfo;

public interface IOleInPlaceSite extends IOleWindow
{
    String INTERFACE_IDENTIFIER = "{00000119-0000-0000-C000-000000000046}";

    void canInPlaceActivate() throws ComException;

    void onInPlaceActivate() throws ComException;

    void onUIActivate() throws ComException;

    void getWindowContext(IOleInPlaceFrame ppFrame, IOleInPlaceUIWindow ppDoc, Rect lprcPosRect, Rect lprcClipRect, OleInplaceFrameInfo lpFrameInfo) throws ComException;

    void scroll(Int32 scrollExtantX, Int32 scrollExtantY) throws ComException;

    void onUIDeactivate(VariantBool undoable) throws ComException;

    void onInPlaceDeactivate() throws ComException;

    void discardUndoState() throws ComException;

    void deactivateAndUndo() throws ComException;

    void onPosRectChange(Rect lprcPosRect) throws ComException;
}
