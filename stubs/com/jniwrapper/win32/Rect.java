/* Stand-in for the native bridge's Windows RECT (no Windows here): the four edges kept in Java. */
package com.jniwrapper.win32;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;

public class Rect extends Structure
{
    private final Int32 left = new Int32();
    private final Int32 top = new Int32();
    private final Int32 right = new Int32();
    private final Int32 bottom = new Int32();

    public Rect()
    {
        init(new Parameter[] {left, top, right, bottom}, (short) 4);
    }

    /** A rectangle at (x, y) of the given width and height. */
    public Rect(int x, int y, int width, int height)
    {
        this();
        left.setValue(x);
        top.setValue(y);
        right.setValue(x + width);
        bottom.setValue(y + height);
    }

    public void setLeft(int value)
    {
        left.setValue(value);
    }

    public int getLeft()
    {
        return (int) left.getValue();
    }

    public void setTop(int value)
    {
        top.setValue(value);
    }

    public int getTop()
    {
        return (int) top.getValue();
    }

    public void setRight(int value)
    {
        right.setValue(value);
    }

    public int getRight()
    {
        return (int) right.getValue();
    }

    public void setBottom(int value)
    {
        bottom.setValue(value);
    }

    public int getBottom()
    {
        return (int) bottom.getValue();
    }

    public int getWidth()
    {
        return getRight() - getLeft();
    }

    public int getHeight()
    {
        return getBottom() - getTop();
    }

    public Object clone()
    {
        return new Rect(getLeft(), getTop(), getWidth(), getHeight());
    }

    public String toString()
    {
        return "[" + getLeft() + ", " + getTop() + ", " + getRight() + ", " + getBottom() + "]";
    }
}
