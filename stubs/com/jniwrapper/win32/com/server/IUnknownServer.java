/* Stand-in for the base of a Java COM server (no Windows here): the server object itself is the peer that
   wrappers handed to other COM objects point to. No reference count is kept. */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.impl.InterfaceIds;
import com.jniwrapper.win32.com.types.IID;

public class IUnknownServer implements IUnknown
{
    private static final int E_POINTER = 0x80004003;

    private final CoClassMetaInfo coClassMetaInfo;

    public IUnknownServer(CoClassMetaInfo coClassMetaInfo)
    {
        this.coClassMetaInfo = coClassMetaInfo;
    }

    public void addRef()
    {
        // Java's collector frees the object; no reference count is kept.
    }

    public void release()
    {
    }

    /**
     * A server object always exists.
     */
    public boolean isNull()
    {
        return false;
    }

    public void setNull()
    {
        throw new UnsupportedOperationException("A Java COM server (" + getClass().getName() + ") cannot be set to null");
    }

    public void setAutoDelete(boolean autoDelete)
    {
    }

    /**
     * Points the out wrapper to this server when it serves the interface asked for (a registered interface or
     * one of the Java interfaces it implements); E_NOINTERFACE otherwise.
     */
    public void queryInterface(IID iid, IUnknown out)
    {
        if (!(out instanceof IUnknownImpl))
        {
            throw new ComException(E_POINTER, "queryInterface needs a wrapper to fill, got " + out);
        }
        Class type = coClassMetaInfo == null ? null : coClassMetaInfo.getInterface(iid);
        if (type == null)
        {
            type = InterfaceIds.interfaceFor(iid, out.getClass());
        }
        if (type == null)
        {
            type = InterfaceIds.interfaceFor(iid, getClass());
        }
        InterfaceIds.answerQueryInterface(this, iid, type, (IUnknownImpl) out);
    }
}
