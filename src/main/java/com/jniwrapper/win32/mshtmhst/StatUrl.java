/*
 * Native structure for one URL history entry: a size field, pointers to wide-string URL and title
 * buffers, three FileTime stamps and a flags word. Both constructors build or clone every member,
 * register them in native field order through initParameters, and set the size field to the
 * structure's own length. getUrl and getTitle read the string behind each pointer and return null
 * when the pointer is null, while the FileTime getters hand back the member objects themselves.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.io.FileTime;

public class StatUrl extends Structure
{
    private UInt32  cbSize;
    private Pointer url;
    private Pointer title;
    private FileTime ftLastVisited;
    private FileTime ftLastUpdated;
    private FileTime ftExpires;
    private UInt32  dwFlags;

    public StatUrl()
    {
        cbSize = new UInt32();
        // Each string pointer starts out referencing a WideString created with capacity 2048.
        url    = new Pointer(new WideString(2048));
        title  = new Pointer(new WideString(2048));
        ftLastVisited = new FileTime();
        ftLastUpdated = new FileTime();
        ftExpires = new FileTime();
        dwFlags = new UInt32();

        initParameters();
    }

    public StatUrl(StatUrl source)
    {
        cbSize = (UInt32)source.cbSize.clone();
        url = (Pointer)source.url.clone();
        title = (Pointer)source.title.clone();
        ftLastVisited = (FileTime)source.ftLastVisited.clone();
        ftLastUpdated = (FileTime)source.ftLastUpdated.clone();
        ftExpires = (FileTime)source.ftExpires.clone();
        dwFlags = (UInt32)source.dwFlags.clone();

        initParameters();
    }

    private void initParameters()
    {
         Parameter[] parameters = new Parameter[]{
            cbSize, url, title, ftLastVisited, ftLastUpdated, ftExpires, dwFlags};
        init(parameters, (short)4);
        // cbSize is written after init because getLength depends on the member list registered
        // just above; in the copy constructor this replaces the cloned size.
        setCbSize(getLength());
    }

    public long getCbSize()
    {
        return cbSize.getValue();
    }

    public void setCbSize(long cbSize)
    {
        this.cbSize.setValue(cbSize);
    }

    public String getUrl()
    {
        return !url.isNull() ? url.getReferencedObject().toString() : null;
    }

    public String getTitle()
    {
        return !title.isNull() ? title.getReferencedObject().toString() : null;
    }

    public FileTime getFtLastVisited()
    {
        return ftLastVisited;
    }

    public FileTime getFtLastUpdated()
    {
        return ftLastUpdated;
    }

    public FileTime getFtExpires()
    {
        return ftExpires;
    }

    public long getDwFlags()
    {
        return dwFlags.getValue();
    }

    public void setDwFlags(long dwFlags)
    {
        this.dwFlags.setValue(dwFlags);
    }

    public Object clone()
    {
        return new StatUrl(this);
    }
}
