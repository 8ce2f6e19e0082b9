/* Stand-in for the browser's IHTMLElement2 COM interface (no Windows here): the Java methods the project calls on
   an HTML element (events, scrolling); the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLElement2 extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F434-98B5-11CF-BB82-00AA00BDCE0B}";

    void focus() throws ComException;

    VariantBool attachEvent(BStr event, IDispatch pDisp) throws ComException;

    void detachEvent(BStr event, IDispatch pDisp) throws ComException;

    IHTMLCurrentStyle getCurrentStyle() throws ComException;

    Int32 getScrollHeight() throws ComException;

    Int32 getScrollWidth() throws ComException;

    void setScrollTop(Int32 p) throws ComException;

    Int32 getScrollTop() throws ComException;

    void setScrollLeft(Int32 p) throws ComException;

    Int32 getScrollLeft() throws ComException;

    void setDir(BStr v) throws ComException;

    BStr getDir() throws ComException;

    BStr getTagUrn() throws ComException;

    IHTMLElementCollection getElementsByTagName(BStr v) throws ComException;
}
