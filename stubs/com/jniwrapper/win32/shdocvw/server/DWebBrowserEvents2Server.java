/* Stand-in for the browser's DWebBrowserEvents2 event sink server (no Windows here): the stand-in browser
   (shdocvw.StandInWebBrowser) calls these methods directly on an advised sink; each default does nothing. */
package com.jniwrapper.win32.shdocvw.server;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;

/**
 * Subclasses override only the events they handle and the rest stay no-ops; the constructor passes
 * the meta info straight to IDispatchServer.
 */
public class DWebBrowserEvents2Server extends IDispatchServer
{
    public static final String INTERFACE_IDENTIFIER = "{34A715A0-6587-11D0-924A-0020AFC7AC4D}";

    public DWebBrowserEvents2Server(CoClassMetaInfo coClassMetaInfo)
    {
        super(coClassMetaInfo);
    }

    public void statusTextChange(BStr text)
    {
    }

    public void progressChange(Int32 progress, Int32 progressMax)
    {
    }

    public void commandStateChange(Int32 command, VariantBool enable)
    {
    }

    public void downloadBegin()
    {
    }

    public void downloadComplete()
    {
    }

    public void titleChange(BStr text)
    {
    }

    public void beforeNavigate2(IDispatch pDisp, Variant url, Variant flags, Variant targetFrameName,
                                Variant postData, Variant headers, VariantBool cancel)
    {
    }

    public void newWindow2(IDispatch ppDisp, VariantBool cancel)
    {
    }

    public void navigateComplete2(IDispatch pDisp, Variant url)
    {
    }

    public void documentComplete(IDispatch pDisp, Variant url)
    {
    }

    public void onQuit()
    {
    }

    public void onVisible(VariantBool visible)
    {
    }

    public void onToolBar(VariantBool toolBar)
    {
    }

    public void onMenuBar(VariantBool menuBar)
    {
    }

    public void onStatusBar(VariantBool statusBar)
    {
    }

    public void onFullScreen(VariantBool fullScreen)
    {
    }

    public void windowClosing(VariantBool isChildWindow, VariantBool cancel)
    {
    }

    public void navigateError(IDispatch pDisp, Variant url, Variant frame, Variant statusCode, VariantBool cancel)
    {
    }

    public void newWindow3(IDispatch ppDisp, VariantBool cancel, UInt32 flags, BStr urlContext, BStr url)
    {
    }
}
