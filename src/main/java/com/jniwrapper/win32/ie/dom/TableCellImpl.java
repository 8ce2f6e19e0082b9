/*
 * Table cell element with no behaviour beyond the base HTML element, built from its native peer
 * and owning browser.
 */
package com.jniwrapper.win32.ie.dom;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.ie.BaseHtmlElement;
import com.jniwrapper.win32.ie.WebBrowser;

public class TableCellImpl extends BaseHtmlElement implements TableCell
{
    public TableCellImpl(IDispatch nativeElement, WebBrowser browser)
    {
        super(nativeElement, browser);
    }
}
