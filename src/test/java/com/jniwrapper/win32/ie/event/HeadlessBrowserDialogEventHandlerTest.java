/*
 * Checks which button id the handler returns for combinations of message-box button-set and
 * default-button flags, with and without an icon flag.
 */
package com.jniwrapper.win32.ie.event;

import org.junit.jupiter.api.Test;

import static com.jniwrapper.win32.ie.event.HeadlessBrowserDialogEventHandler.*;
import static org.junit.jupiter.api.Assertions.*;

/** The dialog handler HeadlessBrowser sets answers a message box with its default button, as the control site asks it. */
class HeadlessBrowserDialogEventHandlerTest {
    @Test
    void answersEachMessageBoxWithItsDefaultButton() {
        HeadlessBrowserDialogEventHandler h = new HeadlessBrowserDialogEventHandler();
        // The low bits pick the button set and the 0x100 to 0x300 bits pick the default button,
        // where 0 means the first.
        assertEquals(IDABORT, h.showDialog(null, "t", "m", 0x2), "MB_ABORTRETRYIGNORE: the first button");
        assertEquals(IDCANCEL, h.showDialog(null, "t", "m", 0x1 | 0x100), "MB_OKCANCEL | MB_DEFBUTTON2: the second");
        assertEquals(IDCANCEL, h.showDialog(null, "t", "m", 0x3 | 0x200), "MB_YESNOCANCEL | MB_DEFBUTTON3: the third");
        // A default number beyond the set's buttons falls back to the first; RETRYCANCEL has only
        // two.
        assertEquals(IDRETRY, h.showDialog(null, "t", "m", 0x5 | 0x300), "MB_RETRYCANCEL | MB_DEFBUTTON4: the first");
        // The icon bit 0x20 does not change the answer.
        assertEquals(IDNO, h.showDialog(null, "t", "m", 0x4 | 0x20 | 0x100), "MB_YESNO | MB_ICONQUESTION | MB_DEFBUTTON2");
        assertEquals(IDOK, h.showDialog(null, "t", "m", 0x6), "a button set past the table answers as MB_OK");
    }
}
