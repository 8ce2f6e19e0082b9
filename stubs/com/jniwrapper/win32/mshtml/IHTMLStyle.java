/* Stand-in for the browser's IHTMLStyle COM interface (no Windows here): the Java methods the project calls on
   the inline style of an element; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLStyle extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F25E-98B5-11CF-BB82-00AA00BDCE0B}";

    void setAttribute(BStr strAttributeName, Variant attributeValue, Int32 lFlags) throws ComException;

    Variant getAttribute(BStr strAttributeName, Int32 lFlags) throws ComException;

    VariantBool removeAttribute(BStr strAttributeName, Int32 lFlags) throws ComException;

}
