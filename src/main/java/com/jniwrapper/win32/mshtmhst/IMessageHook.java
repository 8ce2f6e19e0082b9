/*
 * COM callback interface whose message method receives a window handle, message data, time and
 * point as seven Int32 values; setWindowsHook takes an object of this type.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IMessageHook extends IUnknown
{
    public static final String INTERFACE_IDENTIFIER = "{EF191B2A-452F-42A3-9B4B-D2399A3D7DE0}";

    void message(Int32 hWnd, Int32 nMessage, Int32 wParam, Int32 lParam, Int32 nTime, Int32 x, Int32 y) throws ComException;
}
