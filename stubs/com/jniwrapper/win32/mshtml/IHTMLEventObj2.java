/* Stand-in for the browser's IHTMLEventObj2 COM interface (no Windows here): the Java methods the project calls on
   an event object (writable); the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLEventObj2 extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F48B-98B5-11CF-BB82-00AA00BDCE0B}";

    void setAttribute(BStr strAttributeName, Variant attributeValue, Int32 lFlags) throws ComException;

    Variant getAttribute(BStr strAttributeName, Int32 lFlags) throws ComException;

    VariantBool removeAttribute(BStr strAttributeName, Int32 lFlags) throws ComException;

    void setAltKey(VariantBool v) throws ComException;

    void setCtrlKey(VariantBool v) throws ComException;

    void setShiftKey(VariantBool v) throws ComException;

    void setButton(Int32 v) throws ComException;

    void setType(BStr v) throws ComException;

    void setClientX(Int32 v) throws ComException;

    void setClientY(Int32 v) throws ComException;

}
