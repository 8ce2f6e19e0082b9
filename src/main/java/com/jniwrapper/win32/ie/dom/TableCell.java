package com.jniwrapper.win32.ie.dom;

/**
 * A <code>TD</code> or <code>TH</code> element.
 */
public interface TableCell extends HTMLElement
{
}
