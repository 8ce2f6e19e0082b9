package com.jniwrapper.win32.ie.dom;

import java.awt.Color;

/**
 * Utility class which represents complex border property of an HTML element.
 */
public class ElementBorder
{
    private Integer width;
    private BorderStyle style;
    private Color color;
    private String value;

    /**
     * Creates a new ElementBorder instance with default(black solid 1 pixel) border.
     */
    public ElementBorder()
    {
        width = new Integer(1);
        style = BorderStyle.SOLID;
        color = Color.black;
        updateValue();
    }

    /**
     * Creates a new ElementBorder with given string representation: 1px solid #000000.
     *
     * @param value - string border representation
     */
    public ElementBorder(String value)
    {
        // Only the string form is stored here; width, style and color stay null, so the getters
        // return null until a setter is called.
        this.value = value;
    }

    /**
     * Creates a new ElementBorder with given parameters.
     *
     * @param width border width
     * @param style border style
     * @param color border color
     */
    public ElementBorder(Integer width, BorderStyle style, Color color)
    {
        this.width = width;
        this.style = style;
        this.color = color;
        updateValue();
    }

    /**
     * Gets the border thickness.
     *
     * @return border thickness
     */
    public Integer getWidth()
    {
        return width;
    }

    /**
     * Sets the border thickness. This method destroys any previoues information set to the border, including
     * string representation!
     * @param width border thickness to set
     */
    public void setWidth(Integer width)
    {
        // Any setter rebuilds the string from the three fields, replacing a value passed to the
        // string constructor or to setValue.
        this.width = width;
        updateValue();
    }

    /**
     * Returns currently set border style.
     * @return border style
     */
    public BorderStyle getStyle()
    {
        return style;
    }

    /**
     * Sets the border style. This method destroys any previoues information set to the border, including
     * string representation!
     *
     * @param style border style to set
     */
    public void setStyle(BorderStyle style)
    {
        this.style = style;
        updateValue();
    }

    /**
     * Gets a color of the border.
     *
     * @return border color
     */
    public Color getColor()
    {
        return color;
    }

    /**
     * Sets a new color to the border. This method destroys any previoues information set to the border, including
     * string representation!
     *
     * @param color color to set
     */
    public void setColor(Color color)
    {
        this.color = color;
        updateValue();
    }

    /**
     * Returns string representation of the ElementBorder.
     *
     * @return value string representation of the ElementBorder
     */
    public String getValue()
    {
        return value;
    }

    /**
     * Sets string representation of the ElementBorder. Border in string format looks like this: 1px solid #000000.
     *
     * @param value string representation of the ElementBorder to set
     */
    public void setValue(String value)
    {
        // Does not parse the string, so width, style and color keep their old values and may
        // disagree with it.
        this.value = value;
    }

    private void updateValue()
    {
        // Builds "width style color" with a single space after each present part, so a missing
        // color leaves a trailing space, e.g. width 2 and dashed with no color gives "2 dashed ".
        StringBuffer buffer = new StringBuffer();

        if (width != null)
        {
            buffer.append(width.intValue());
            buffer.append(" ");
        }
        if (style != null)
        {
            buffer.append(style.getName());
            buffer.append(" ");
        }
        if (color != null)
        {
            buffer.append(new HtmlColor(color).getHtmlColor());
        }

        value = buffer.toString();
    }
}
