package com.jniwrapper.win32.ie.dom;

/**
 * An <code>OPTION</code> of a select element.
 */
public interface OptionElement extends HTMLElement
{
    /**
     * Makes this option the selected one.
     */
    void select();
}
