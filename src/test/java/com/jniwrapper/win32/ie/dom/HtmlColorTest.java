/*
 * Checks that HtmlColor parses hex and named colours and writes colours as lower-case hex, and
 * that ElementBorder joins width, style and colour into one value.
 */
package com.jniwrapper.win32.ie.dom;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import org.junit.jupiter.api.Test;

class HtmlColorTest {
    @Test
    void parsesHexAndNamedColoursAndRefusesUnknownNames() {
        assertEquals(new Color(255, 128, 0), new HtmlColor("#FF8000").getColor());
        assertEquals(new Color(0, 0, 128), new HtmlColor("Navy").getColor());
        assertEquals("#0a0b0c", new HtmlColor(new Color(10, 11, 12)).getHtmlColor());
        // An empty string gives a null colour, not the exception an unknown name raises.
        assertNull(new HtmlColor("").getColor());
        assertThrows(IllegalArgumentException.class, () -> new HtmlColor("notacolour"));
    }

    @Test
    void borderValueJoinsWidthStyleAndColour() {
        ElementBorder border = new ElementBorder(2, BorderStyle.DASHED, Color.RED);
        assertEquals("2 dashed #ff0000", border.getValue());
        // With no colour, the value keeps the trailing space after the style.
        border.setColor(null);
        assertEquals("2 dashed ", border.getValue());
        assertEquals("1 solid #000000", new ElementBorder().getValue(), "the default border");
    }
}
