/* Stand-in for the browser's IWebBrowser2 COM interface (no Windows here): the Java methods the project calls on
   the web browser control and the browser application; the stand-in browser's node/document/window objects implement it. */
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

/**
 * Declares only part of IWebBrowser2: the COM interface also defines Navigate, LocationName,
 * StatusText, Offline, PutProperty and other members, which this stub lacks.
 */
public interface IWebBrowser2 extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{D30C1661-CDAF-11D0-8A3E-00C04FC9E26E}";

    void goBack() throws ComException;

    void goForward() throws ComException;

    void goHome() throws ComException;

    void refresh() throws ComException;

    void stop() throws ComException;

    IDispatch getApplication() throws ComException;

    IDispatch getDocument() throws ComException;

    Int32 getLeft() throws ComException;

    Int32 getTop() throws ComException;

    Int32 getWidth() throws ComException;

    Int32 getHeight() throws ComException;

    BStr getLocationURL() throws ComException;

    VariantBool getBusy() throws ComException;

    BStr getType() throws ComException;

    void quit() throws ComException;

    Int32 getHWND() throws ComException;

    void setVisible(VariantBool v) throws ComException;

    VariantBool getVisible() throws ComException;

    void navigate2(Variant url, Variant flags, Variant targetFrameName, Variant postData, Variant headers) throws ComException;

    void execWB(OleCmdID cmdID, OleCmdExecOpt cmdexecopt, Variant pvaIn, Variant pvaOut) throws ComException;

    Int32 getReadyState() throws ComException;

    void setSilent(VariantBool v) throws ComException;

    VariantBool getSilent() throws ComException;

    void setRegisterAsBrowser(VariantBool v) throws ComException;

}
