package com.jniwrapper.win32.ie.dom;

/**
 * Text size of a document, from the smallest to the largest zoom step of the browser.
 *
 * @see HTMLDocument#setFontSize(FontSize)
 */
public class FontSize
{
    public static final FontSize SMALLEST = new FontSize(0);
    public static final FontSize SMALL = new FontSize(1);
    public static final FontSize MEDIUM = new FontSize(2);
    public static final FontSize LARGE = new FontSize(3);
    public static final FontSize LARGEST = new FontSize(4);

    private final int value;

    private FontSize(int value)
    {
        this.value = value;
    }

    /**
     * @return the zoom step passed to the browser (0 - 4)
     */
    public int getValue()
    {
        return value;
    }
}
