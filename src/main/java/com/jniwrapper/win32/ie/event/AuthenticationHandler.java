package com.jniwrapper.win32.ie.event;

/**
 * Supplies the credentials when a web server asks the browser for basic authentication.
 * The browser first calls {@link #onAuthenticate()}, then reads the user name and the password.
 * If either of them is <code>null</code>, the browser shows its own login dialog.
 */
public interface AuthenticationHandler
{
    /**
     * Called when the server requires authentication, before the credentials are read.
     */
    void onAuthenticate();

    /**
     * @return the user name to send, or <code>null</code> to let the browser ask the user
     */
    String getUserName();

    /**
     * @return the password to send, or <code>null</code> to let the browser ask the user
     */
    String getPassword();
}
