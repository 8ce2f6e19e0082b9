/* Stand-in for the OLECMDEXECOPT, the execution option of an OLE command (no Windows here): an enumeration value held in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class OleCmdExecOpt extends ComEnumeration
{

    public OleCmdExecOpt(long value)
    {
        super(value);
    }

    public OleCmdExecOpt(IntegerParameter value)
    {
        super(value);
    }

    public Object clone()
    {
        return new OleCmdExecOpt(this);
    }
}
