/*
 * Exposes a native HTML table as a Table, resolving the table interface lazily from the element's
 * dispatch peer and caching it. Created rows and row lists are wrapped through the DOM factory.
 * Cell padding and spacing cross as COM variants: they are converted to strings, and their string
 * buffers are freed after use.
 */
package com.jniwrapper.win32.ie.dom;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.ie.BaseHtmlElement;
import com.jniwrapper.win32.ie.WebBrowser;
import com.jniwrapper.win32.mshtml.IHTMLElementCollection;
import com.jniwrapper.win32.mshtml.IHTMLTable;
import com.jniwrapper.win32.mshtml.impl.IHTMLTableImpl;

import java.util.List;

public class TableImpl extends BaseHtmlElement implements Table
{
    /**
     * COM VARTYPE code for a BSTR; variants of this type own a string buffer that must be
     * released.
     */
    private static final long VT_BSTR = 8L;

    private IHTMLTable table;

    public TableImpl(IDispatch nativeElement, WebBrowser browser)
    {
        super(nativeElement, browser);
    }

    private IHTMLTable getTable()
    {
        // Resolution happens once; later calls return the cached interface without touching the
        // OLE thread.
        if (table == null)
        {
            runOnOleThread(new Runnable()
            {
                public void run()
                {
                    // The peer is reused directly when it already implements IHTMLTable. Otherwise
                    // it is wrapped inside runOnOleThread.
                    if (dispatch instanceof IHTMLTable)
                    {
                        table = (IHTMLTable)dispatch;
                    }
                    else
                    {
                        table = new IHTMLTableImpl(dispatch);
                    }
                }
            });
        }

        return table;
    }

    public TableRow createRow(int index)
    {
        IDispatch rowDispatch = getTable().insertRow(new Int32(index));
        // The cast relies on the factory producing a TableRow for a row peer.
        return (TableRow)getDomFactory().createElement(rowDispatch);
    }

    public TableRow createRow()
    {
        // -1 follows the DOM insertRow convention of appending after the last row.
        return this.createRow(-1);
    }

    public void deleteRow(int index)
    {
        getTable().deleteRow(new Int32(index));
    }

    public void deleteRow()
    {
        // -1 follows the DOM deleteRow convention of removing the last row.
        this.deleteRow(-1);
    }

    public List getRows()
    {
        IHTMLElementCollection rows = getTable().getRows();
        return getDomFactory().createElementList(rows);
    }

    public String getCellPadding()
    {
        Variant padding = getTable().getCellPadding();

        // The value is read into a Java string before the BSTR is released, so the result stays
        // valid after the native buffer is freed. Non-string variants, such as a number, are
        // converted with toString and need no release.
        Object obj = padding.getValue();
        String result = obj != null ? obj.toString() : null;

        if (padding.getVt().getValue() == VT_BSTR)
        {
            releaseBStr(padding.getBstrVal());
        }

        return result;
    }

    public String getCellSpacing()
    {
        Variant spacing = getTable().getCellSpacing();

        Object obj = spacing.getValue();
        String result = obj != null ? obj.toString() : null;

        if (spacing.getVt().getValue() == VT_BSTR)
        {
            releaseBStr(spacing.getBstrVal());
        }

        return result;
    }

    public void setCellPadding(String padding)
    {
        if (padding != null)
        {
            // The Variant allocates a BSTR for the string, which is released after the setter
            // returns. A null argument is rejected rather than sent.
            Variant value = new Variant(padding);
            getTable().setCellPadding(value);

            if (value.getVt().getValue() == VT_BSTR)
            {
                releaseBStr(value.getBstrVal());
            }
        }
        else
        {
            throw new IllegalArgumentException("padding cannot be null.");
        }
    }


    public void setCellSpacing(String spacing)
    {
        if (spacing != null)
        {
            Variant value = new Variant(spacing);
            getTable().setCellSpacing(value);

            if (value.getVt().getValue() == VT_BSTR)
            {
                releaseBStr(value.getBstrVal());
            }
        }
        else
        {
            throw new IllegalArgumentException("spacing cannot be null.");
        }
    }
}
