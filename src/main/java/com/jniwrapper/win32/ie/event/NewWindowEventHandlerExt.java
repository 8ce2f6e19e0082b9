package com.jniwrapper.win32.ie.event;

/**
 * New window handler that also receives the URL, its context and the new window flags.
 */
public interface NewWindowEventHandlerExt extends NewWindowEventHandler
{
    /**
     * @param url        URL to be loaded in the new window
     * @param urlContext URL of the page that opens the window
     * @param flags      flags of the request
     * @return the action to take
     */
    NewWindowAction newWindow(String url, String urlContext, NewWindowManagerFlags flags);

    /**
     * Flags the browser passes with a new window request (NWMF_* values).
     */
    public static class NewWindowManagerFlags
    {
        /**
         * The window is an HTML dialog (showModalDialog / showModelessDialog).
         */
        private static final long HTML_DIALOG = 0x20;

        private final long value;

        public NewWindowManagerFlags(long value)
        {
            this.value = value;
        }

        public long getValue()
        {
            return value;
        }

        public boolean isHtmlDialog()
        {
            return (value & HTML_DIALOG) != 0;
        }
    }
}
