/* Stand-in for the native bridge's IDataObject wrapper (no Windows here): delegates every call to the peer object
   (see IUnknownImpl), which must implement IDataObject. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IDataObject;

public class IDataObjectImpl extends IUnknownImpl implements IDataObject
{
    public static final String INTERFACE_IDENTIFIER = IDataObject.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IDataObjectImpl()
    {
    }

    public IDataObjectImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IDataObjectImpl(this);
    }
}
