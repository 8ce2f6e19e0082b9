/* Stand-in for the browser's IHTMLNamespaceCollection COM interface (no Windows here): the Java methods the project calls on
   the XML namespaces of the document; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLNamespaceCollection extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F6B8-98B5-11CF-BB82-00AA00BDCE0B}";

    Int32 invokeGetLength() throws ComException;

    IDispatch item(Variant index) throws ComException;
}
