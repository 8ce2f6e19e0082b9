/*
 * Converts between HTML color strings and java.awt.Color in both directions. A string is parsed as
 * hex after "#", or else looked up by name in a table loaded once from a resource bundle when the
 * class is initialised. A Color is turned back into a lowercase "#rrggbb" string.
 */
package com.jniwrapper.win32.ie.dom;

import java.awt.Color;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.ResourceBundle;

/**
 * Wraps string value of html color ( #FF0000), provides conversion into java.awt.Color.
 */
public class HtmlColor
{

    /**
     * Maps bundle keys to parsed colors. Lookups lowercase their input, so only lowercase keys can
     * ever match.
     */
    private static Map namedColors = new HashMap();

    private String htmlColor;
    private Color color;

    static
    {
        loadNamedColors();
    }

    /**
     * Creates HtmlColor which wraps html color value.
     *
     * @param htmlColor string value of html color (#FF0000)
     */
    public HtmlColor(String htmlColor)
    {
        this.htmlColor = htmlColor;
        color = parseColor(htmlColor);
    }

    private static void loadNamedColors()
    {
        // The bundle's base name is this package plus ".colors", and each of its values is parsed
        // with parseColor.
        String name = HtmlColor.class.getPackage().getName() + ".colors";
        ResourceBundle res = ResourceBundle.getBundle(name);

        for (Enumeration e = res.getKeys(); e.hasMoreElements();)
        {
            String color = (String)e.nextElement();
            String htmlColor = res.getString(color);
            Color awtColor = parseColor(htmlColor);
            namedColors.put(color, awtColor);
        }
    }

    /**
     * Creates HtmlColor which wraps java awt's color.
     *
     * @param awtColor java Color instance
     */
    public HtmlColor(Color awtColor)
    {
        this.htmlColor = toHtmlColor(awtColor);
        this.color = awtColor;
    }

    public String getHtmlColor()
    {
        return htmlColor;
    }

    public Color getColor()
    {
        return color;
    }

    private static Color parseColor(String htmlColor)
    {
        if (htmlColor.startsWith("#"))
        {
            // Bits above the low 24 are masked away below; for example, "#FF8000" gives rgb
            // 0xFF8000, so r = 255, g = 128 and b = 0. A bare "#" or non-hex digits throw
            // NumberFormatException.
            long rgb = Long.parseLong(htmlColor.substring(1), 16);
            long b = rgb & 0x0000FF;
            long g = (rgb & 0x00FF00) >> 8;
            long r = (rgb & 0xFF0000) >> 16;
            return new Color((int)r, (int)g, (int)b);
        }
        else
        {
            return lookupNamedColor(htmlColor);
        }
    }

    private static Color lookupNamedColor(String htmlColor)
    {
        String color = htmlColor.toLowerCase();

        if (namedColors.containsKey(color))
        {
            return (Color)namedColors.get(color);
        }
        else
        {
            // An empty name returns null instead of throwing; any other unknown name throws
            // IllegalArgumentException.
            if (!"".equals(color))
            {
                throw new IllegalArgumentException("Unknown html color: " + color);
            }
        }

        return null;
    }

    private String toHtmlColor(Color color)
    {
        StringBuffer buf = new StringBuffer();
        buf.append("#");
        buf.append(toHexComponent(color.getRed()));
        buf.append(toHexComponent(color.getGreen()));
        buf.append(toHexComponent(color.getBlue()));

        return buf.toString();
    }

    private static String toHexComponent(int i)
    {
        if (i >= 0 && i < 256)
        {
            String s = Integer.toHexString(i);

            // Pads single hex digits to two, so 10 becomes "0a" and the whole color string is
            // always seven characters.
            if (s.length() == 1)
            {
                return "0" + s;
            }

            return s;
        }
        else
        {
            throw new IllegalArgumentException("Number " + i + " is negative or bigger than 255.");
        }
    }
}
