package com.jniwrapper.win32.ie.dom;

import java.util.List;

/**
 * A <code>FORM</code> element.
 */
public interface HTMLForm extends HTMLElement
{
    /**
     * @return the input, select, textarea and button elements of the form
     */
    List getControls();

    String getMethod();

    String getAction();

    void reset();

    void submit();
}
