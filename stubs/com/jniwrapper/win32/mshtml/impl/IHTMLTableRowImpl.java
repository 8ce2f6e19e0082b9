/* Stand-in for the browser's IHTMLTableRow wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLTableRow fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLTableRowImpl extends IDispatchImpl implements IHTMLTableRow
{
    public static final String INTERFACE_IDENTIFIER = IHTMLTableRow.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLTableRowImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLTableRow.class);
    }

    public IHTMLTableRowImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLTableRow.class);
    }

    public IHTMLElementCollection getCells()
    {
        return peerAs(IHTMLTableRow.class).getCells();
    }

    public IDispatch insertCell(Int32 index)
    {
        return peerAs(IHTMLTableRow.class).insertCell(index);
    }

    public void deleteCell(Int32 index)
    {
        peerAs(IHTMLTableRow.class).deleteCell(index);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLTableRowImpl(this);
    }
}
