/* Stand-in for the native bridge's late-bound automation helper (no Windows here): calls members by name on the
   object's peer, which must implement DispatchTarget; arguments and results are converted to and from Variants. */
package com.jniwrapper.win32.automation;

import com.jniwrapper.win32.automation.impl.DispatchTarget;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.mshtml.StandInScript;

public class Automation
{
    private static final int E_NOTIMPL = 0x80004001;
    private static final int E_POINTER = 0x80004003;

    private final IUnknown object;
    private final boolean releaseObject;

    /**
     * @param releaseObject whether release() also releases the object
     */
    public Automation(IUnknown object, boolean releaseObject)
    {
        this.object = object;
        this.releaseObject = releaseObject;
    }

    private DispatchTarget target()
    {
        Object peer = IUnknownImpl.peerOf(object);
        if (peer == null)
        {
            throw new ComException(E_POINTER, "Automation on a null object");
        }
        if (!(peer instanceof DispatchTarget))
        {
            throw new ComException(E_NOTIMPL, "Calls by name are not implemented by " + peer.getClass().getName());
        }
        return (DispatchTarget) peer;
    }

    /**
     * A property the object lacks answers null.
     */
    public Variant getProperty(String name)
    {
        Object value = target().getMember(name);
        return new Variant(value == StandInScript.NOT_FOUND ? null : value);
    }

    public void setProperty(String name, Object value)
    {
        target().setMember(name, javaArgument(value));
    }

    public Variant invoke(String name, Object[] args)
    {
        Object[] javaArgs = new Object[args == null ? 0 : args.length];
        for (int i = 0; i < javaArgs.length; i++)
        {
            javaArgs[i] = javaArgument(args[i]);
        }
        return new Variant(target().invokeMember(name, javaArgs));
    }

    public void release()
    {
        if (releaseObject && object != null && !object.isNull())
        {
            object.release();
        }
    }

    /**
     * A value handed to the peer: plain Java for variants and native values, the peer for COM objects.
     */
    static Object javaArgument(Object value)
    {
        Object j = Variant.javaValue(value);
        return j instanceof IUnknown ? IUnknownImpl.peerOf(j) : j;
    }
}
