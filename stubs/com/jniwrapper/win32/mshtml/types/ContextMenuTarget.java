/* Stand-in for the browser's context-menu target id (CONTEXT_MENU_* value passed to IDocHostUIHandler.showContextMenu);
   no Windows here, the value is held in Java. */
package com.jniwrapper.win32.mshtml.types;

import com.jniwrapper.UInt32;

public class ContextMenuTarget extends UInt32
{
    public ContextMenuTarget()
    {
    }

    public ContextMenuTarget(long value)
    {
        super(value);
    }

    public Object clone()
    {
        return new ContextMenuTarget(getValue());
    }
}
