/* Stand-in for the browser's IHTMLDocument3 COM interface (no Windows here): the Java methods the project calls on
   the HTML document (DOM level methods); the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLDocument3 extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F485-98B5-11CF-BB82-00AA00BDCE0B}";

    IHTMLElement getDocumentElement() throws ComException;

    VariantBool attachEvent(BStr event, IDispatch pDisp) throws ComException;

    void detachEvent(BStr event, IDispatch pDisp) throws ComException;

    IHTMLDOMNode createTextNode(BStr text) throws ComException;

    IHTMLElementCollection getElementsByName(BStr v) throws ComException;

    IHTMLElement getElementById(BStr v) throws ComException;

    IHTMLElementCollection getElementsByTagName(BStr v) throws ComException;

    IHTMLDocument2 createDocumentFragment() throws ComException;
}
