/* Stand-in for the native bridge's Logger (no Windows here): forwards to SLF4J. */
package com.jniwrapper.util;

public class Logger
{
    private final org.slf4j.Logger target;

    private Logger(Class owner)
    {
        target = org.slf4j.LoggerFactory.getLogger(owner);
    }

    public static Logger getInstance(Class owner)
    {
        return new Logger(owner);
    }

    public void debug(String message)
    {
        target.debug(message);
    }

    public void debug(String message, Throwable t)
    {
        target.debug(message, t);
    }

    public void info(String message)
    {
        target.info(message);
    }

    public void error(String message)
    {
        target.error(message);
    }

    public void error(String message, Throwable t)
    {
        target.error(message, t);
    }
}
