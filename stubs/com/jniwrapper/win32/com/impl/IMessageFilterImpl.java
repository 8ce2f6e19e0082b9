/* Stand-in for the native bridge's IMessageFilter wrapper (no Windows here): holds the filter object as its peer. */
package com.jniwrapper.win32.com.impl;

import com.jniwrapper.win32.com.IMessageFilter;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.IID;

public class IMessageFilterImpl extends IUnknownImpl implements IMessageFilter
{
    public static final String INTERFACE_IDENTIFIER = IMessageFilter.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IMessageFilterImpl()
    {
    }

    public IMessageFilterImpl(IUnknown other)
    {
        super(other);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IMessageFilterImpl(this);
    }
}
