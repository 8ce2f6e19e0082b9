/*
 * Java view of a COM interface that moves and resizes a window. The To methods take absolute
 * values and the By methods take offsets from the current position or size.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLOMWindowServices extends IUnknown {
    String INTERFACE_IDENTIFIER = "{3050F5FC-98B5-11CF-BB82-00AA00BDCE0B}";

    void moveTo(Int32 x, Int32 y) throws ComException;

    void moveBy(Int32 x, Int32 y) throws ComException;

    void resizeTo(Int32 x, Int32 y) throws ComException;

    void resizeBy(Int32 x, Int32 y) throws ComException;

}
