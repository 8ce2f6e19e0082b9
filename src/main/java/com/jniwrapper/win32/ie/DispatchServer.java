/*
 * Base for COM automation objects served from Java that expose one callable member, dispatch ID 0,
 * whose work subclasses supply through invokeMethod. Callers get no type information and cannot
 * resolve names to IDs, so they must invoke ID 0 directly. invoke hands the caller's DispParams to
 * invokeMethod and writes any non-null result into the caller's Variant. Every other ID fails.
 */
package com.jniwrapper.win32.ie;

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
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IUnknownServer;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.com.types.LocaleID;

public abstract class DispatchServer extends IUnknownServer implements IDispatch
{
    public DispatchServer(CoClassMetaInfo coClassMetaInfo)
    {
        super(coClassMetaInfo);
    }

    /**
     * Reports no type info, as getTypeInfo always throws.
     */
    public UInt getTypeInfoCount() throws ComException
    {
        return new UInt(0);
    }

    public ITypeInfo getTypeInfo(UInt index, LocaleID localeID) throws ComException
    {
        // E_NOTIMPL
        throw new ComException(-2147467263);
    }

    public void getIDsOfNames(IID riid, ComplexArray names, UInt numberNames, LocaleID lcid,
                              ComplexArray ids) throws ComException
    {
        // Each requested ID slot is filled with the unknown marker before the call fails, so every
        // entry the caller asked for is set.
        for (int i = 0; i < numberNames.getValue(); i++) {
            // DISPID_UNKNOWN
            ids.setElement(i, new DispID(-1));
        }
        // DISP_E_UNKNOWNNAME
        throw new ComException(-2147352570);
    }

    public void invoke(DispID dispId, IID riid, LocaleID lcid, UInt16 wFlags, DispParams params,
                       Variant variant, ExcepInfo excepInfo, UInt paramErr) throws ComException
    {
        // The dispatch ID is cast to int for the switch; ID 0 is the default member in COM
        // automation.
        switch ((int)dispId.getValue()) {
            // Any exception from invokeMethod is reported to the caller as E_FAIL. A null result
            // leaves the variant unchanged.
            case 0:
                try {
                    Object invokeResult = invokeMethod(params);
                    if (invokeResult != null) {
                        variant.setValue(invokeResult);
                    }
                }
                catch (Exception e) {
                    // E_FAIL
                    throw (ComException) new ComException(-2147467259).initCause(e);
                }
                break;
            default:
                // DISP_E_MEMBERNOTFOUND
                throw new ComException(-2147352573);
        }
    }

    /**
     * Called only for dispatch ID 0 with the caller's arguments; the returned object becomes the
     * call's result, and any exception it throws becomes the cause of the E_FAIL that invoke
     * raises.
     */
    public abstract Object invokeMethod(DispParams params);
}
