package com.jniwrapper.win32.ie.dom;

/**
 * Line style of an element border, as named in CSS.
 *
 * @see ElementBorder
 */
public class BorderStyle
{
    public static final BorderStyle NONE = new BorderStyle("none");
    public static final BorderStyle DOTTED = new BorderStyle("dotted");
    public static final BorderStyle DASHED = new BorderStyle("dashed");
    public static final BorderStyle SOLID = new BorderStyle("solid");
    public static final BorderStyle DOUBLE = new BorderStyle("double");
    public static final BorderStyle GROOVE = new BorderStyle("groove");
    public static final BorderStyle RIDGE = new BorderStyle("ridge");
    public static final BorderStyle INSET = new BorderStyle("inset");
    public static final BorderStyle OUTSET = new BorderStyle("outset");

    private final String name;

    private BorderStyle(String name)
    {
        this.name = name;
    }

    /**
     * @return the CSS name of the style, e.g. <code>solid</code>
     */
    public String getName()
    {
        return name;
    }
}
