/* Stand-in for the native bridge's zero-terminated string buffers (no Windows here): the text is
   a Java String; maxLength is the buffer size in characters (0: sized to the text). */
package com.jniwrapper;

public abstract class StringParameter extends Parameter
{
    private String value = "";
    private int maxLength;

    protected StringParameter()
    {
    }

    protected StringParameter(String value)
    {
        setValue(value);
    }

    protected StringParameter(int maxLength)
    {
        this.maxLength = maxLength;
    }

    public String getValue()
    {
        return value;
    }

    public void setValue(String value)
    {
        this.value = value == null ? "" : value;
    }

    /** Buffer size in characters including the terminating zero; 0 when the buffer follows the text. */
    public int getMaxLength()
    {
        return maxLength;
    }

    protected abstract int getCharSize();

    public int getLength()
    {
        int chars = maxLength > 0 ? maxLength : value.length() + 1;
        return chars * getCharSize();
    }

    public String toString()
    {
        return value;
    }
}
