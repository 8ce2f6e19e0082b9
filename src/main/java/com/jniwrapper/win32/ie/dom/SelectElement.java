package com.jniwrapper.win32.ie.dom;

import java.util.List;

/**
 * A <code>SELECT</code> element.
 */
public interface SelectElement extends HTMLElement
{
    /**
     * @return the {@link OptionElement}s of the list
     */
    List getOptions();
}
