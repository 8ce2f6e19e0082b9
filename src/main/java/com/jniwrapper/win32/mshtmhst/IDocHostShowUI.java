/*
 * Java view of the COM interface through which the browser asks its host to show message boxes and
 * help. Both methods report failure as ComException, and showMessage returns its answer through an
 * out parameter.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.Point;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.ui.Wnd;

public interface IDocHostShowUI extends IUnknown {
    /**
     * Interface id that COM matches when this interface is requested; it must equal the native one
     * exactly.
     */
    String INTERFACE_IDENTIFIER = "{C4D244B0-D43E-11CF-893B-00AA00BDCE1A}";

    /**
     * The button the user chose comes back in plResult.
     */
    void showMessage(Wnd hwnd, OleStr lpstrText, OleStr lpstrCaption, UInt32 dwType, OleStr lpstrHelpFile, UInt32 dwHelpContext, Int32 plResult) throws ComException;

    void showHelp(Wnd hwnd, OleStr pszHelpFile, UInt uCommand, UInt32 dwData, Point ptMouse, IDispatch pDispatchObjectHit) throws ComException;
}
