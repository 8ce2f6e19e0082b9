package com.jniwrapper.win32.ie.dom;

/**
 * A <code>checkbox</code> or <code>radio</code> input.
 */
public interface CheckControl extends HTMLElement
{
    boolean isChecked();

    void setChecked(boolean checked);
}
