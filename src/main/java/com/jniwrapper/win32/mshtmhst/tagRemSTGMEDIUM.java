/*
 * Mirrors a native structure as a Structure with five 32-bit integer fields followed by a pointer
 * to byte data. The integer fields have plain value getters and setters. getData and setData
 * manage the trailing pointer and map null on either side to a null pointer. Both constructors
 * build or clone all six fields before registerFields lays them out.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;
import com.jniwrapper.UInt8;

/**
 * A <code>Structure</code> representing <b>tagRemSTGMEDIUM</b> type in MS APIs.
 *
 * @see com.jniwrapper.Structure
 */
public class tagRemSTGMEDIUM extends Structure
{
    private UInt32 tymed;
    private UInt32 dwHandleType;
    private UInt32 pData;
    private UInt32 pUnkForRelease;
    private UInt32 cbData;
    private Pointer dataPointer;

    /**
     * Creates an instance of <code>tagRemSTGMEDIUM</code>
     */
    public tagRemSTGMEDIUM()
    {
        tymed = new UInt32();
        dwHandleType = new UInt32();
        pData = new UInt32();
        pUnkForRelease = new UInt32();
        cbData = new UInt32();
        // The pointer gets a UInt8 target, which getData casts back to.
        dataPointer = new Pointer(new UInt8());

        registerFields();
    }

    /**
     * Creates a deep copy of <code>tagRemSTGMEDIUM</code>.
     *
     * @param pStruct - a <code>tagRemSTGMEDIUM</code> to create a copy of.
     */
    public tagRemSTGMEDIUM(tagRemSTGMEDIUM pStruct)
    {
        tymed = (UInt32)pStruct.tymed.clone();
        dwHandleType = (UInt32)pStruct.dwHandleType.clone();
        pData = (UInt32)pStruct.pData.clone();
        pUnkForRelease = (UInt32)pStruct.pUnkForRelease.clone();
        cbData = (UInt32)pStruct.cbData.clone();
        dataPointer = (Pointer)pStruct.dataPointer.clone();

        registerFields();
    }


    private void registerFields()
    {
        // Five 4-byte integers fill the first 20 bytes, and the pointer follows as the last field.
        init(new Parameter[]{tymed, dwHandleType, pData, pUnkForRelease, cbData, dataPointer},
             (short) 4);
    }

    public long getTymed()
    {
        return tymed.getValue();
    }

    public void setTymed(long value)
    {
        tymed.setValue(value);
    }

    public long getDwHandleType()
    {
        return dwHandleType.getValue();
    }

    public void setDwHandleType(long value)
    {
        dwHandleType.setValue(value);
    }

    public long getPData()
    {
        return pData.getValue();
    }

    public void setPData(long value)
    {
        pData.setValue(value);
    }

    public long getPUnkForRelease()
    {
        return pUnkForRelease.getValue();
    }

    public void setPUnkForRelease(long value)
    {
        pUnkForRelease.setValue(value);
    }

    public long getCbData()
    {
        return cbData.getValue();
    }

    public void setCbData(long value)
    {
        cbData.setValue(value);
    }

    public UInt8 getData()
    {
        // A null pointer yields null instead of reading the referenced object.
        if (dataPointer.isNull())
        {
            return null;
        }

        return (UInt8)dataPointer.getReferencedObject();
    }

    public void setData(UInt8 data)
    {
        if (data == null)
        {
            // Null clears the pointer rather than storing null as its target, so getData returns
            // null afterwards.
            dataPointer.setNull(true);
        }
        else
        {
            // Clearing the null flag, then setting the target, makes the pointer refer to data.
            dataPointer.setNull(false);
            dataPointer.setReferencedObject(data);
        }
    }

    public Object clone()
    {
        return new tagRemSTGMEDIUM(this);
    }
}
