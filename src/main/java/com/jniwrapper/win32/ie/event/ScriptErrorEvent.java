package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.WebBrowser;

import java.util.EventObject;

/**
 * Event raised for a script error in a WebBrowser; the browser is the event source. Fields are set
 * once in the constructor and never changed.
 */
public class ScriptErrorEvent extends EventObject
{
    private String message;
    private String url;
    private int line;

    public ScriptErrorEvent(WebBrowser source, int line, String url, String message)
    {
        // EventObject rejects a null source, so a null WebBrowser fails here with
        // IllegalArgumentException.
        super(source);
        this.message = message;
        this.line = line;
        this.url = url;
    }

    /**
     * Gets a detailed message that describes the error.
     *
     * @return the message describing the error.
     */
    public String getMessage()
    {
        return message;
    }

    /**
     * Gets the name of the script, URL, or component where the error occurred.
     *
     * @return the script, URL, or component name.
     */
    public String getUrl()
    {
        return url;
    }

    /**
     * Gets the line number where the error occurred.
     *
     * @return the line number where the error occurred.
     */
    public int getLine()
    {
        return line;
    }
}
