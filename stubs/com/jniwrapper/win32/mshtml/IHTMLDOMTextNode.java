/* Stand-in for the browser's IHTMLDOMTextNode COM interface (no Windows here): the Java methods the project calls on
   a text node; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLDOMTextNode extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F4B1-98B5-11CF-BB82-00AA00BDCE0B}";

    void setData(BStr v) throws ComException;

    BStr getData() throws ComException;

}
