/* Stand-in for the browser's IHTMLDocument COM interface (no Windows here): the Java methods the project calls on
   the HTML document (base interface); the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLDocument extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{626FC520-A41E-11CF-A731-00A0C9082637}";

}
