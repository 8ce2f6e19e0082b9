/* Stand-in for the native OLEMENUGROUPWIDTHS structure (no Windows here): six menu group widths kept in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.Int32;
import com.jniwrapper.Structure;

public class OleMenuGroupWidths extends Structure
{
    private final Int32[] widths = new Int32[6];

    public OleMenuGroupWidths()
    {
        for (int i = 0; i < widths.length; i++)
        {
            widths[i] = new Int32();
        }
        init(widths);
    }

    public Object clone()
    {
        OleMenuGroupWidths copy = new OleMenuGroupWidths();
        for (int i = 0; i < widths.length; i++)
        {
            copy.widths[i].setValue(widths[i].getValue());
        }
        return copy;
    }
}
