/* Stand-in for the browser's IHTMLWindow2 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLWindow2 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLWindow2Impl extends IDispatchImpl implements IHTMLWindow2
{
    public static final String INTERFACE_IDENTIFIER = IHTMLWindow2.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLWindow2Impl()
    {
    }

    public IHTMLWindow2Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLWindow2.class);
    }

    public Variant item(Variant pvarIndex)
    {
        return peerAs(IHTMLWindow2.class).item(pvarIndex);
    }

    public Int32 invokeGetLength()
    {
        return peerAs(IHTMLWindow2.class).invokeGetLength();
    }

    public IHTMLFramesCollection2 getFrames()
    {
        return peerAs(IHTMLWindow2.class).getFrames();
    }

    public void close()
    {
        peerAs(IHTMLWindow2.class).close();
    }

    public IOmNavigator getNavigator()
    {
        return peerAs(IHTMLWindow2.class).getNavigator();
    }

    public BStr getName()
    {
        return peerAs(IHTMLWindow2.class).getName();
    }

    public IDispatch open(BStr url, BStr name, BStr features, VariantBool replace)
    {
        return peerAs(IHTMLWindow2.class).open(url, name, features, replace);
    }

    public IHTMLWindow2 getTop()
    {
        return peerAs(IHTMLWindow2.class).getTop();
    }

    public IHTMLWindow2 getWindow()
    {
        return peerAs(IHTMLWindow2.class).getWindow();
    }

    public void navigate(BStr url)
    {
        peerAs(IHTMLWindow2.class).navigate(url);
    }

    public IHTMLDocument2 getDocument()
    {
        return peerAs(IHTMLWindow2.class).getDocument();
    }

    public IHTMLEventObj getEvent()
    {
        return peerAs(IHTMLWindow2.class).getEvent();
    }

    public void focus()
    {
        peerAs(IHTMLWindow2.class).focus();
    }

    public Variant execScript(BStr code, BStr language)
    {
        return peerAs(IHTMLWindow2.class).execScript(code, language);
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLWindow2Impl(this);
    }
}
