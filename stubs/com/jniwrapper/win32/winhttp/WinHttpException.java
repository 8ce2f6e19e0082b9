/* Stand-in for the native bridge's WinHttpException (no Windows here): a failed WinHTTP call; the project only
   declares it in throws clauses (the in-memory proxy settings do not fail), so it has no members of its own. */
package com.jniwrapper.win32.winhttp;

public class WinHttpException extends Exception
{
}
