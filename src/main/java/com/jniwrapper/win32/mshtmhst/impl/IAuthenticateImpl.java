package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IAuthenticate;
import com.jniwrapper.win32.ui.Wnd;

/**
 * A <code>ComInterface</code> implementation.<br>
 * Interface identifier is <b>{79EAC9D0-BAF9-11CE-8C82-00AA004BA90B}</b>.
 *
 * @see com.jniwrapper.win32.com.ComInterface
 */

public class IAuthenticateImpl
      extends IUnknownImpl
      implements IAuthenticate
{

    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER =
          "{79EAC9D0-BAF9-11CE-8C82-00AA004BA90B}";

    /**
     * Interface identifier
     */
    private static final IID iid =
          IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates a wrapper that is not yet bound to a native interface.
     */
    public IAuthenticateImpl()
    {
    }

    public IAuthenticateImpl(IUnknownImpl pInterface)
          throws ComException
    {
        super(pInterface);
    }

    public IAuthenticateImpl(IUnknown unknown)
          throws ComException
    {
        super(unknown);
    }

    public IAuthenticateImpl(CLSID clsid, ClsCtx clsctx)
          throws ComException
    {
        super(clsid, clsctx);
    }

    public IAuthenticateImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsctx)
          throws ComException
    {
        super(clsid, unknown, clsctx);
    }

    /**
     * Interface method.
     * Supplies authentication information.<br>
     *
     * @param phwnd - window handle.
     * @param puszUserName - user name pointer.
     * @param puszPassword - password pointer.
     *
     * @throws ComException, if error occurs.
     */
    public void authenticate(Wnd phwnd, Pointer puszUserName, Pointer puszPassword) throws ComException
    {
        // Slot 3 is the first method after the three IUnknown slots. A null argument is passed as
        // a native null pointer; the others are passed by address.
        invokeStandardVirtualMethod(3, (byte) 2,
                                    new Parameter[]
                                          {
                                                phwnd == null ? PTR_NULL : new Pointer(phwnd),
                                                puszUserName == null ? PTR_NULL : new Pointer(puszUserName),
                                                puszPassword == null ? PTR_NULL : new Pointer(puszPassword)
                                          }
        );
    }

    /**
     * Returns IID of <b>IAuthenticate</b> interface
     *
     * @return IID with a value <b>{79EAC9D0-BAF9-11CE-8C82-00AA004BA90B}</b>.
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
        return new IAuthenticateImpl(this);
    }

}
