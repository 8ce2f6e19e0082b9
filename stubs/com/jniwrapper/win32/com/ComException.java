/* Stand-in for the COM error of the native bridge (no Windows here): carries the failing HRESULT in Java. */
package com.jniwrapper.win32.com;

import com.jniwrapper.win32.HResult;

public class ComException extends RuntimeException
{
    private final int hresult;

    public ComException(int hresult)
    {
        this(hresult, null);
    }

    public ComException(int hresult, String message)
    {
        super(format(hresult, message));
        this.hresult = hresult;
    }

    public int getHResult()
    {
        return hresult;
    }

    /**
     * A new exception with another HRESULT that keeps the original one as its cause.
     */
    public static ComException createComException(ComException cause, int hresult)
    {
        ComException result = new ComException(hresult, cause == null ? null : cause.getMessage());
        result.initCause(cause);
        return result;
    }

    /**
     * Throws when the HRESULT reports a failure (severity bit set).
     */
    public static void checkResult(HResult result)
    {
        int value = (int) result.getValue();
        if (value < 0)
        {
            throw new ComException(value);
        }
    }

    private static String format(int hresult, String message)
    {
        String code = "HRESULT 0x" + Integer.toHexString(hresult).toUpperCase();
        return message == null ? code : code + ": " + message;
    }
}
