/* Stand-in for the browser's IHTMLFormElement COM interface (no Windows here): the Java methods the project calls on
   a FORM element; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLFormElement extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F1F7-98B5-11CF-BB82-00AA00BDCE0B}";

    BStr getAction() throws ComException;

    BStr getMethod() throws ComException;

    BStr getTarget() throws ComException;

    BStr getName() throws ComException;

    void submit() throws ComException;

    void reset() throws ComException;

    IDispatch item(Variant name, Variant index) throws ComException;
}
