package com.jniwrapper.win32.ie.dom;

/**
 * Implemented by every DOM object the library hands out: gives access to the wrapper object
 * behind the proxy.
 */
public interface WrappedObject
{
    /**
     * @return the wrapper object that carries out the calls of this object
     */
    Object unwrap();
}
