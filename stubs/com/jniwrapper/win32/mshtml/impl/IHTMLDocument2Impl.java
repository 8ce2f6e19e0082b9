/* Stand-in for the browser's IHTMLDocument2 wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLDocument2 fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLDocument2Impl extends IDispatchImpl implements IHTMLDocument2
{
    public static final String INTERFACE_IDENTIFIER = IHTMLDocument2.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDocument2Impl()
    {
    }

    public IHTMLDocument2Impl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDocument2.class);
    }

    public IHTMLDocument2Impl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDocument2.class);
    }

    public IHTMLElement getBody()
    {
        return peerAs(IHTMLDocument2.class).getBody();
    }

    public IHTMLElement getActiveElement()
    {
        return peerAs(IHTMLDocument2.class).getActiveElement();
    }

    public IHTMLElementCollection getImages()
    {
        return peerAs(IHTMLDocument2.class).getImages();
    }

    public IHTMLElementCollection getApplets()
    {
        return peerAs(IHTMLDocument2.class).getApplets();
    }

    public IHTMLElementCollection getLinks()
    {
        return peerAs(IHTMLDocument2.class).getLinks();
    }

    public IHTMLElementCollection getForms()
    {
        return peerAs(IHTMLDocument2.class).getForms();
    }

    public IHTMLElementCollection getAnchors()
    {
        return peerAs(IHTMLDocument2.class).getAnchors();
    }

    public void setTitle(BStr title)
    {
        peerAs(IHTMLDocument2.class).setTitle(title);
    }

    public BStr getTitle()
    {
        return peerAs(IHTMLDocument2.class).getTitle();
    }

    public void setDesignMode(BStr mode)
    {
        peerAs(IHTMLDocument2.class).setDesignMode(mode);
    }

    public BStr getDesignMode()
    {
        return peerAs(IHTMLDocument2.class).getDesignMode();
    }

    public BStr getReadyState()
    {
        return peerAs(IHTMLDocument2.class).getReadyState();
    }

    public IHTMLFramesCollection2 getFrames()
    {
        return peerAs(IHTMLDocument2.class).getFrames();
    }

    public BStr getReferrer()
    {
        return peerAs(IHTMLDocument2.class).getReferrer();
    }

    public BStr getLastModified()
    {
        return peerAs(IHTMLDocument2.class).getLastModified();
    }

    public void setUrl(BStr url)
    {
        peerAs(IHTMLDocument2.class).setUrl(url);
    }

    public BStr getUrl()
    {
        return peerAs(IHTMLDocument2.class).getUrl();
    }

    public void setDomain(BStr domain)
    {
        peerAs(IHTMLDocument2.class).setDomain(domain);
    }

    public BStr getDomain()
    {
        return peerAs(IHTMLDocument2.class).getDomain();
    }

    public void setCookie(BStr cookie)
    {
        peerAs(IHTMLDocument2.class).setCookie(cookie);
    }

    public BStr getCookie()
    {
        return peerAs(IHTMLDocument2.class).getCookie();
    }

    public BStr getCharset()
    {
        return peerAs(IHTMLDocument2.class).getCharset();
    }

    public IHTMLElement createElement(BStr tag)
    {
        return peerAs(IHTMLDocument2.class).createElement(tag);
    }

    public IHTMLElement elementFromPoint(Int32 x, Int32 y)
    {
        return peerAs(IHTMLDocument2.class).elementFromPoint(x, y);
    }

    public IHTMLWindow2 getParentWindow()
    {
        return peerAs(IHTMLDocument2.class).getParentWindow();
    }

    public void write(Variant psarray)
    {
        peerAs(IHTMLDocument2.class).write(psarray);
    }

    public void close()
    {
        peerAs(IHTMLDocument2.class).close();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLDocument2Impl(this);
    }
}
