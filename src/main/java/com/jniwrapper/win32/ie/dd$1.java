/*
 * Declares an empty public class with no members or behavior.
 */
package com.jniwrapper.win32.ie;

public class dd$1 {
}
