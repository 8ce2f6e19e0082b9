package com.jniwrapper.win32.ie.dom;

/**
 * Text size of a document, from the smallest to the largest zoom step of the browser.
 *
 * @see HTMLDocument#setFontSize(FontSize)
 */
public class FontSize {
    public static final FontSize SMALLEST = new FontSize(0, "smallest");
    public static final FontSize SMALL = new FontSize(1, "small");
    public static final FontSize MEDIUM = new FontSize(2, "medium");
    public static final FontSize LARGE = new FontSize(3, "large");
    public static final FontSize LARGEST = new FontSize(4, "largest");

    private final int value;
    private final String name;

    private FontSize(int value, String name) {
        this.value = value;
        this.name = name;
    }

    /**
     * @return the zoom step passed to the browser (0 - 4)
     */
    public int getValue() {
        return value;
    }

    public String toString() {
        return name;
    }
}
