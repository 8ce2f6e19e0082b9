package com.jniwrapper.win32.ie.event;

import java.util.EventListener;

/**
 * Receives the script errors of the pages loaded in a browser.
 */
public interface ScriptErrorListener extends EventListener
{
    void errorOccured(ScriptErrorEvent event);
}
