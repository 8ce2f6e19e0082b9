/* Stand-in for the native OLEINPLACEFRAMEINFO structure (no Windows here): the members are kept in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

public class OleInplaceFrameInfo extends Structure
{
    private final UInt32 cb = new UInt32();
    private final Int32 fMDIApp = new Int32();
    private final Int32 hwndFrame = new Int32();
    private final Int32 haccel = new Int32();
    private final UInt32 cAccelEntries = new UInt32();

    public OleInplaceFrameInfo()
    {
        init(new Parameter[]{cb, fMDIApp, hwndFrame, haccel, cAccelEntries});
    }

    public long getCb()
    {
        return cb.getValue();
    }

    public void setCb(long value)
    {
        cb.setValue(value);
    }

    public long getFMDIApp()
    {
        return fMDIApp.getValue();
    }

    public void setFMDIApp(long value)
    {
        fMDIApp.setValue(value);
    }

    public long getHwndFrame()
    {
        return hwndFrame.getValue();
    }

    public void setHwndFrame(long value)
    {
        hwndFrame.setValue(value);
    }

    public long getHaccel()
    {
        return haccel.getValue();
    }

    public void setHaccel(long value)
    {
        haccel.setValue(value);
    }

    public long getCAccelEntries()
    {
        return cAccelEntries.getValue();
    }

    public void setCAccelEntries(long value)
    {
        cAccelEntries.setValue(value);
    }

    public Object clone()
    {
        OleInplaceFrameInfo copy = new OleInplaceFrameInfo();
        copy.setCb(getCb());
        copy.setFMDIApp(getFMDIApp());
        copy.setHwndFrame(getHwndFrame());
        copy.setHaccel(getHaccel());
        copy.setCAccelEntries(getCAccelEntries());
        return copy;
    }
}
