package com.jniwrapper.win32.ie.dom;

/**
 * Checks for particular kinds of HTML elements.
 */
public final class ElementTypes
{
    private ElementTypes()
    {
    }

    /**
     * @return true if the element is the document body (tag <code>BODY</code>, any case)
     */
    public static boolean isBody(HTMLElement element)
    {
        return element != null && "body".equalsIgnoreCase(element.getTagName());
    }
}
