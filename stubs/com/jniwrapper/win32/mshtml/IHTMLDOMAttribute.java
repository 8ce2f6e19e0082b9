/* Stand-in for the browser's IHTMLDOMAttribute COM interface (no Windows here): the Java methods the project calls on
   an attribute node; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLDOMAttribute extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F4B0-98B5-11CF-BB82-00AA00BDCE0B}";

    BStr getNodeName() throws ComException;

    void setNodeValue(Variant v) throws ComException;

    Variant getNodeValue() throws ComException;

    VariantBool getSpecified() throws ComException;
}
