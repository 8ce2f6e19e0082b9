/*
 * Native structure that describes a binding: a size, extra-info and custom-verb string pointers, a
 * storage medium, flag and option words, a code page, security attributes, an interface ID, an
 * interface pointer and a reserved word. Both constructors create or clone every member and
 * register them with initParameters in native field order. Scalar members are read and written as
 * Java longs, while the composite members, the interface pointer and the two string pointers are
 * returned as the structure's own objects for callers to fill in place.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.ole.types.StgMedium;
import com.jniwrapper.win32.system.SecurityAttributes;

public class tagBindInfo extends Structure
{
    private UInt32 cbSize;
    private Pointer szExtraInfo;
    private StgMedium stgmedData;
    private UInt32 grfBindInfoF;
    private UInt32 dwBindVerb;
    private Pointer szCustomVerb;
    private UInt32 cbstgmedData;
    private UInt32 dwOptions;
    private UInt32 dwOptionsFlags;
    private UInt32 dwCodePage;
    private SecurityAttributes securityAttributes;
    private GUID iid;
    private IUnknown punk;
    private UInt32 dwReserved;

    public tagBindInfo()
    {
        cbSize           = new UInt32();
        // Both string pointers reference WideString objects built with the default constructor,
        // unlike StatUrl, which sizes its buffers.
        szExtraInfo      = new Pointer(new WideString());
        stgmedData       = new StgMedium();
        grfBindInfoF     = new UInt32();
        dwBindVerb       = new UInt32();
        szCustomVerb     = new Pointer(new WideString());
        cbstgmedData     = new UInt32();
        dwOptions        = new UInt32();
        dwOptionsFlags   = new UInt32();
        dwCodePage       = new UInt32();
        securityAttributes = new SecurityAttributes();
        iid              = new GUID();
        // punk is typed as IUnknown but created as IUnknownImpl; the cast in initParameters
        // requires this object to be a Parameter as well.
        punk             = new IUnknownImpl();
        dwReserved       = new UInt32();

        initParameters();
    }

    public tagBindInfo(tagBindInfo source)
    {
        cbSize             = (UInt32)source.cbSize.clone();
        szExtraInfo        = (Pointer)source.szExtraInfo.clone();
        stgmedData         = (StgMedium)source.stgmedData.clone();
        grfBindInfoF       = (UInt32)source.grfBindInfoF.clone();
        dwBindVerb         = (UInt32)source.dwBindVerb.clone();
        szCustomVerb       = (Pointer)source.szCustomVerb.clone();
        cbstgmedData       = (UInt32)source.cbstgmedData.clone();
        dwOptions          = (UInt32)source.dwOptions.clone();
        dwOptionsFlags     = (UInt32)source.dwOptionsFlags.clone();
        dwCodePage         = (UInt32)source.dwCodePage.clone();
        securityAttributes = (SecurityAttributes)source.securityAttributes.clone();
        iid                = (GUID)source.iid.clone();
        // The cast to Parameter is what makes clone callable here, and the result is cast back to
        // IUnknown for the field.
        punk               = (IUnknown)((Parameter)source.punk).clone();
        dwReserved         = (UInt32)source.dwReserved.clone();
        
        initParameters();
        // Overwrites the cloned size with the structure length after registration, so the copy
        // reports its own length.
        setCbSize(getLength());
    }

    private void initParameters()
    {
        Parameter[] parameters = new Parameter[]{
            cbSize, szExtraInfo, stgmedData, grfBindInfoF, dwBindVerb, szCustomVerb,
            cbstgmedData, dwOptions, dwOptionsFlags, dwCodePage, securityAttributes, iid, (Parameter)punk, dwReserved
        };

        // The array order is the native field order, so moving an entry shifts the offset of every
        // later field.
        init(parameters, (short)4);
    }

    public long getCbSize()
    {
        return cbSize.getValue();
    }

    public void setCbSize(long cbSize)
    {
        this.cbSize.setValue(cbSize);
    }

    /**
     * Returns the member pointer itself, so changes through it affect the structure handed to
     * native code.
     */
    public Pointer getSzExtraInfo()
    {
        return szExtraInfo;
    }

    public StgMedium getStgmedData()
    {
        return stgmedData;
    }

    public long getGrfBindInfoF()
    {
        return grfBindInfoF.getValue();
    }

    public void setGrfBindInfoF(long grfBindInfoF)
    {
        this.grfBindInfoF.setValue(grfBindInfoF);
    }

    public long getDwBindVerb()
    {
        return dwBindVerb.getValue();
    }

    public void setDwBindVerb(long dwBindVerb)
    {
        this.dwBindVerb.setValue(dwBindVerb);
    }

    public Pointer getSzCustomVerb()
    {
        return szCustomVerb;
    }

    public long getCbstgmedData()
    {
        return cbstgmedData.getValue();
    }

    public void setCbstgmedData(long cbstgmedData)
    {
        this.cbstgmedData.setValue(cbstgmedData);
    }

    public long getDwOptions()
    {
        return dwOptions.getValue();
    }

    public void setDwOptions(long dwOptions)
    {
        this.dwOptions.setValue(dwOptions);
    }

    public long getDwOptionsFlags()
    {
        return dwOptionsFlags.getValue();
    }

    public void setDwOptionsFlags(long dwOptionsFlags)
    {
        this.dwOptionsFlags.setValue(dwOptionsFlags);
    }

    public long getDwCodePage()
    {
        return dwCodePage.getValue();
    }

    public void setDwCodePage(long dwCodePage)
    {
        this.dwCodePage.setValue(dwCodePage);
    }

    public SecurityAttributes getSecurityAttributes()
    {
        return securityAttributes;
    }

    public GUID getIid()
    {
        return iid;
    }

    /**
     * No setter exists; the returned object is the structure's own member.
     */
    public IUnknown getPunk()
    {
        return punk;
    }

    public long getDwReserved()
    {
        return dwReserved.getValue();
    }

    public void setDwReserved(long dwReserved)
    {
        this.dwReserved.setValue(dwReserved);
    }

    public Object clone()
    {
        return new tagBindInfo(this);
    }
}
