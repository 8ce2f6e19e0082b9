/* Stand-in for the DOCHOSTUIINFO structure the browser hands to IDocHostUIHandler.getHostInfo (no Windows here):
   its members are Java parameters the host fills in. */
package com.jniwrapper.win32.mshtml.types;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

public class DocHostUIInfo extends Structure
{
    private final UInt32 cbSize = new UInt32();
    private final UInt32 dwFlags = new UInt32();
    private final UInt32 dwDoubleClick = new UInt32();
    private final Pointer.Void pchHostCss = new Pointer.Void();
    private final Pointer.Void pchHostNS = new Pointer.Void();

    public DocHostUIInfo()
    {
        init(new Parameter[]{cbSize, dwFlags, dwDoubleClick, pchHostCss, pchHostNS});
        cbSize.setValue(getLength());
    }

    public UInt32 getDwFlags()
    {
        return dwFlags;
    }

    public UInt32 getDwDoubleClick()
    {
        return dwDoubleClick;
    }

    public void setPchHostCss(long value)
    {
        pchHostCss.setValue(value);
    }

    public void setPchHostNS(long value)
    {
        pchHostNS.setValue(value);
    }

    public Object clone()
    {
        DocHostUIInfo copy = new DocHostUIInfo();
        copy.dwFlags.setValue(dwFlags.getValue());
        copy.dwDoubleClick.setValue(dwDoubleClick.getValue());
        copy.pchHostCss.setValue(pchHostCss.getValue());
        copy.pchHostNS.setValue(pchHostNS.getValue());
        return copy;
    }
}
