/* Stand-in for the native DISPPARAMS structure (no Windows here): keeps the call arguments as Variants
   in COM order (rgvarg: the last argument first). */
package com.jniwrapper.win32.automation.types;

import com.jniwrapper.Parameter;

public class DispParams extends Parameter
{
    private Variant[] args;

    public DispParams()
    {
        this(new Variant[0]);
    }

    public DispParams(Variant[] args)
    {
        this.args = args == null ? new Variant[0] : args;
    }

    public Parameter[] getArgs()
    {
        return args;
    }

    /**
     * Size of the DISPPARAMS structure.
     */
    public int getLength()
    {
        return 16;
    }

    public Object clone()
    {
        return new DispParams(args.clone());
    }
}
