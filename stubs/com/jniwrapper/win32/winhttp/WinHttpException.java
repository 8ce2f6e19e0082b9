/* Stand-in for the native bridge's WinHttpException (no Windows here): a failed WinHTTP call and its error code. */
package com.jniwrapper.win32.winhttp;

public class WinHttpException extends Exception
{
    private final long errorCode;

    public WinHttpException(long errorCode)
    {
        super("WinHTTP error " + errorCode);
        this.errorCode = errorCode;
    }

    public long getErrorCode()
    {
        return errorCode;
    }
}
