/*
 * Native structure holding one signed 64-bit integer, exposed as a Java long through getQuadPart
 * and setQuadPart.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int64;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;

public class LargeInteger extends Structure
{
    private Int64 quadPart = new Int64();

    public LargeInteger()
    {
        initParameters();
    }

    public LargeInteger(LargeInteger source)
    {
        // The clone of the source member is registered only by the initParameters call that
        // follows, since init binds the structure to whichever member object exists at that
        // moment.
        this.quadPart = (Int64)source.quadPart.clone();

        initParameters();
    }

    private void initParameters()
    {
        Parameter[] parameters = new Parameter[] {quadPart};
        // Passes 8 as the alignment argument for the lone 64-bit member.
        init(parameters, (short)8);
    }

    public long getQuadPart()
    {
        return quadPart.getValue();
    }

    public void setQuadPart(long quadPart)
    {
        this.quadPart.setValue(quadPart);
    }

    public Object clone()
    {
        return new LargeInteger(this);
    }
}
