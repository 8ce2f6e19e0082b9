/* Stand-in for the browser's IHTMLDialog COM interface (no Windows here): the Java methods the project calls on
   a modal HTML dialog window; the stand-in browser's dialog (shdocvw.StandInWebBrowser) answers its vtable calls. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLDialog extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F216-98B5-11CF-BB82-00AA00BDCE0B}";

    void setDialogTop(Variant v) throws ComException;

    Variant getDialogTop() throws ComException;

    void setDialogLeft(Variant v) throws ComException;

    Variant getDialogLeft() throws ComException;

    void setDialogWidth(Variant v) throws ComException;

    Variant getDialogWidth() throws ComException;

    void setDialogHeight(Variant v) throws ComException;

    Variant getDialogHeight() throws ComException;

    Variant getDialogArguments() throws ComException;

    Variant getMenuArguments() throws ComException;

    void setReturnValue(Variant v) throws ComException;

    Variant getReturnValue() throws ComException;

    void close() throws ComException;

    BStr invokeToString() throws ComException;
}
