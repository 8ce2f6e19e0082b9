/*
 * Mirrors a native structure of five 32-bit fields as a Structure, with getters and setters that
 * read and write each field's current value. Both constructors create or clone the five field
 * objects first and only then call registerFields, which fixes their native order.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

/**
 * A <code>Structure</code> representing <b>tagRemFORMATETC</b> type in MS APIs.
 *
 * @see com.jniwrapper.Structure
 */
public class tagRemFORMATETC extends Structure
{
    private UInt32 cfFormat;
    private UInt32 ptd;
    private UInt32 dwAspect;
    private Int32 lindex;
    private UInt32 tymed;

    /**
     * Creates an instance of <code>tagRemFORMATETC</code>.
     */
    public tagRemFORMATETC()
    {
        cfFormat = new UInt32();
        ptd = new UInt32();
        dwAspect = new UInt32();
        lindex = new Int32();
        tymed = new UInt32();

        // Must run after all fields exist, because init receives these field objects and would
        // otherwise get nulls.
        registerFields();
    }

    /**
     * Creates a deep copy of <code>tagRemFORMATETC</code>.
     *
     * @param pStruct - a <code>tagRemFORMATETC</code> to create a copy of.
     */
    public tagRemFORMATETC(tagRemFORMATETC pStruct)
    {
        // Each field is cloned rather than shared, so changing the copy leaves the source
        // unchanged.
        cfFormat = (UInt32)pStruct.cfFormat.clone();
        ptd = (UInt32)pStruct.ptd.clone();
        dwAspect = (UInt32)pStruct.dwAspect.clone();
        lindex = (Int32)pStruct.lindex.clone();
        tymed = (UInt32)pStruct.tymed.clone();

        registerFields();
    }

    private void registerFields()
    {
        // Array order is the native field order. Five 4-byte fields with the alignment argument 4
        // give 20 bytes with no padding.
        init(new Parameter[]{cfFormat, ptd, dwAspect, lindex, tymed}, (short) 4);
    }

    public long getCfFormat()
    {
        return cfFormat.getValue();
    }

    public void setCfFormat(long value)
    {
        cfFormat.setValue(value);
    }

    public long getPtd()
    {
        return ptd.getValue();
    }

    public void setPtd(long value)
    {
        ptd.setValue(value);
    }

    public long getDwAspect()
    {
        return dwAspect.getValue();
    }

    public void setDwAspect(long value)
    {
        dwAspect.setValue(value);
    }

    public int getLindex()
    {
        // The narrowing is exact: lindex is a signed 32-bit field, so any value, including -1,
        // fits in an int.
        return (int)lindex.getValue();
    }

    public void setLindex(int value)
    {
        lindex.setValue(value);
    }

    public long getTymed()
    {
        return tymed.getValue();
    }

    public void setTymed(long value)
    {
        tymed.setValue(value);
    }

    public Object clone()
    {
        return new tagRemFORMATETC(this);
    }
}
