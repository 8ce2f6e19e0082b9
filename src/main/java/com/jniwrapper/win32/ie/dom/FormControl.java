package com.jniwrapper.win32.ie.dom;

/**
 * Any other <code>INPUT</code> element (button, submit, reset, image ...).
 */
public interface FormControl extends HTMLElement
{
}
