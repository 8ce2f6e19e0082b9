/* Stand-in for the native bridge's WideString (UTF-16 string; no Windows here): holds the text in Java. */
package com.jniwrapper;

public class WideString extends StringParameter
{
    public WideString()
    {
    }

    public WideString(String value)
    {
        super(value);
    }

    public WideString(int maxLength)
    {
        super(maxLength);
    }

    protected int getCharSize()
    {
        return 2;
    }
}
