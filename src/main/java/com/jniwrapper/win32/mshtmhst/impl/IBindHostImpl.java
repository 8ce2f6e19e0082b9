/*
 * Wraps an IBindHost COM interface pointer so Java code can call three of its methods. Each one
 * forwards its arguments, unchanged and in order, to a fixed vtable slot through
 * invokeStandardVirtualMethod inherited from IUnknownImpl. Slots 0 to 2 belong to IUnknown, so
 * this interface's own methods start at slot 3. No argument here is mapped from null to PTR_NULL,
 * so callers supply every object. The IID is parsed once into a static field and returned by
 * getIID, and clone builds a new wrapper from this one.
 */
package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IMoniker;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IBindHost;
import com.jniwrapper.win32.mshtmhst.IBindStatusCallback;
import com.jniwrapper.win32.ole.IBindCtx;

/**
 * A <code>ComInterface</code> implementation.<br>
 * Interface identifier is <b>{FC4801A1-2BA9-11CF-A229-00AA003D7352}</b>.
 *
 * @see com.jniwrapper.win32.com.ComInterface
 */

public class IBindHostImpl
      extends IUnknownImpl
      implements IBindHost
{

    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER =
          "{FC4801A1-2BA9-11CF-A229-00AA003D7352}";

    /**
     * Interface identifier
     */
    private static final IID iid =
          IID.create(INTERFACE_IDENTIFIER);

    public IBindHostImpl()
    {
    }

    public IBindHostImpl(IUnknownImpl pInterface)
          throws ComException
    {
        super(pInterface);
    }

    public IBindHostImpl(IUnknown unknown)
    {
        super(unknown);
    }


    public IBindHostImpl(CLSID clsid, ClsCtx clsctx)
          throws ComException
    {
        super(clsid, clsctx);
    }

    /**
     * Slot 3. ppmk is wrapped in a Pointer so the native side receives its address and the callee
     * can fill it. szName and dwReserved are passed as they are.
     */
    public void CreateMoniker(OleStr szName, IBindCtx pBC, IMoniker ppmk, UInt32 dwReserved) throws ComException
    {
        invokeStandardVirtualMethod(3, (byte) 2,
                                    new Parameter[]
                                          {
                                                szName,
                                                (Parameter) pBC,
                                                new Pointer((Parameter) ppmk),
                                                dwReserved
                                          }
        );
    }

    /**
     * Slot 4. The IID is passed by address, and ppvObj is wrapped in a Pointer to act as the out
     * slot for the bound interface. pMk, pBC and pBSC go in as interface values.
     */
    public void MonikerBindToStorage(IMoniker pMk, IBindCtx pBC, IBindStatusCallback pBSC, IID riid, IUnknown ppvObj) throws ComException
    {
        invokeStandardVirtualMethod(4, (byte) 2,
                                    new Parameter[]
                                          {
                                                (Parameter) pMk,
                                                (Parameter) pBC,
                                                (Parameter) pBSC,
                                                new Pointer(riid),
                                                new Pointer((Parameter) ppvObj)
                                          }
        );
    }

    /**
     * Slot 5. The argument array is built exactly as in MonikerBindToStorage; the two methods
     * differ only in the slot index.
     */
    public void MonikerBindToObject(IMoniker pMk, IBindCtx pBC, IBindStatusCallback pBSC, IID riid, IUnknown ppvObj) throws ComException
    {
        invokeStandardVirtualMethod(5, (byte) 2,
                                    new Parameter[]
                                          {
                                                (Parameter) pMk,
                                                (Parameter) pBC,
                                                (Parameter) pBSC,
                                                new Pointer(riid),
                                                new Pointer((Parameter) ppvObj)
                                          }
        );
    }

    /**
     * Returns IID of <b>IBindHost</b> interface
     *
     * @return IID with a value <b>{FC4801A1-2BA9-11CF-A229-00AA003D7352}</b>.
     */
    public IID getIID()
    {
        return iid;
    }

    /**
     * Creates a copy of this interface object.
     *
     * @return a copy of this interface object.
     */
    public Object clone()
    {
        // The copy is built from this wrapper through the IUnknownImpl constructor, not by copying
        // fields.
        return new IBindHostImpl(this);
    }

}
