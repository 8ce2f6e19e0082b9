/*
 * Java view of a COM interface with one method that takes a parent window handle and two pointers
 * for a user name and password.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Pointer;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.ui.Wnd;

public interface IAuthenticate extends IUnknown {
    String INTERFACE_IDENTIFIER = "{79EAC9D0-BAF9-11CE-8C82-00AA004BA90B}";
    void authenticate(Wnd windowHandle, Pointer pszUsername, Pointer pszPassword) throws ComException;
}
