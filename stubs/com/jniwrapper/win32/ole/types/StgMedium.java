/* Stand-in for the native STGMEDIUM structure (no Windows here): the medium type, its data pointer and the
   releasing object kept in Java. */
package com.jniwrapper.win32.ole.types;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.impl.IUnknownImpl;

public class StgMedium extends Structure
{
    private final UInt32 tymed = new UInt32();
    private final Pointer.Void data = new Pointer.Void();
    private final IUnknownImpl unkForRelease = new IUnknownImpl();

    public StgMedium()
    {
        init(new Parameter[]{tymed, data, unkForRelease});
    }

    public Object clone()
    {
        StgMedium copy = new StgMedium();
        copy.tymed.setValue(tymed.getValue());
        copy.data.setValue(data.getValue());
        copy.data.setReferencedObject(data.getReferencedObject());
        copy.unkForRelease.setPeer(unkForRelease.getPeer());
        return copy;
    }
}
