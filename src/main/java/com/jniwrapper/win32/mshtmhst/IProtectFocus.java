/*
 * COM interface binding whose single method takes a Bool wrapper concerning whether focus may
 * change.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Bool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IProtectFocus extends IUnknown
{

    public static final String INTERFACE_IDENTIFIER = "{D81F90A3-8156-44F7-AD28-5ABB87003274}";

    void allowFocusChange(Bool pfAllow) throws ComException;
}
