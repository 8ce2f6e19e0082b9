/*
 * Native structure of two flag or state words, an untyped data pointer and a UInt32 data count,
 * used as the parameter type of both IInternetProtocolRoot.invokeContinue and
 * IInternetProtocolSink.invokeSwitch. Members are registered in native order with 4 as the
 * alignment argument, and the numeric fields are exposed as Java longs.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

public class tagProtocolData extends Structure
{
    private UInt32 grfFlags;
    private UInt32 dwState;
    private Pointer.Void pData;
    private UInt32 cbData;

    public tagProtocolData()
    {
        grfFlags = new UInt32();
        dwState = new UInt32();
        // getPData returns this pointer itself and no setter exists, so callers change the data
        // reference through the returned object.
        pData = new Pointer.Void();
        cbData = new UInt32();

        initParameters();
    }

    public tagProtocolData(tagProtocolData source)
    {
        grfFlags = (UInt32)source.grfFlags.clone();
        dwState = (UInt32)source.dwState.clone();
        pData = (Pointer.Void)source.pData.clone();
        cbData = (UInt32)source.cbData.clone();

        // Registering after cloning binds the structure to the fresh members instead of the
        // source's.
        initParameters();
    }

    private void initParameters()
    {
        Parameter[] parameters = new Parameter[]{
            grfFlags, dwState, pData, cbData
        };

        init(parameters, (short)4);
    }

    public long getGrfFlags()
    {
        return grfFlags.getValue();
    }

    public void setGrfFlags(long grfFlags)
    {
        this.grfFlags.setValue(grfFlags);
    }

    public long getDwState()
    {
        return dwState.getValue();
    }

    public void setDwState(long dwState)
    {
        this.dwState.setValue(dwState);
    }

    public Pointer.Void getPData()
    {
        return pData;
    }

    public long getCbData()
    {
        return cbData.getValue();
    }

    public void setCbData(long cbData)
    {
        this.cbData.setValue(cbData);
    }

    public Object clone()
    {
        return new tagProtocolData(this);
    }
}
