package com.jniwrapper.win32.ie.event;

/**
 * Answer of an {@link HttpSecurityHandler}. The value is the result code handed back to the
 * browser for the security problem.
 */
public class HttpSecurityAction
{
    /**
     * Let the browser handle the problem as usual (it warns the user). S_FALSE.
     */
    public static final HttpSecurityAction DEFAULT = new HttpSecurityAction(1);

    /**
     * Ignore the problem and go on loading. RPC_E_RETRY.
     */
    public static final HttpSecurityAction CONTINUE = new HttpSecurityAction(0x80010109);

    /**
     * Stop loading the resource. E_ABORT.
     */
    public static final HttpSecurityAction CANCEL = new HttpSecurityAction(0x80004004);

    private final int value;

    private HttpSecurityAction(int value)
    {
        this.value = value;
    }

    public int getValue()
    {
        return value;
    }
}
