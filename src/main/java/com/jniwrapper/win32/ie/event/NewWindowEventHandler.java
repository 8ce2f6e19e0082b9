package com.jniwrapper.win32.ie.event;

import com.jniwrapper.win32.ie.WebBrowser;

/**
 * Decides what happens when a page opens a new window.
 */
public interface NewWindowEventHandler
{
    /**
     * Called when a page wants to open a new window.
     *
     * @return the action to take
     */
    NewWindowAction newWindow();

    /**
     * Result of {@link NewWindowEventHandler#newWindow()}: cancel the window, let the native
     * browser open it, or show it in a given browser.
     */
    public static class NewWindowAction
    {
        /**
         * The native browser opens the window itself.
         */
        public static final int ACTION_DEFAULT = 0;
        /**
         * The window is not opened.
         */
        public static final int ACTION_CANCEL = 1;
        /**
         * The window is shown in the browser given by {@link #setBrowser(WebBrowser)}.
         */
        public static final int ACTION_REPLACE_BROWSER = 2;

        private int type;
        private WebBrowser browser;

        public NewWindowAction()
        {
            this(ACTION_DEFAULT);
        }

        public NewWindowAction(int type)
        {
            this.type = type;
        }

        public int getType()
        {
            return type;
        }

        public void setType(int type)
        {
            this.type = type;
        }

        public WebBrowser getBrowser()
        {
            return browser;
        }

        public void setBrowser(WebBrowser browser)
        {
            this.browser = browser;
        }
    }
}
