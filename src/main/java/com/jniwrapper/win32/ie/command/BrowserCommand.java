package com.jniwrapper.win32.ie.command;

import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;

/**
 * A command that WebBrowser.execute passes to the browser's ExecWB: getId gives the OleCmdID,
 * getOption the OleCmdExecOpt and getParameter the input Variant.
 */
public abstract class BrowserCommand
{
    public abstract Object getId();

    /**
     * OLECMDEXECOPT_DODEFAULT unless a subclass chooses otherwise.
     */
    public Object getOption()
    {
        return new OleCmdExecOpt(0);
    }

    /**
     * No input argument unless a subclass supplies one.
     */
    public Object getParameter()
    {
        return Variant.createUnspecifiedParameter();
    }
}
