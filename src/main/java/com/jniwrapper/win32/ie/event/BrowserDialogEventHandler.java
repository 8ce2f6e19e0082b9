/*
 * Turns a Windows message box request into a modal Swing option pane and maps the user's choice
 * back to a Windows button id. The button set and the default button come from the helpers of the
 * headless handler, so both handlers read the style bits the same way. The pane always runs on the
 * event dispatch thread while the calling thread waits for the answer.
 */
package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ui.Wnd;

import java.lang.reflect.InvocationTargetException;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Dialog handler of the visible browser: shows the page's message boxes as Swing option panes
 * with the buttons and the icon the message box style asks for.
 */
public class BrowserDialogEventHandler implements DialogEventHandler
{
    /**
     * Indexed by Windows button id (1 = OK to 7 = No); slot 0 is never read because no button id
     * is 0.
     */
    private static final String[] BUTTON_NAMES = {
            null, "OK", "Cancel", "Abort", "Retry", "Ignore", "Yes", "No"
    };

    public int showDialog(Wnd parent, final String title, final String message, int type)
    {
        final int[] buttons = HeadlessBrowserDialogEventHandler.buttonsOf(type);
        // This is an index into buttons, not an id: type 0x104 gives the Yes/No set and index 1,
        // so No is preselected.
        int defaultButton = HeadlessBrowserDialogEventHandler.defaultButtonOf(type, buttons);
        final Object[] options = new Object[buttons.length];
        for (int i = 0; i < buttons.length; i++)
        {
            options[i] = BUTTON_NAMES[buttons[i]];
        }
        final Object initial = options[defaultButton];
        // Only the icon bits count here: type 0x31 gives 0x30, a warning message.
        final int messageType = toMessageType(type & 0xF0);

        // One-element array so the Runnable can hand its result back to this method.
        final int[] choice = new int[1];
        Runnable show = new Runnable()
        {
            public void run()
            {
                choice[0] = JOptionPane.showOptionDialog(null, message, title, JOptionPane.DEFAULT_OPTION,
                        messageType, null, options, initial);
            }
        };
        // invokeAndWait cannot be called from the event dispatch thread itself, so there the pane
        // is shown directly.
        if (SwingUtilities.isEventDispatchThread())
        {
            show.run();
        }
        else
        {
            try
            {
                SwingUtilities.invokeAndWait(show);
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
                // Keeps the interrupt flag set and answers Cancel without showing anything.
                return HeadlessBrowserDialogEventHandler.IDCANCEL;
            }
            catch (InvocationTargetException e)
            {
                // Rethrows what the dialog code threw, wrapping checked exceptions.
                Throwable cause = e.getTargetException();
                if (cause instanceof RuntimeException)
                {
                    throw (RuntimeException) cause;
                }
                throw new RuntimeException(cause);
            }
        }

        if (choice[0] < 0)
        {
            // closed without a button: Cancel where the box has one, otherwise its last button
            for (int i = 0; i < buttons.length; i++)
            {
                if (buttons[i] == HeadlessBrowserDialogEventHandler.IDCANCEL)
                {
                    return HeadlessBrowserDialogEventHandler.IDCANCEL;
                }
            }
            // Abort/Retry/Ignore has no Cancel, so closing that box answers Ignore.
            return buttons[buttons.length - 1];
        }
        // Options were built in the order of buttons, so the chosen index maps straight back to
        // its id.
        return buttons[choice[0]];
    }

    /**
     * MB_ICONERROR 0x10, MB_ICONQUESTION 0x20, MB_ICONWARNING 0x30, MB_ICONINFORMATION 0x40.
     */
    private static int toMessageType(int icon)
    {
        switch (icon)
        {
            case 0x10:
                return JOptionPane.ERROR_MESSAGE;
            case 0x20:
                return JOptionPane.QUESTION_MESSAGE;
            case 0x30:
                return JOptionPane.WARNING_MESSAGE;
            case 0x40:
                return JOptionPane.INFORMATION_MESSAGE;
            default:
                return JOptionPane.PLAIN_MESSAGE;
        }
    }
}
