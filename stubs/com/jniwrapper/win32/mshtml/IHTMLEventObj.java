/* Stand-in for the browser's IHTMLEventObj COM interface (no Windows here): the Java methods the project calls on
   an event object; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * Declares only part of MSHTML's IHTMLEventObj interface; its fromElement, toElement, reason,
 * qualifier and srcFilter members are absent here.
 */
public interface IHTMLEventObj extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F32D-98B5-11CF-BB82-00AA00BDCE0B}";

    IHTMLElement getSrcElement() throws ComException;

    VariantBool getAltKey() throws ComException;

    VariantBool getCtrlKey() throws ComException;

    VariantBool getShiftKey() throws ComException;

    void setReturnValue(Variant v) throws ComException;

    Variant getReturnValue() throws ComException;

    void setCancelBubble(VariantBool v) throws ComException;

    VariantBool getCancelBubble() throws ComException;

    void setKeyCode(Int32 v) throws ComException;

    Int32 getKeyCode() throws ComException;

    Int32 getButton() throws ComException;

    BStr getType() throws ComException;

    Int32 getX() throws ComException;

    Int32 getY() throws ComException;

    Int32 getClientX() throws ComException;

    Int32 getClientY() throws ComException;

    Int32 getOffsetX() throws ComException;

    Int32 getOffsetY() throws ComException;

    Int32 getScreenX() throws ComException;

    Int32 getScreenY() throws ComException;

}
