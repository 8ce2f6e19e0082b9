package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.ie.dom.SelectElement;

import java.util.List;

public class HtmlSelectElement extends BaseHtmlElement implements SelectElement
{

    public HtmlSelectElement(IDispatch element, WebBrowser browser)
    {
        super(element, browser);
    }

    /**
     * Gets the list of Option objects that represents the OPTION items of the select element.
     *
     * @return the list of options
     */
    public List getOptions()
    {
        // This searches for descendant "option" elements and copies the collection into a
        // java.util.List.
        return HtmlCollections.toList(getElementsByTagName("option"));
    }
}
