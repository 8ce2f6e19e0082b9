package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.shdocvw.IWebBrowser2;

/**
 * The engine behind IEAutomation: an Internet Explorer application driven through automation.
 */
public class BrowserEngine2 extends InternetExplorerEngine {
    public BrowserEngine2(IEAutomation ieAutomation, IWebBrowser2 webBrowser, BrowserEngine2 parentEngine) {
        super(ieAutomation, webBrowser, parentEngine);
    }
}
