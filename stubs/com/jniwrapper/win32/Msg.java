/* Stand-in for the native bridge's Windows MSG (no Windows here): the message members kept in Java. */
package com.jniwrapper.win32;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.ui.Wnd;

public class Msg extends Structure
{
    private final Wnd wnd = new Wnd();
    private final UInt32 message = new UInt32();
    private final UInt32 wParam = new UInt32();
    private final Int32 lParam = new Int32();
    private final UInt32 time = new UInt32();
    private final Point point = new Point();

    public Msg()
    {
        init(new Parameter[] {wnd, message, wParam, lParam, time, point}, (short) 4);
    }

    public Wnd getWnd()
    {
        return wnd;
    }

    public UInt32 getMessage()
    {
        return message;
    }

    public UInt32 getWParam()
    {
        return wParam;
    }

    public Int32 getLParam()
    {
        return lParam;
    }

    public UInt32 getTime()
    {
        return time;
    }

    public Point getPoint()
    {
        return point;
    }
}
