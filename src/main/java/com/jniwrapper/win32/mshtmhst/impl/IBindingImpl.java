/*
 * Wraps an IBinding COM interface pointer so Java code can call its six methods, each forwarded to
 * a fixed vtable slot from 3 to 8 through invokeStandardVirtualMethod, after the three IUnknown
 * slots. Three of the methods take no arguments. The others pass values as given. Pointer
 * arguments that receive data are wrapped as output-only pointers, and a null one becomes
 * PTR_NULL, so the native side sees a null pointer.
 */
package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IBinding;

/**
 * A <code>ComInterface</code> implementation.<br>
 * Interface identifier is <b>{79EAC9C0-BAF9-11CE-8C82-00AA004BA90B}</b>.
 *
 * @see com.jniwrapper.win32.com.ComInterface
 */

public class IBindingImpl
      extends IUnknownImpl
      implements IBinding
{

    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER =
          "{79EAC9C0-BAF9-11CE-8C82-00AA004BA90B}";

    /**
     * Interface identifier
     */
    private static final IID iid =
          IID.create(INTERFACE_IDENTIFIER);

    public IBindingImpl()
    {
    }

    public IBindingImpl(IUnknownImpl pInterface)
          throws ComException
    {
        super(pInterface);
    }

    public IBindingImpl(IUnknown unknown)
          throws ComException
    {
        super(unknown);
    }

    public IBindingImpl(CLSID clsid, ClsCtx clsctx)
          throws ComException
    {
        super(clsid, clsctx);
    }

    public IBindingImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsctx)
          throws ComException
    {
        super(clsid, unknown, clsctx);
    }

    /**
     * Interface method.
     * Aborts the bind operation.<br>
     *
     * @throws ComException, if error occurs.
     */
    public void abort() throws ComException
    {
        // An empty array is passed, not null, because the method takes no arguments.
        invokeStandardVirtualMethod(3, (byte) 2,
                                    new Parameter[0]);
    }

    public void suspend() throws ComException
    {
        // Slot 4; takes no arguments, like abort.
        invokeStandardVirtualMethod(4, (byte) 2,
                                    new Parameter[0]);
    }

    public void resume() throws ComException
    {
        // Slot 5; also takes no arguments.
        invokeStandardVirtualMethod(5, (byte) 2,
                                    new Parameter[0]);
    }

    public void setPriority(Int32 nPriority) throws ComException
    {
        // Slot 6. The priority is passed by value, unlike getPriority, which passes a pointer.
        invokeStandardVirtualMethod(6, (byte) 2,
                                    new Parameter[]
                                          {
                                                nPriority
                                          }
        );
    }

    public void getPriority(Int32 pnPriority) throws ComException
    {
        // Slot 7. The value is wrapped as an output-only pointer so the callee fills pnPriority; a
        // null argument becomes a null pointer.
        invokeStandardVirtualMethod(7, (byte) 2,
                                    new Parameter[]
                                          {
                                                pnPriority == null ? PTR_NULL : new Pointer.OutOnly(pnPriority)
                                          }
        );
    }

    public void remoteGetBindResult(GUID pclsidProtocol, UInt32 pdwResult, Pointer pszResult, UInt32 dwReserved) throws ComException
    {
        // Slot 8, the sixth interface method. The protocol GUID, result code and result string
        // pointer are all output-only, and each becomes a null pointer when null. dwReserved goes
        // by value last.
        invokeStandardVirtualMethod(8, (byte) 2,
                                    new Parameter[]
                                          {
                                                pclsidProtocol == null ? PTR_NULL : new Pointer.OutOnly(pclsidProtocol),
                                                pdwResult == null ? PTR_NULL : new Pointer.OutOnly(pdwResult),
                                                pszResult == null ? PTR_NULL : new Pointer.OutOnly(pszResult),
                                                dwReserved
                                          }
        );
    }


    /**
     * Returns IID of <b>IBinding</b> interface
     *
     * @return IID with a value <b>{79EAC9C0-BAF9-11CE-8C82-00AA004BA90B}</b>.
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
        // Builds the copy through the IUnknownImpl constructor, passing this wrapper.
        return new IBindingImpl(this);
    }

}
