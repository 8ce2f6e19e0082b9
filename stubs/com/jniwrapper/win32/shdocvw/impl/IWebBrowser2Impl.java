/* Stand-in for the browser's IWebBrowser2 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IWebBrowser2 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.shdocvw.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdID;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.shdocvw.*;

public class IWebBrowser2Impl extends IDispatchImpl implements IWebBrowser2
{
    public static final String INTERFACE_IDENTIFIER = IWebBrowser2.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IWebBrowser2Impl()
    {
    }

    public IWebBrowser2Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        // Unlike the library wrapper, which queries the COM object for the interface, the peer is
        // replaced by what StandInWebBrowser.browserOf returns for the wrapped peer, and
        // requirePeer then checks that object.
        setPeer(StandInWebBrowser.browserOf(getPeer()));
        requirePeer(IWebBrowser2.class);
    }

    public IWebBrowser2Impl(IUnknown other) throws ComException
    {
        super(other);
        setPeer(StandInWebBrowser.browserOf(getPeer()));
        requirePeer(IWebBrowser2.class);
    }

    public IWebBrowser2Impl(CLSID clsid, ClsCtx context) throws ComException
    {
        super(clsid, context);
    }

    public void goBack()
    {
        peerAs(IWebBrowser2.class).goBack();
    }

    public void goForward()
    {
        peerAs(IWebBrowser2.class).goForward();
    }

    public void goHome()
    {
        peerAs(IWebBrowser2.class).goHome();
    }

    public void refresh()
    {
        peerAs(IWebBrowser2.class).refresh();
    }

    public void stop()
    {
        peerAs(IWebBrowser2.class).stop();
    }

    public IDispatch getApplication()
    {
        return peerAs(IWebBrowser2.class).getApplication();
    }

    public IDispatch getDocument()
    {
        return peerAs(IWebBrowser2.class).getDocument();
    }

    public Int32 getLeft()
    {
        return peerAs(IWebBrowser2.class).getLeft();
    }

    public Int32 getTop()
    {
        return peerAs(IWebBrowser2.class).getTop();
    }

    public Int32 getWidth()
    {
        return peerAs(IWebBrowser2.class).getWidth();
    }

    public Int32 getHeight()
    {
        return peerAs(IWebBrowser2.class).getHeight();
    }

    public BStr getLocationURL()
    {
        return peerAs(IWebBrowser2.class).getLocationURL();
    }

    public VariantBool getBusy()
    {
        return peerAs(IWebBrowser2.class).getBusy();
    }

    public BStr getType()
    {
        return peerAs(IWebBrowser2.class).getType();
    }

    public void quit()
    {
        peerAs(IWebBrowser2.class).quit();
    }

    public Int32 getHWND()
    {
        return peerAs(IWebBrowser2.class).getHWND();
    }

    public void setVisible(VariantBool v)
    {
        peerAs(IWebBrowser2.class).setVisible(v);
    }

    public VariantBool getVisible()
    {
        return peerAs(IWebBrowser2.class).getVisible();
    }

    public void navigate2(Variant url, Variant flags, Variant targetFrameName, Variant postData, Variant headers)
    {
        peerAs(IWebBrowser2.class).navigate2(url, flags, targetFrameName, postData, headers);
    }

    public void execWB(OleCmdID cmdID, OleCmdExecOpt cmdexecopt, Variant pvaIn, Variant pvaOut)
    {
        peerAs(IWebBrowser2.class).execWB(cmdID, cmdexecopt, pvaIn, pvaOut);
    }

    public Int32 getReadyState()
    {
        return peerAs(IWebBrowser2.class).getReadyState();
    }

    public void setSilent(VariantBool v)
    {
        peerAs(IWebBrowser2.class).setSilent(v);
    }

    public VariantBool getSilent()
    {
        return peerAs(IWebBrowser2.class).getSilent();
    }

    public void setRegisterAsBrowser(VariantBool v)
    {
        peerAs(IWebBrowser2.class).setRegisterAsBrowser(v);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IWebBrowser2Impl(this);
    }
}
