/* Stand-in for the native bridge's LastErrorException (no Windows here): carries the Win32 error
   code a stand-in function reported. */
package com.jniwrapper.win32;

public class LastErrorException extends RuntimeException
{
    private final long errorCode;

    public LastErrorException(long errorCode)
    {
        super("Win32 error " + errorCode);
        this.errorCode = errorCode;
    }

    public long getErrorCode()
    {
        return errorCode;
    }
}
