package com.jniwrapper.win32.ie.dom;

/**
 * A text input (<code>text</code>, <code>password</code>, <code>file</code>, <code>hidden</code>)
 * or a <code>TEXTAREA</code>.
 */
public interface TextControl extends HTMLElement
{
    String getValue();

    void setValue(String value);
}
