/*
 * COM interface binding that extends IProxyStubControl with calls for starting a server by class
 * ID, message hooks, accelerator callbacks, exit behaviour, drawing, and a set of internet and
 * HTTP operations. Handles travel as Int32 values: internetOpen returns one that internetConnect
 * and the option calls accept as hInternet, internetConnect returns the hConnect that
 * httpOpenRequest accepts, httpOpenRequest returns the hRequest for httpSendRequest, and
 * internetCloseHandle takes an Int32 handle. Register methods return UInt32 values of the type
 * their revoke methods expect, and every method declares ComException.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.Size;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.GUID;

public interface IIsolatedProcessControl extends IProxyStubControl
{
    public static final String INTERFACE_IDENTIFIER = "{C975103B-EA39-4ACB-BF87-DCCD392EF9A7}";

    IUnknown startServer(GUID clsid) throws ComException;

    void setStopProcessEventName(BStr bstrEventName) throws ComException;

    void setParentProcessID(Int32 dwPID) throws ComException;

    /**
     * The returned UInt32 has the type revokeMessageHook takes as its cookie.
     */
    UInt32 registerMessageHook(Int32 dwThreadId, Int32 dwHookType, IUnknown pUnkForConnection) throws ComException;

    void revokeMessageHook(UInt32 dwCookie) throws ComException;

    /**
     * Paired with revokeTranslateAcceleratorCallback, whose UInt32 cookie parameter matches this
     * result type.
     */
    UInt32 registerTranslateAcceleratorCallback(Int32 dwThreadId, Int32 dwFlags, IUnknown pUnkForConnection) throws ComException;

    void revokeTranslateAcceleratorCallback(UInt32 dwCookie) throws ComException;

    /**
     * Getter and setter share the VariantBool type, so a value read here can be passed straight
     * back to setFailSilently.
     */
    VariantBool getFailSilently() throws ComException;

    void setFailSilently(VariantBool pbFailSilently) throws ComException;

    VariantBool getKillSelfAtExit() throws ComException;

    void setKillSelfAtExit(VariantBool pbKillSelfAtExit) throws ComException;

    Variant getLoadedModulesList() throws ComException;

    void carefulUnloadDllOnExit(BStr bstrModuleName) throws ComException;

    Variant oleDraw(IUnknown pUnknown, Int32 dwDrawAspect, Rect rect, Size size) throws ComException;

    Int32 internetOpen(BStr szAgent, UInt32 dwAccessType, BStr szProxy, BStr szProxyBypass, UInt32 dwFlags) throws ComException;

    UInt32 internetQueryDWORDOption(Int32 hInternet, UInt32 dwOption) throws ComException;

    void internetSetDWORDOption(Int32 hInternet, UInt32 dwOption, UInt32 dwValue) throws ComException;

    /**
     * Options and their values travel as Variant objects beside a UInt32 error slot; the setter
     * below has the same parameter list.
     */
    void internetQueryPerConnectionOptions(Int32 hInternet, BStr connectionName, Variant options, Variant optionValues, UInt32 error) throws ComException;

    void internetSetPerConnectionOptions(Int32 hInternet, BStr connectionName, Variant options, Variant optionValues, UInt32 error) throws ComException;

    Int32 internetConnect(Int32 hInternet, BStr szServerName, UInt32 dwServerPort, BStr szUserName, BStr szPassword, UInt32 dwService, UInt32 dwFlags, UInt32 dwContext) throws ComException;

    Int32 httpOpenRequest(Int32 hConnect, BStr szVerb, BStr szObjectName, BStr szVersion, BStr szReferrer, Variant acceptTypes, UInt32 dwFlags, UInt32 dwContext) throws ComException;

    void httpSendRequest(Int32 hRequest, BStr szHeaders, Variant Optional) throws ComException;

    void internetSetCookie(BStr szUrl, BStr szCookieName, BStr szCookieData) throws ComException;

    BStr internetGetCookie(BStr szUrl, BStr szCookieName) throws ComException;

    void internetCloseHandle(Int32 hInternetHandle) throws ComException;

    /**
     * The hook installed here is removed by passing the returned hook handle to unhookWindowsHook.
     */
    Int setWindowsHook(Int nFilterType, Int dwThread, IMessageHook pMessageHook) throws ComException;

    void unhookWindowsHook(Int hHook) throws ComException;

    void installMessageFilter(VariantBool bInstall) throws ComException;

    /**
     * Position and size use the Int wrapper, while the window handle and repaint flag use Int32.
     */
    void asyncMoveWindow(Int32 hWnd, Int X, Int Y, Int nWidth, Int nHeight, Int32 nRepaint) throws ComException;
}
