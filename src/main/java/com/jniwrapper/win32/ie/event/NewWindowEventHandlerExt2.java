package com.jniwrapper.win32.ie.event;

/**
 * New window handler that is also asked, before the window is created, whether the window may
 * be opened at all (e.g. to block popups).
 */
public interface NewWindowEventHandlerExt2 extends NewWindowEventHandlerExt
{
    /**
     * @param url            URL to be loaded in the new window
     * @param name           name of the new window
     * @param urlContext     URL of the page that opens the window
     * @param features       window features string given by the page
     * @param replace        true when the new document replaces the current entry in the history
     * @param flags          NWMF_* flags of the request
     * @param userActionTime tick count of the last user action
     * @return <code>false</code> to block the window
     */
    boolean evaluateNewWindow(String url, String name, String urlContext, String features,
                              boolean replace, long flags, long userActionTime);
}
