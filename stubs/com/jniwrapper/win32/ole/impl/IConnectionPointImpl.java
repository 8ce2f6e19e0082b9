/* Stand-in for the native bridge's IConnectionPoint wrapper (no Windows here): the peer either implements
   IConnectionPoint or is the ConnectionPointSource of the outgoing interface this wrapper was found for. */
package com.jniwrapper.win32.ole.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ole.IConnectionPoint;

public class IConnectionPointImpl extends IUnknownImpl implements IConnectionPoint
{
    public static final String INTERFACE_IDENTIFIER = IConnectionPoint.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    private IID connectionIID;

    public IConnectionPointImpl(IUnknown other)
    {
        super(other);
        if (other instanceof IConnectionPointImpl)
        {
            connectionIID = ((IConnectionPointImpl) other).connectionIID;
        }
    }

    /**
     * The connection point of the source for the outgoing interface connectionIID.
     */
    public IConnectionPointImpl(ConnectionPointSource source, IID connectionIID)
    {
        setPeer(source);
        this.connectionIID = connectionIID;
    }

    public Int32 advise(IUnknown sink)
    {
        Object peer = getPeer();
        if (peer instanceof IConnectionPoint)
        {
            return ((IConnectionPoint) peer).advise(sink);
        }
        int cookie = peerAs(ConnectionPointSource.class).advise(connectionIID, IUnknownImpl.peerOf(sink));
        return new Int32(cookie);
    }

    public void unadvise(Int32 cookie)
    {
        Object peer = getPeer();
        if (peer instanceof IConnectionPoint)
        {
            ((IConnectionPoint) peer).unadvise(cookie);
            return;
        }
        peerAs(ConnectionPointSource.class).unadvise(connectionIID, (int) cookie.getValue());
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IConnectionPointImpl(this);
    }
}
