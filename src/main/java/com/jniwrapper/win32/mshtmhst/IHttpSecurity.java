/*
 * Extends IWindowForBindingUI with a callback that gets a numeric security problem code.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComException;

public interface IHttpSecurity extends IWindowForBindingUI {
    String INTERFACE_IDENTIFIER = "{79EAC9D7-BAFA-11CE-8C82-00AA004BA90B}";

    void onSecurityProblem(UInt32 dwProblem) throws ComException;
}
