package com.jniwrapper.win32.ie.proxy;

/**
 * Thrown when proxy settings cannot be read or updated.
 */
public class ProxyConfigurationException extends RuntimeException
{
    public ProxyConfigurationException()
    {
    }

    public ProxyConfigurationException(String message)
    {
        super(message);
    }
}
