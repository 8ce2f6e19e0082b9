/*
 * Java proxy for a COM interface with two calls, in vtable slots 3 and 4 after IUnknown. Each call
 * takes header strings and returns extra headers through a trailing out pointer that the caller
 * supplies and reads afterwards.
 */
package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IHttpNegotiate;

public class IHttpNegotiateImpl extends IUnknownImpl implements IHttpNegotiate
{
    public static final String INTERFACE_IDENTIFIER = "{79EAC9D2-BAF9-11CE-8C82-00AA004BA90B}";
    private static final IID iid = IID.create("{79EAC9D2-BAF9-11CE-8C82-00AA004BA90B}");

    public IHttpNegotiateImpl()
    {
    }

    public IHttpNegotiateImpl(IUnknownImpl cls)
        throws ComException
    {
        super(cls);
    }

    public IHttpNegotiateImpl(IUnknown cls)
        throws ComException
    {
        super(cls);
    }

    public IHttpNegotiateImpl(CLSID clsid, ClsCtx context)
        throws ComException
    {
        super(clsid, context);
    }

    public IHttpNegotiateImpl(CLSID clsid, IUnknownImpl outerUnknown, ClsCtx context)
        throws ComException
    {
        super(clsid, outerUnknown, context);
    }

    public void beginningTransaction(OleStr szURL, OleStr szHeaders, UInt32 dwReserved, Pointer pszAdditionalHeaders)
        throws ComException
    {
        // The OleStr arguments go into the array directly rather than through a Pointer, and null
        // strings become PTR_NULL. The last argument goes through Pointer.OutOnly, so the caller
        // reads pszAdditionalHeaders after the call.
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{szURL == null ? PTR_NULL : szURL, szHeaders == null ? PTR_NULL : szHeaders, dwReserved, pszAdditionalHeaders == null ? PTR_NULL : new Pointer.OutOnly(pszAdditionalHeaders)});
    }

    public void onResponse(UInt32 dwResponseCode, OleStr szResponseHeaders, OleStr szRequestHeaders, Pointer pszAdditionalRequestHeaders)
        throws ComException
    {
        // Uses the same layout as beginningTransaction, except that a by-value response code
        // replaces the URL as the first argument.
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{dwResponseCode, szResponseHeaders == null ? PTR_NULL : szResponseHeaders, szRequestHeaders == null ? PTR_NULL : szRequestHeaders, pszAdditionalRequestHeaders == null ? PTR_NULL : new Pointer.OutOnly(pszAdditionalRequestHeaders)});
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHttpNegotiateImpl(this);
    }

}
