/* Stand-in for the COM IViewObject interface (no Windows here): a stand-in object draws itself into the device context (blank image of the asked size). */
package com.jniwrapper.win32.ole;

import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.gdi.DC;
import com.jniwrapper.win32.ole.types.DvAspect;

public interface IViewObject extends IUnknown
{
    String INTERFACE_IDENTIFIER = "{0000010D-0000-0000-C000-000000000046}";

    void draw(DvAspect drawAspect, DC hdcDraw, Rect bounds) throws ComException;
}
