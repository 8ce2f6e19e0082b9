/* Stand-in for the native bridge's Windows POINT (no Windows here): two members kept in Java. */
package com.jniwrapper.win32;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;

public class Point extends Structure
{
    private final Int32 x = new Int32();
    private final Int32 y = new Int32();

    public Point()
    {
        init(new Parameter[] {x, y}, (short) 4);
    }

    public Point(long x, long y)
    {
        this();
        setX(x);
        setY(y);
    }

    public long getX()
    {
        return x.getValue();
    }

    public void setX(long value)
    {
        x.setValue(value);
    }

    public long getY()
    {
        return y.getValue();
    }

    public void setY(long value)
    {
        y.setValue(value);
    }

    public Object clone()
    {
        return new Point(getX(), getY());
    }

    public String toString()
    {
        return "(" + getX() + ", " + getY() + ")";
    }
}
