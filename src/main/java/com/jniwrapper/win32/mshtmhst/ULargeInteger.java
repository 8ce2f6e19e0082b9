/*
 * Native structure holding one 64-bit field, stored in an Int64 and read and written as a Java
 * long.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int64;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;

public class ULargeInteger extends Structure
{
    private Int64 quadPart = new Int64();

    public ULargeInteger()
    {
        initParameters();
    }

    public ULargeInteger(ULargeInteger source)
    {
        // Clones the source member first, then calls initParameters so the structure is bound to
        // the new Int64 rather than the source's.
        this.quadPart = (Int64)source.quadPart.clone();

        initParameters();
    }

    private void initParameters()
    {
        Parameter[] parameters = new Parameter[] {quadPart};
        // Uses 8 as the alignment argument for its single 64-bit member.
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
        return new ULargeInteger(this);
    }
}
