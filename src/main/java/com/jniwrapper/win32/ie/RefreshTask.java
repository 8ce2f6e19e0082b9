/*
 * Runnable that reloads the owner's browser page by posting the call to the owner's OLE message
 * loop and waiting for it.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.shdocvw.IWebBrowser2;

public class RefreshTask implements Runnable {
    private final BrowserSupport owner;

    public RefreshTask(BrowserSupport owner) {
        this.owner = owner;
    }

    public void run() {owner.messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.SimpleTask() {
        public void execute(IWebBrowser2 browser) {
            browser.refresh();
        }
    });}
}
