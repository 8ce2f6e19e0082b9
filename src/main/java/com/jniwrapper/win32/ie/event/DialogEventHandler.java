package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ui.Wnd;

/**
 * Shows the message boxes a page asks for (<code>alert</code>, <code>confirm</code>, script error
 * questions). The <code>type</code> is the Windows message box style (buttons, icon and default
 * button bits, e.g. 0 = OK, 1 = OK/Cancel, 4 = Yes/No, 0x30 = warning icon) and the result is the
 * Windows button id of the answer (1 = OK, 2 = Cancel, 3 = Abort, 4 = Retry, 5 = Ignore, 6 = Yes, 7 = No).
 */
public interface DialogEventHandler
{
    /**
     * Shows a message box and returns the answer.
     *
     * @param parent  window that owns the dialog
     * @param title   dialog caption, may be <code>null</code>
     * @param message message text
     * @param type    message box style
     * @return id of the pressed button
     */
    int showDialog(Wnd parent, String title, String message, int type);
}
