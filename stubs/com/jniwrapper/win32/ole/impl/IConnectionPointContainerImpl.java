/* Stand-in for the native bridge's IConnectionPointContainer wrapper (no Windows here): the peer either implements
   IConnectionPointContainer or is a ConnectionPointSource that keeps the advised sinks itself. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IConnectionPoint;
import com.jniwrapper.win32.ole.IConnectionPointContainer;

/**
 * For a ConnectionPointSource peer, findConnectionPoint accepts any riid unchecked, unlike COM's
 * FindConnectionPoint, which fails with CONNECT_E_NOCONNECTION for an interface the object does
 * not source.
 */
public class IConnectionPointContainerImpl extends IUnknownImpl implements IConnectionPointContainer
{
    public static final String INTERFACE_IDENTIFIER = IConnectionPointContainer.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    private static final int E_NOINTERFACE = 0x80004002;

    public IConnectionPointContainerImpl(IUnknownImpl other)
    {
        super(other);
    }

    public IConnectionPointContainerImpl(IUnknown other)
    {
        super(other);
    }

    public IConnectionPoint findConnectionPoint(IID riid)
    {
        Object peer = getPeer();
        if (peer instanceof IConnectionPointContainer)
        {
            return ((IConnectionPointContainer) peer).findConnectionPoint(riid);
        }
        if (peer != null && !(peer instanceof ConnectionPointSource))
        {
            throw new ComException(E_NOINTERFACE, peer.getClass().getName() + " has no connection points");
        }
        return new IConnectionPointImpl(peerAs(ConnectionPointSource.class), riid);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IConnectionPointContainerImpl(this);
    }
}
