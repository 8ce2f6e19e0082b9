/* Stand-in for the CLSCTX enumeration (no Windows here): the execution context asked for when creating a COM class. */
package com.jniwrapper.win32.com.types;

import com.jniwrapper.IntegerParameter;

public class ClsCtx extends ComEnumeration
{
    public static final ClsCtx INPROC_SERVER = new ClsCtx(1);
    public static final ClsCtx LOCAL_SERVER = new ClsCtx(4);

    public ClsCtx(long value)
    {
        super(value);
    }

    public ClsCtx(IntegerParameter value)
    {
        super(value);
    }

    public Object clone()
    {
        return new ClsCtx(this);
    }
}
