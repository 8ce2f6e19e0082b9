package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.ie.dom.CheckControl;

/**
 * Checkbox and radio input implementation class
 */
public class CheckBoxElement extends BaseHtmlElement implements CheckControl {

    public CheckBoxElement(IDispatch element, WebBrowser browser) {
        super(element, browser);
    }

    /**
     * The state is read from the element's "checked" property.
     */
    public boolean isChecked() {
        return "true".equalsIgnoreCase(getAttribute("checked"));
    }

    public void setChecked(boolean checked) {
        setAttribute("checked", checked ? "true" : "false");
    }
}
