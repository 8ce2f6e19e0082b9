/* Stand-in for the native bridge's Windows SIZE (no Windows here): two members kept in Java. */
package com.jniwrapper.win32;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;

public class Size extends Structure
{
    private final Int32 cx = new Int32();
    private final Int32 cy = new Int32();

    public Size()
    {
        init(new Parameter[] {cx, cy}, (short) 4);
    }

    public Size(long cx, long cy)
    {
        this();
        setCx(cx);
        setCy(cy);
    }

    public long getCx()
    {
        return cx.getValue();
    }

    public void setCx(long value)
    {
        cx.setValue(value);
    }

    public long getCy()
    {
        return cy.getValue();
    }

    public void setCy(long value)
    {
        cy.setValue(value);
    }

    public Object clone()
    {
        return new Size(getCx(), getCy());
    }
}
