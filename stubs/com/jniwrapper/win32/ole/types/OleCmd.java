/* Stand-in for the native OLECMD structure (no Windows here): a command id and its status flags kept in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

public class OleCmd extends Structure
{
    private final UInt32 cmdID = new UInt32();
    private final UInt32 cmdf = new UInt32();

    public OleCmd()
    {
        init(new Parameter[]{cmdID, cmdf});
    }

    public Object clone()
    {
        OleCmd copy = new OleCmd();
        copy.cmdID.setValue(cmdID.getValue());
        copy.cmdf.setValue(cmdf.getValue());
        return copy;
    }
}
