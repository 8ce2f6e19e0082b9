package com.jniwrapper.win32.ie.event;

import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.ui.Wnd;

/**
 * Dialog handler for browsers that are not shown on the screen: nothing is displayed, the
 * message is logged and the dialog is answered with its default button.
 */
public class HeadlessBrowserDialogEventHandler implements DialogEventHandler {
    private static final Logger logger = Logger.getInstance(HeadlessBrowserDialogEventHandler.class);

    // button ids
    private static final int IDOK = 1;
    private static final int IDCANCEL = 2;
    private static final int IDABORT = 3;
    private static final int IDRETRY = 4;
    private static final int IDIGNORE = 5;
    private static final int IDYES = 6;
    private static final int IDNO = 7;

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
    public int showDialog(Wnd parent, String title, String message, int type) {
        logger.debug("[HeadlessBrowserDialogEventHandler] " + title + ": " + message);

        int set = type & 0xF;
        int[] buttons = (set < BUTTONS.length) ? BUTTONS[set] : BUTTONS[0];
        int defaultButton = (type & 0x300) >> 8;
        if (defaultButton >= buttons.length) {
            defaultButton = 0;
        }
        return buttons[defaultButton];
    }
}
