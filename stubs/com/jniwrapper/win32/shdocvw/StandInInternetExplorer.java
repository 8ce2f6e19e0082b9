/* Stand-in for the browser application (InternetExplorer coclass, no Windows here): the stand-in browser with a
   top-level window of its own in a process of its own (process.Process.start), listed in ShellWindows while it
   runs; Visible fires OnVisible, Quit fires OnQuit, takes it off the list, closes its window and ends its process.
   It draws nothing (see StandInWebBrowser). */
package com.jniwrapper.win32.shdocvw;

import com.jniwrapper.win32.process.Process;
import com.jniwrapper.win32.ui.Wnd;

public class StandInInternetExplorer extends StandInWebBrowser
{
    private final int processId = Process.start();

    public StandInInternetExplorer()
    {
        register(true);
        window = Wnd.createWindow("Browser application", "", null, null);
        window.setProcessId(processId);
    }

    public void quit()
    {
        fireQuit();
        window.destroy();
        window = null;
        Process.end(processId);
    }
}
