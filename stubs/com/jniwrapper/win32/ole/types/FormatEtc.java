/* Stand-in for the native FORMATETC structure (no Windows here): the members are kept in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;

public class FormatEtc extends Structure
{
    private final UInt16 cfFormat = new UInt16();
    private final Pointer.Void ptd = new Pointer.Void();
    private final UInt32 dwAspect = new UInt32();
    private final Int32 lindex = new Int32();
    private final UInt32 tymed = new UInt32();

    public FormatEtc()
    {
        init(new Parameter[]{cfFormat, ptd, dwAspect, lindex, tymed});
    }

    public Object clone()
    {
        FormatEtc copy = new FormatEtc();
        copy.cfFormat.setValue(cfFormat.getValue());
        copy.ptd.setValue(ptd.getValue());
        copy.dwAspect.setValue(dwAspect.getValue());
        copy.lindex.setValue(lindex.getValue());
        copy.tymed.setValue(tymed.getValue());
        return copy;
    }
}
