/*
 * Java view of a COM interface with one method that creates a binding for a URL within a bind
 * context, returned through the binding parameter.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.ole.IBindCtx;

public interface IBindProtocol extends IUnknown {
    public static final String INTERFACE_IDENTIFIER = "{79EAC9CD-BAF9-11CE-8C82-00AA004BA90B}";

    void createBinding(WideString url, IBindCtx bc, IBinding binding) throws ComException;
}
