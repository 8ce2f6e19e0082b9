/*
 * COM interface binding whose one method takes a reason GUID and a Wnd wrapper.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.ui.Wnd;

public interface IWindowForBindingUI extends IUnknown
{
    public static final String INTERFACE_IDENTIFIER = "{79eac9d5-bafa-11ce-8c82-00aa004ba90b}";

    void getWindow(GUID rguidReason, Wnd phwnd) throws ComException;
}
