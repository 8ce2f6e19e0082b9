/* Stand-in for the browser's IHTMLWindow3 COM interface (no Windows here): the Java methods the project calls on
   the script window (event attachment); the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLWindow3 extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F4AE-98B5-11CF-BB82-00AA00BDCE0B}";

    VariantBool attachEvent(BStr event, IDispatch pDisp) throws ComException;

    void detachEvent(BStr event, IDispatch pDisp) throws ComException;
}
