package com.jniwrapper.win32.ie;

/**
 * Marks a component that can own browser windows, such as the popups it opens.
 */
public interface ParentWindow {
}
