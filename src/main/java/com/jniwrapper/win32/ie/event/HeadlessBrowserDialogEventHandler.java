package com.jniwrapper.win32.ie.event;

import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.ui.Wnd;

/**
 * Dialog handler for browsers that are not shown on the screen: nothing is displayed, the
 * message is logged and the dialog is answered with its default button.
 */
public class HeadlessBrowserDialogEventHandler implements DialogEventHandler
{
    private static final Logger logger = Logger.getInstance(HeadlessBrowserDialogEventHandler.class);

    // button ids
    static final int IDOK = 1;
    static final int IDCANCEL = 2;
    static final int IDABORT = 3;
    static final int IDRETRY = 4;
    static final int IDIGNORE = 5;
    static final int IDYES = 6;
    static final int IDNO = 7;

    /**
     * Buttons of each message box button set (type & 0xF), in display order.
     */
    private static final int[][] BUTTONS = {
            {IDOK},                     // MB_OK
            {IDOK, IDCANCEL},           // MB_OKCANCEL
            {IDABORT, IDRETRY, IDIGNORE}, // MB_ABORTRETRYIGNORE
            {IDYES, IDNO, IDCANCEL},    // MB_YESNOCANCEL
            {IDYES, IDNO},              // MB_YESNO
            {IDRETRY, IDCANCEL}         // MB_RETRYCANCEL
    };

    /**
     * Returns the default button of the message box: the first one, or the one chosen by the
     * MB_DEFBUTTON2/3 bits (0x100, 0x200) of the type.
     */
    public int showDialog(Wnd parent, String title, String message, int type)
    {
        logger.debug("[HeadlessBrowserDialogEventHandler] " + title + ": " + message);

        int[] buttons = buttonsOf(type);
        return buttons[defaultButtonOf(type, buttons)];
    }

    static int[] buttonsOf(int type)
    {
        int set = type & 0xF;
        return (set < BUTTONS.length) ? BUTTONS[set] : BUTTONS[0];
    }

    static int defaultButtonOf(int type, int[] buttons)
    {
        int defaultButton = (type & 0x300) >> 8;
        return (defaultButton < buttons.length) ? defaultButton : 0;
    }
}
