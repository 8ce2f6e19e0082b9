/* Stand-in for the browser's IHTMLNamespace COM interface (no Windows here): the Java methods the project calls on
   an XML namespace declared in the document; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLNamespace extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F6BB-98B5-11CF-BB82-00AA00BDCE0B}";

    BStr getName() throws ComException;

    BStr getUrn() throws ComException;
}
