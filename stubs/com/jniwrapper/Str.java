/* Stand-in for the native bridge's Str (platform string; Unicode on NT, so 2-byte characters; no Windows here): holds the text in Java. */
package com.jniwrapper;

public class Str extends StringParameter
{
    public Str()
    {
    }

    public Str(String value)
    {
        super(value);
    }

    public Str(int maxLength)
    {
        super(maxLength);
    }

    protected int getCharSize()
    {
        return 2;
    }
}
