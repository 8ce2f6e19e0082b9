package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.com.server.CoClassMetaInfo;

/**
 * The browser events sink that BrowserConnection creates through its class factory and advises
 * to the browser's DWebBrowserEvents2 connection point.
 */
public class BrowserEventsSink extends BrowserEventsObserver {
    public BrowserEventsSink(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
    }
}
