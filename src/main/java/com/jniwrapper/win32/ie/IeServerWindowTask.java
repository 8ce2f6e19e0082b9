/*
 * A TimerTask that, when run, first gets the document from the watcher's dialog support. It then
 * starts a new OLE message loop and queues HtmlDialogSupport.showDialog on that loop for the given
 * window. Any exception thrown by showDialog is logged inside the queued task instead of leaving
 * it.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.ui.Wnd;

import java.util.TimerTask;

/**
 * <code>IeServerWindowTask</code> starts an OLE message loop and processes the opening of an HTML dialog on it.
 */
public class IeServerWindowTask extends TimerTask {
    private final Wnd wnd;
    private final HtmlDialogWatcher owner;

    public IeServerWindowTask(HtmlDialogWatcher owner, Wnd wnd) {
        this.owner = owner;
        this.wnd = wnd;
    }

    public void run() {
        HtmlDialogSupport.getDocumentFromWindow(owner.dialogSupport);
        final OleMessageLoop messageLoop = new OleMessageLoop();
        messageLoop.doStart();
        // doStart comes first, so the loop is running when the task is queued. The same loop is
        // passed into showDialog.
        messageLoop.doInvokeLater(new Runnable() {
            public void run() {
                try {
                    HtmlDialogSupport.showDialog(owner.dialogSupport, wnd, messageLoop);
                } catch (Exception e) {
                    HtmlDialogSupport.getLogger().error("[HtmlDialogSupport] Cannot process opening HTMLDialog event", e);
                }
            }


        });
    }
}
