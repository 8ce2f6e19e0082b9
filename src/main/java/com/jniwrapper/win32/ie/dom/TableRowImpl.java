/*
 * Exposes a native table row as a TableRow, resolving the row interface lazily from the dispatch
 * peer and caching it. Cells are inserted, deleted and listed through that interface, and new
 * cells and cell lists are wrapped by the DOM factory.
 */
package com.jniwrapper.win32.ie.dom;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.ie.BaseHtmlElement;
import com.jniwrapper.win32.ie.WebBrowser;
import com.jniwrapper.win32.mshtml.IHTMLElementCollection;
import com.jniwrapper.win32.mshtml.IHTMLTableRow;
import com.jniwrapper.win32.mshtml.impl.IHTMLTableRowImpl;

import java.util.List;

public class TableRowImpl extends BaseHtmlElement implements TableRow
{
    private IHTMLTableRow row;

    public TableRowImpl(IDispatch nativeElement, WebBrowser browser)
    {
        super(nativeElement, browser);
    }

    private IHTMLTableRow getRow()
    {
        // Resolution happens once; later calls return the cached row.
        if (row == null)
        {
            // Unlike TableImpl, the direct cast is done outside runOnOleThread, and only wrapping goes
            // through it.
            if (dispatch instanceof IHTMLTableRow)
            {
                row = (IHTMLTableRow)dispatch;
            }
            else
            {
                runOnOleThread(new Runnable()
                {
                    public void run()
                    {
                        row = new IHTMLTableRowImpl(dispatch);
                    }
                });
            }
        }

        return row;
    }

    public TableCell createCell(int index)
    {
        IDispatch cellDispatch = getRow().insertCell(new Int32(index));
        // The cast relies on the factory producing a TableCell for a cell peer.
        return (TableCell)getDomFactory().createElement(cellDispatch);
    }

    public TableCell createCell()
    {
        // -1 appends the new cell after the last one, following the DOM insertCell convention.
        return createCell(-1);
    }

    public void deleteCell(int index)
    {
        getRow().deleteCell(new Int32(index));
    }

    public void deleteCell()
    {
        // -1 removes the last cell, following the DOM deleteCell convention.
        deleteCell(-1);
    }

    public List getCells()
    {
        IHTMLElementCollection cells = getRow().getCells();
        return getDomFactory().createElementList(cells);
    }
}
