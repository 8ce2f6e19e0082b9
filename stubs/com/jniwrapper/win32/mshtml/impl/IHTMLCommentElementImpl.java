/* Stand-in for the browser's IHTMLCommentElement wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLCommentElement fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLCommentElementImpl extends IDispatchImpl implements IHTMLCommentElement
{
    public static final String INTERFACE_IDENTIFIER = IHTMLCommentElement.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLCommentElementImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLCommentElement.class);
    }

    public IHTMLCommentElementImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLCommentElement.class);
    }

    public void setText(BStr v)
    {
        peerAs(IHTMLCommentElement.class).setText(v);
    }

    public BStr getText()
    {
        return peerAs(IHTMLCommentElement.class).getText();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLCommentElementImpl(this);
    }
}
