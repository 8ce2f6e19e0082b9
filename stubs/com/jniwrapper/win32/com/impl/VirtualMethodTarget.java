/* Stand-in hook for the native virtual-table call (no Windows here): a Java peer that plays a COM object can
   receive the raw vtable calls made by the interface wrappers. */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.win32.com.ComException;

public interface VirtualMethodTarget
{
    /**
     * Called for the vtable slot of the wrapper's interface; out-parameters are filled in place.
     */
    void invokeVirtualMethod(int slot, Parameter[] params) throws ComException;
}
