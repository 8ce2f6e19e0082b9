/* Stand-in for the browser's IHTMLFramesCollection2 COM interface (no Windows here): the Java methods the project calls on
   the frames of a window; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLFramesCollection2 extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{332C4426-26CB-11D0-B483-00C04FD90119}";

    Variant item(Variant pvarIndex) throws ComException;

    Int32 invokeGetLength() throws ComException;
}
