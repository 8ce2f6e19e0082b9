package com.jniwrapper.win32.ie.command;

import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.ole.types.OleCmdID;

public class PrintPreviewCommand extends BrowserCommand
{
    private String value;

    public PrintPreviewCommand()
    {
    }

    public PrintPreviewCommand(String value)
    {
        this.value = value;
    }

    public Object getId()
    {
        // OLECMDID_PRINTPREVIEW
        return new OleCmdID(7L);
    }

    public Object getParameter()
    {
        // A null value falls back to the base parameter instead of sending an empty Variant.
        if (value != null)
        {
            return new Variant(value);
        }

        return super.getParameter();
    }
}
