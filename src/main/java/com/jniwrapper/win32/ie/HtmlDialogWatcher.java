package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ui.Wnd;

import java.util.TimerTask;

/**
 * The watcher of an HtmlDialogSupport: polls for the document window of a new HTML dialog and,
 * once it is there, has an IeServerWindowTask show the dialog. It gives up after a number of
 * polls.
 */
public class HtmlDialogWatcher extends TimerTask {
    final HtmlDialogSupport dialogSupport;
    private long pollsLeft;
    Wnd serverWindow;

    public HtmlDialogWatcher(HtmlDialogSupport dialogSupport, long polls) {
        this.dialogSupport = dialogSupport;
        this.pollsLeft = polls;
    }

    public void run() {
        Wnd wnd = HtmlDialogSupport.findDialogServerWindow();
        if (!wnd.isNull()) {
            cancel();
            serverWindow = wnd;
            dialogSupport.schedule(new IeServerWindowTask(this, wnd));
        } else if (--pollsLeft <= 0) {
            cancel();
        }
    }
}
