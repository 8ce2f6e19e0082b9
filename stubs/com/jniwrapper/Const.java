/* Stand-in for the native bridge's Const (no Windows here): passes the wrapped parameter as a
   value the callee must not change. */
package com.jniwrapper;

public class Const extends Parameter
{
    private final Parameter parameter;

    public Const(Parameter parameter)
    {
        this.parameter = parameter;
    }

    public Parameter getParameter()
    {
        return parameter;
    }

    public int getLength()
    {
        return parameter.getLength();
    }

    public String toString()
    {
        return String.valueOf(parameter);
    }
}
