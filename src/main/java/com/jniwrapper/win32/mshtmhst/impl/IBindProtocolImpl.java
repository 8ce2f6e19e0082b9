package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IBindProtocol;
import com.jniwrapper.win32.mshtmhst.IBinding;
import com.jniwrapper.win32.ole.IBindCtx;

/**
 * A <code>ComInterface</code> implementation.<br>
 * Interface identifier is <b>{79EAC9CD-BAF9-11CE-8C82-00AA004BA90B}</b>.
 *
 * @see com.jniwrapper.win32.com.ComInterface
 */

public class IBindProtocolImpl
      extends IUnknownImpl
      implements IBindProtocol
{

    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER =
          "{79EAC9CD-BAF9-11CE-8C82-00AA004BA90B}";

    /**
     * Interface identifier
     */
    private static final IID iid =
          IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates a wrapper that is not yet bound to a native interface.
     */
    public IBindProtocolImpl()
    {
    }

    public IBindProtocolImpl(IUnknownImpl pInterface)
          throws ComException
    {
        super(pInterface);
    }

    public IBindProtocolImpl(IUnknown unknown)
          throws ComException
    {
        super(unknown);
    }

    public IBindProtocolImpl(CLSID clsid, ClsCtx clsctx)
          throws ComException
    {
        super(clsid, clsctx);
    }

    public IBindProtocolImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsctx)
          throws ComException
    {
        super(clsid, unknown, clsctx);
    }

    /**
     * Interface method.
     * Creates a binding to a URL and returns the IBinding interface pointer.<br>
     *
     * @param pwszUrl - Pointer to a wide string containing the URL.
     * @param pBC - Pointer to the IBindCtx interface of a bind context object.
     * @param ppIB - receives the IBinding interface pointer.
     *
     * @throws ComException, if error occurs.
     */
    public void createBinding(WideString pwszUrl, IBindCtx pBC, IBinding ppIB)
          throws ComException
    {
        // Each null argument becomes PTR_NULL. The URL is passed as a constant pointer, the bind
        // context as a Const value, and ppIB as an output-only pointer.
        invokeStandardVirtualMethod(3, (byte) 2,
                                    new Parameter[]
                                          {
                                                pwszUrl == null ? PTR_NULL : new Pointer.Const(pwszUrl),
                                                pBC == null ? PTR_NULL : new Const((Parameter) pBC),
                                                ppIB == null ? PTR_NULL : new Pointer.OutOnly((Parameter) ppIB)
                                          }
        );
    }

    /**
     * Returns IID of <b>IBindProtocol</b> interface
     *
     * @return IID with a value <b>{79EAC9CD-BAF9-11CE-8C82-00AA004BA90B}</b>.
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
        // The copy is built from this wrapper through the IUnknownImpl constructor.
        return new IBindProtocolImpl(this);
    }

}
