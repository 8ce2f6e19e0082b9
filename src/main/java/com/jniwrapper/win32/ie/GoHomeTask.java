/*
 * Runnable that sends the owner's browser to its home page by posting the call to the owner's OLE
 * message loop and waiting for it.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.shdocvw.IWebBrowser2;

public class GoHomeTask implements Runnable {
    private final BrowserSupport owner;

    public GoHomeTask(BrowserSupport owner) {
        this.owner = owner;
    }

    public void run() {owner.messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.SimpleTask() {
        public void execute(IWebBrowser2 browser) {
            browser.goHome();
        }
    });}
}
