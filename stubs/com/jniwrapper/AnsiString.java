/* Stand-in for the native bridge's AnsiString (ANSI string; no Windows here): holds the text in Java. */
package com.jniwrapper;

public class AnsiString extends StringParameter
{

    public AnsiString(String value)
    {
        super(value);
    }

    protected int getCharSize()
    {
        return 1;
    }
}
