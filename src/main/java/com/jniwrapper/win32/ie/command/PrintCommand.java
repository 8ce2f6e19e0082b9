package com.jniwrapper.win32.ie.command;

import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.VarType;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdID;

/**
 * Browser command that prints the current page; header and footer, when either is set, are sent as
 * a two-element Variant array.
 */
public class PrintCommand extends BrowserCommand
{
    private boolean prompt;
    private String header;
    private String footer;

    {
        prompt = false;
    }

    public PrintCommand()
    {
    }

    public PrintCommand(boolean prompt)
    {
        setPrompt(prompt);
    }

    public Object getId()
    {
        // OLECMDID_PRINT
        return new OleCmdID(6L);
    }

    public Object getOption()
    {
        // 1 - prompt the user, 2 - do not prompt the user
        int flag = prompt ? 1 : 2;
        return new OleCmdExecOpt(flag);
    }

    public Object getParameter()
    {
        // Only when both are null does the base parameter go out; if just one is set, the other is
        // sent as a Variant built from null.
        if (header == null && footer == null)
        {
            return super.getParameter();
        }

        else
        {
            Variant header = new Variant(this.header);
            Variant footer = new Variant(this.footer);

            // Slot 0 must hold the header and slot 1 the footer; the order is positional.
            SafeArray array = new SafeArray(2, Variant.class);
            array.set(0, header);
            array.set(1, footer);

            // VT_ARRAY | VT_BYREF
            VarType type = new VarType(24576);
            Variant param = new Variant(type);
            param.setValue(array);

            return param;
        }
    }

    public boolean isPrompt()
    {
        return prompt;
    }

    public void setPrompt(boolean prompt)
    {
        this.prompt = prompt;
    }

    public String getHeader()
    {
        return header;
    }

    public void setHeader(String header)
    {
        this.header = header;
    }

    public String getFooter()
    {
        return footer;
    }

    public void setFooter(String footer)
    {
        this.footer = footer;
    }

}
