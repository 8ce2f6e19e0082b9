package com.jniwrapper.win32.ie.dom;

/**
 * A node of an HTML document shown in a browser.
 */
public interface HTMLNode
{
    /**
     * @return the native DOM node object of this node
     */
    Object getNodePeer();
}
