/* Stand-in for the browser's IHTMLDOMNode wrapper (no Windows here): delegates every call to the peer, the stand-in
   browser's Java object (see IUnknownImpl); constructing it over an object without IHTMLDOMNode fails with E_NOINTERFACE. */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.*;

public class IHTMLDOMNodeImpl extends IDispatchImpl implements IHTMLDOMNode
{
    public static final String INTERFACE_IDENTIFIER = IHTMLDOMNode.INTERFACE_IDENTIFIER;

    private static final IID iid = IID.create(INTERFACE_IDENTIFIER);

    public IHTMLDOMNodeImpl()
    {
    }

    public IHTMLDOMNodeImpl(IUnknownImpl other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMNode.class);
    }

    public IHTMLDOMNodeImpl(IUnknown other) throws ComException
    {
        super(other);
        requirePeer(IHTMLDOMNode.class);
    }

    public Int32 getNodeType()
    {
        return peerAs(IHTMLDOMNode.class).getNodeType();
    }

    public IHTMLDOMNode getParentNode()
    {
        return peerAs(IHTMLDOMNode.class).getParentNode();
    }

    public VariantBool hasChildNodes()
    {
        return peerAs(IHTMLDOMNode.class).hasChildNodes();
    }

    public IDispatch getChildNodes()
    {
        return peerAs(IHTMLDOMNode.class).getChildNodes();
    }

    public IDispatch getAttributes()
    {
        return peerAs(IHTMLDOMNode.class).getAttributes();
    }

    public IHTMLDOMNode insertBefore(IHTMLDOMNode newChild, Variant refChild)
    {
        return peerAs(IHTMLDOMNode.class).insertBefore(newChild, refChild);
    }

    public IHTMLDOMNode removeChild(IHTMLDOMNode oldChild)
    {
        return peerAs(IHTMLDOMNode.class).removeChild(oldChild);
    }

    public IHTMLDOMNode replaceChild(IHTMLDOMNode newChild, IHTMLDOMNode oldChild)
    {
        return peerAs(IHTMLDOMNode.class).replaceChild(newChild, oldChild);
    }

    public IHTMLDOMNode appendChild(IHTMLDOMNode newChild)
    {
        return peerAs(IHTMLDOMNode.class).appendChild(newChild);
    }

    public BStr getNodeName()
    {
        return peerAs(IHTMLDOMNode.class).getNodeName();
    }

    public void setNodeValue(Variant v)
    {
        peerAs(IHTMLDOMNode.class).setNodeValue(v);
    }

    public Variant getNodeValue()
    {
        return peerAs(IHTMLDOMNode.class).getNodeValue();
    }

    public IHTMLDOMNode getFirstChild()
    {
        return peerAs(IHTMLDOMNode.class).getFirstChild();
    }

    public IHTMLDOMNode getLastChild()
    {
        return peerAs(IHTMLDOMNode.class).getLastChild();
    }

    public IHTMLDOMNode getPreviousSibling()
    {
        return peerAs(IHTMLDOMNode.class).getPreviousSibling();
    }

    public IHTMLDOMNode getNextSibling()
    {
        return peerAs(IHTMLDOMNode.class).getNextSibling();
    }

    public IID getIID()
    {
        return iid;
    }

    public Object clone()
    {
        return new IHTMLDOMNodeImpl(this);
    }
}
