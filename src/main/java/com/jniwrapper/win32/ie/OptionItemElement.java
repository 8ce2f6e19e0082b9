package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.ie.dom.OptionElement;

/**
 * Option of a select element implementation class
 */
public class OptionItemElement extends BaseHtmlElement implements OptionElement {

    public OptionItemElement(IDispatch element, WebBrowser browser) {
        super(element, browser);
    }

    /**
     * Sets the option's "selected" property, which makes it the selected item of its list.
     */
    public void select() {
        setAttribute("selected", "true");
    }
}
