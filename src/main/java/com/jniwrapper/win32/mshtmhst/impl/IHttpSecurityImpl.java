/*
 * Java proxy for a COM interface whose one call of its own, onSecurityProblem, follows the methods
 * it inherits from IWindowForBindingUIImpl. It extends that class rather than IUnknownImpl, so its
 * vtable carries one more inherited slot.
 */
package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IHttpSecurity;

public class IHttpSecurityImpl extends IWindowForBindingUIImpl implements IHttpSecurity
{
    public static final String INTERFACE_IDENTIFIER = "{79EAC9D7-BAFA-11CE-8C82-00AA004BA90B}";
    private static final IID iid = IID.create("{79EAC9D7-BAFA-11CE-8C82-00AA004BA90B}");

    public IHttpSecurityImpl()
    {
    }

    public IHttpSecurityImpl(IUnknownImpl cls)
        throws ComException
    {
        super(cls);
    }

    public IHttpSecurityImpl(IUnknown cls)
        throws ComException
    {
        super(cls);
    }

    public IHttpSecurityImpl(CLSID clsid, ClsCtx context)
        throws ComException
    {
        super(clsid, context);
    }

    public IHttpSecurityImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx context)
        throws ComException
    {
        super(clsid, outerUnknown, context);
    }

    public void onSecurityProblem(UInt32 dwProblem)
        throws ComException
    {
        // Uses slot 4, not 3: slots 0 to 2 are IUnknown and slot 3 belongs to the inherited
        // interface, so changing the parent class would shift this index. dwProblem goes by value.
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{dwProblem});
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHttpSecurityImpl(this);
    }

}
