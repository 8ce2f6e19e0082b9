/* Stand-in for the browser's IShellWindows COM interface (no Windows here): the Java methods the project calls on
   the list of open browser windows; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.shdocvw;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdID;

public interface IShellWindows extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{85CB6900-4D95-11CF-960C-0080C7F4EE85}";

    Int32 getCount() throws ComException;

    IDispatch item(Variant index) throws ComException;
}
