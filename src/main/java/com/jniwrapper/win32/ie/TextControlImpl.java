/*
 * Reads and writes a text control's contents through its "value" attribute, using the inherited
 * attribute accessors.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.ie.dom.TextControl;

/**
 * TextBox Implementation class
 * 
 */
public class TextControlImpl extends BaseHtmlElement implements TextControl {

    public TextControlImpl(IDispatch element, WebBrowser browser) {
        super(element, browser);
    }

    public void setValue(String value) {
        setAttribute("value", value);
    }

    public String getValue() {
        return getAttribute("value");
    }
}
