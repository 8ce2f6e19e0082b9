/*
 * Runnable that holds a location and prepared COM variants and performs one navigation on the
 * owner's message loop each time it runs.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;

public class NavigateTask implements Runnable {
    public void run() {owner.messageLoopUtilities.invokeAndWait(new OleMessageLoopUtilities.SimpleTask() {
        public void execute(IWebBrowser2 browser) {
            // A new location variant is built on every run, while the target, post-data and header
            // variants are reused; the flags argument is always unspecified.
            browser.navigate2(new Variant(location), Variant.createUnspecifiedParameter(), targetName, postData, headers);
        }
    });}

    private final String location;
    private final Variant targetName;
    private final Variant postData;
    private final Variant headers;

    public NavigateTask(BrowserSupport owner, String location, Variant targetName, Variant postData, Variant headers) {
        this.owner = owner;
        this.location = location;
        this.targetName = targetName;
        this.postData = postData;
        this.headers = headers;
    }

    private final BrowserSupport owner;

}
