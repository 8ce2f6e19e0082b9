/* Stand-in for the browser's IHTMLTable wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLTable fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLTableImpl extends IDispatchImpl implements IHTMLTable
{
    public static final String INTERFACE_IDENTIFIER = IHTMLTable.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLTableImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLTable.class);
    }

    public IHTMLTableImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLTable.class);
    }

    public void setCellSpacing(Variant v)
    {
        peerAs(IHTMLTable.class).setCellSpacing(v);
    }

    public Variant getCellSpacing()
    {
        return peerAs(IHTMLTable.class).getCellSpacing();
    }

    public void setCellPadding(Variant v)
    {
        peerAs(IHTMLTable.class).setCellPadding(v);
    }

    public Variant getCellPadding()
    {
        return peerAs(IHTMLTable.class).getCellPadding();
    }

    public IHTMLElementCollection getRows()
    {
        return peerAs(IHTMLTable.class).getRows();
    }

    public IDispatch insertRow(Int32 index)
    {
        return peerAs(IHTMLTable.class).insertRow(index);
    }

    public void deleteRow(Int32 index)
    {
        peerAs(IHTMLTable.class).deleteRow(index);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLTableImpl(this);
    }
}
