/*
 * Wraps an IBindStatusCallback COM interface pointer so Java code can call its eight methods on
 * the native object, each mapped to a fixed vtable slot from 3 to 10 through
 * invokeStandardVirtualMethod. Scalar arguments such as reserved words, counts, flags and HRESULTs
 * are passed as given. Every pointer argument becomes PTR_NULL when null. Otherwise it is wrapped
 * to mark its direction: Const for inputs, OutOnly for a value the callee fills, and a plain
 * Pointer where a value goes both in and out. The IID is created once and shared by all instances.
 */
package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IBindStatusCallback;
import com.jniwrapper.win32.mshtmhst.IBinding;
import com.jniwrapper.win32.mshtmhst.tagBindInfo;
import com.jniwrapper.win32.ole.types.FormatEtc;
import com.jniwrapper.win32.ole.types.StgMedium;

/**
 * A <code>ComInterface</code> implementation.<br>
 * Interface identifier is <b>{79EAC9C1-BAF9-11CE-8C82-00AA004BA90B}</b>.
 *
 * @see com.jniwrapper.win32.com.ComInterface
 */

public class IBindStatusCallbackImpl
      extends IUnknownImpl
      implements IBindStatusCallback
{

    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER =
          "{79EAC9C1-BAF9-11CE-8C82-00AA004BA90B}";

    /**
     * Interface identifier
     */
    private static final IID iid =
          IID.create(INTERFACE_IDENTIFIER);

    public IBindStatusCallbackImpl()
    {
    }

    public IBindStatusCallbackImpl(IUnknownImpl pInterface)
          throws ComException
    {
        super(pInterface);
    }

    public IBindStatusCallbackImpl(IUnknown unknown)
          throws ComException
    {
        super(unknown);
    }

    public IBindStatusCallbackImpl(CLSID clsid, ClsCtx clsctx)
          throws ComException
    {
        super(clsid, clsctx);
    }

    public IBindStatusCallbackImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsctx)
          throws ComException
    {
        super(clsid, unknown, clsctx);
    }

    /**
     * Slot 3. The binding is wrapped in Const, so it is passed as an input interface and not
     * written back.
     */
    public void onStartBinding(UInt32 dwReserved, IBinding pib) throws ComException
    {
        invokeStandardVirtualMethod(3, (byte) 2,
                                    new Parameter[]
                                          {
                                                dwReserved,
                                                pib == null ? PTR_NULL : new Const((Parameter) pib)
                                          }
        );
    }

    /**
     * Slot 4. pnPriority is passed as an output-only pointer that receives the priority.
     */
    public void getPriority(Int32 pnPriority) throws ComException
    {
        invokeStandardVirtualMethod(4, (byte) 2,
                                    new Parameter[]
                                          {
                                                pnPriority == null ? PTR_NULL : new Pointer.OutOnly(pnPriority)
                                          }
        );
    }

    /**
     * Slot 5. The reserved value is the only argument and is passed by value.
     */
    public void onLowResource(UInt32 reserved) throws ComException
    {
        invokeStandardVirtualMethod(5, (byte) 2,
                                    new Parameter[]{reserved});
    }

    /**
     * Slot 6. The three counters go by value in the native order: progress, maximum, status code.
     * The status text is passed as a constant pointer, or as a null pointer when absent.
     */
    public void onProgress(UInt32 ulProgress, UInt32 ulProgressMax, UInt32 ulStatusCode, WideString wszStatusText) throws ComException
    {
        invokeStandardVirtualMethod(6, (byte) 2,
                                    new Parameter[]
                                          {
                                                ulProgress,
                                                ulProgressMax,
                                                ulStatusCode,
                                                wszStatusText == null ? PTR_NULL : new Pointer.Const(wszStatusText)
                                          }
        );
    }

    /**
     * Slot 7. The HRESULT is passed by value and the error text as a constant pointer, null when
     * not given.
     */
    public void onStopBinding(HResult hresult, WideString szError) throws ComException
    {
        invokeStandardVirtualMethod(7, (byte) 2,
                                    new Parameter[]
                                          {
                                                hresult,
                                                szError == null ? PTR_NULL : new Pointer.Const(szError)
                                          }
        );
    }

    /**
     * Slot 8. Both arguments use a plain Pointer rather than Const or OutOnly, so the flags and
     * the bind-info structure go in and their contents can come back filled by the callee.
     */
    public void getBindInfo(UInt32 pgrfBINDF, tagBindInfo pbindinfo) throws ComException
    {
        invokeStandardVirtualMethod(8, (byte) 2,
                                    new Parameter[]
                                          {
                                                pgrfBINDF == null ? PTR_NULL : new Pointer(pgrfBINDF),
                                                pbindinfo == null ? PTR_NULL : new Pointer(pbindinfo)
                                          }
        );
    }


    /**
     * Slot 9. The format and medium structures are passed as constant pointers, read by the callee
     * but not copied back.
     */
    public void onDataAvailable(UInt32 grfBSCF, UInt32 dwSize, FormatEtc pformatetc, StgMedium pstgmed) throws ComException
    {
        invokeStandardVirtualMethod(9, (byte) 2,
                                    new Parameter[]
                                          {
                                                grfBSCF,
                                                dwSize,
                                                pformatetc == null ? PTR_NULL : new Pointer.Const(pformatetc),
                                                pstgmed == null ? PTR_NULL : new Pointer.Const(pstgmed)
                                          }
        );
    }

    /**
     * Slot 10 is the eighth interface method: 10 minus the 3 IUnknown slots gives index 7,
     * counting from 0. The IID goes as a constant pointer and the object as a constant interface.
     */
    public void onObjectAvailable(GUID riid, IUnknown punk) throws ComException
    {
        invokeStandardVirtualMethod(10, (byte) 2,
                                    new Parameter[]
                                          {
                                                riid == null ? PTR_NULL : new Pointer.Const(riid),
                                                punk == null ? PTR_NULL : new Const((Parameter) punk)
                                          }
        );
    }


    /**
     * Returns IID of <b>IBindStatusCallback</b> interface
     *
     * @return IID with a value <b>{79EAC9C1-BAF9-11CE-8C82-00AA004BA90B}</b>.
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
        // Builds the copy from this wrapper through the copy constructor that takes an
        // IUnknownImpl.
        return new IBindStatusCallbackImpl(this);
    }

}
