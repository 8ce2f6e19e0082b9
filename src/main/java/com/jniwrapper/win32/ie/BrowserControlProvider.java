package com.jniwrapper.win32.ie;

/**
 * A browser group whose browser control comes from a COM class created in this process, without
 * an isolated process.
 */
public abstract class BrowserControlProvider extends AbstractBrowserEngine {
}
