/* Stand-in for the native OLECMDTEXT structure (no Windows here): the text kind and buffer sizes kept in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

public class OleCmdText extends Structure
{
    private final UInt32 cmdtextf = new UInt32();
    private final UInt32 cwActual = new UInt32();
    private final UInt32 cwBuf = new UInt32();

    public OleCmdText()
    {
        init(new Parameter[]{cmdtextf, cwActual, cwBuf});
    }

    public Object clone()
    {
        OleCmdText copy = new OleCmdText();
        copy.cmdtextf.setValue(cmdtextf.getValue());
        copy.cwActual.setValue(cwActual.getValue());
        copy.cwBuf.setValue(cwBuf.getValue());
        return copy;
    }
}
