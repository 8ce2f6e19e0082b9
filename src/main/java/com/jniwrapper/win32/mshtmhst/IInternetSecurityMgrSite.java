/*
 * COM interface binding for the site object handed to IInternetSecurityManager.setSecuritySite,
 * exposing a window through a Wnd wrapper and a modeless switch passed as Int32.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.ui.Wnd;

public interface IInternetSecurityMgrSite extends IUnknown
{
    public static final String INTERFACE_IDENTIFIER = "{79EAC9ED-BAF9-11CE-8C82-00AA004BA90B}";

    void getWindow(Wnd phwnd) throws ComException;

    void enableModeless(Int32 fEnable) throws ComException;
}
