/* Stand-in for the COM IOleInPlaceUIWindow interface (no Windows here): implemented by the stand-in COM objects and by Java COM servers. */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.com.ComException;

public interface IOleInPlaceUIWindow extends IOleWindow
{
    String INTERFACE_IDENTIFIER = "{00000115-0000-0000-C000-000000000046}";

    Rect getBorder() throws ComException;

    void requestBorderSpace(Rect borderWidths) throws ComException;

    void setBorderSpace(Rect borderWidths) throws ComException;

    void setActiveObject(IOleInPlaceActiveObject activeObject, OleStr objectName) throws ComException;
}
