/* Stand-in for the browser application (InternetExplorer coclass, no Windows here): the stand-in browser without
   a host window of its own, listed in ShellWindows while it runs; Visible fires OnVisible, Quit fires OnQuit and
   takes it off the list. It draws nothing (see StandInWebBrowser). */
package com.jniwrapper.win32.shdocvw;

public class StandInInternetExplorer extends StandInWebBrowser
{
    public StandInInternetExplorer()
    {
        register(true);
    }

    public void quit()
    {
        fireQuit();
    }
}
