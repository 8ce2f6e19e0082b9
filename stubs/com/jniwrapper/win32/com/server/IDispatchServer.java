/* Stand-in for the base of a Java COM server that implements IDispatch (no Windows here): it has no type
   information and no named members of its own; subclasses answer invoke. */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.ComplexArray;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt16;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.ITypeInfo;
import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.automation.types.DispParams;
import com.jniwrapper.win32.automation.types.ExcepInfo;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.com.types.LocaleID;

public class IDispatchServer extends IUnknownServer implements IDispatch
{
    private static final int E_NOTIMPL = 0x80004001;
    private static final int DISP_E_MEMBERNOTFOUND = 0x80020003;
    private static final int DISP_E_UNKNOWNNAME = 0x80020006;

    public IDispatchServer(CoClassMetaInfo coClassMetaInfo)
    {
        super(coClassMetaInfo);
    }

    public UInt getTypeInfoCount()
    {
        return new UInt();
    }

    public ITypeInfo getTypeInfo(UInt index, LocaleID localeID)
    {
        throw new ComException(E_NOTIMPL, getClass().getName() + ".getTypeInfo");
    }

    /**
     * No names are known: every id is DISPID_UNKNOWN and the call fails with DISP_E_UNKNOWNNAME.
     */
    public void getIDsOfNames(IID riid, ComplexArray names, UInt numberNames, LocaleID lcid, ComplexArray ids)
    {
        for (int i = 0; i < numberNames.getValue(); i++)
        {
            ids.setElement(i, new DispID(-1));
        }
        throw new ComException(DISP_E_UNKNOWNNAME, getClass().getName() + ".getIDsOfNames");
    }

    public void invoke(DispID dispId, IID riid, LocaleID lcid, UInt16 wFlags, DispParams params, Variant result,
                       ExcepInfo excepInfo, UInt argErr)
    {
        throw new ComException(DISP_E_MEMBERNOTFOUND, getClass().getName() + " has no member " + dispId.getValue());
    }
}
