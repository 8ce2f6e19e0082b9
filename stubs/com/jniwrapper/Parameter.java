/* Stand-in for the native bridge's Parameter (no Windows here): base of every value passed to a
   stand-in native function or COM method; the value itself is kept in Java by the subclass. */
package com.jniwrapper;

public abstract class Parameter implements Cloneable
{
    /** Size in bytes the value would take in native memory. */
    public abstract int getLength();

    public Object clone()
    {
        try
        {
            return super.clone();
        }
        catch (CloneNotSupportedException e)
        {
            throw new IllegalStateException(e);
        }
    }
}
