package com.jniwrapper.win32.ie.dom;

import org.w3c.dom.events.MouseEvent;

/**
 * A mouse event of an HTML document, with the browser's extra properties.
 */
public interface HTMLMouseEvent extends MouseEvent
{
    /**
     * @return true if the left ALT key was down
     */
    boolean getAltLeft();

    /**
     * @return true if the left CTRL key was down
     */
    boolean getCtrlLeft();

    /**
     * @return true if the left SHIFT key was down
     */
    boolean getShiftLeft();

    /**
     * @return x position of the mouse relative to the element that fired the event
     */
    int getOffsetX();

    /**
     * @return y position of the mouse relative to the element that fired the event
     */
    int getOffsetY();
}
