/* Stand-in for the COM identity of the browser's objects (no Windows here): the base of the stand-in browser's
   Java peers (documents, nodes, windows, the browser itself). No reference count is kept; QueryInterface
   answers the Java interfaces the object implements; late-bound calls go through DispatchTarget (by member name),
   so the numeric IDispatch entry points are not implemented. */
package com.jniwrapper.win32.mshtml;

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
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.impl.InterfaceIds;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.com.types.LocaleID;

public abstract class StandInComObject implements IDispatch
{

    public void addRef()
    {
        // Java's collector frees the object; no reference count is kept.
    }

    public void release()
    {
    }

    public void queryInterface(IID iid, IUnknown out)
    {
        if (!(out instanceof IUnknownImpl))
        {
            throw new ComException(0x80004003, "queryInterface needs a wrapper to fill");
        }
        Class type = InterfaceIds.interfaceFor(iid, getClass());
        if (type == null)
        {
            type = InterfaceIds.interfaceFor(iid, out.getClass());
        }
        InterfaceIds.answerQueryInterface(this, iid, type, (IUnknownImpl) out);
    }

    public boolean isNull()
    {
        return false;
    }

    public void setNull()
    {
    }

    public void setAutoDelete(boolean autoDelete)
    {
    }

    public UInt getTypeInfoCount()
    {
        return new UInt(0);
    }

    public ITypeInfo getTypeInfo(UInt index, LocaleID localeID)
    {
        throw new ComException(StandInNode.E_NOTIMPL, "GetTypeInfo of the stand-in " + getClass().getSimpleName());
    }

    public void getIDsOfNames(IID riid, ComplexArray names, UInt numberNames, LocaleID lcid, ComplexArray ids)
    {
        throw new ComException(StandInNode.E_NOTIMPL, "GetIDsOfNames of the stand-in " + getClass().getSimpleName()
                + " (members are reached by name through DispatchTarget)");
    }

    public void invoke(DispID dispId, IID riid, LocaleID lcid, UInt16 wFlags, DispParams params, Variant result,
                       ExcepInfo excepInfo, UInt argErr)
    {
        throw new ComException(StandInNode.E_NOTIMPL, "Invoke by DISPID of the stand-in " + getClass().getSimpleName()
                + " (members are reached by name through DispatchTarget)");
    }
}
