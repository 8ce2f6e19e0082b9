/* Stand-in for the browser's IHTMLDOMNode COM interface (no Windows here): the Java methods the project calls on
   a DOM node; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * Declares only part of MSHTML's IHTMLDOMNode interface; its cloneNode, removeNode, replaceNode
 * and swapNode members are absent here.
 */
public interface IHTMLDOMNode extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F5DA-98B5-11CF-BB82-00AA00BDCE0B}";

    Int32 getNodeType() throws ComException;

    IHTMLDOMNode getParentNode() throws ComException;

    VariantBool hasChildNodes() throws ComException;

    IDispatch getChildNodes() throws ComException;

    IDispatch getAttributes() throws ComException;

    IHTMLDOMNode insertBefore(IHTMLDOMNode newChild, Variant refChild) throws ComException;

    IHTMLDOMNode removeChild(IHTMLDOMNode oldChild) throws ComException;

    IHTMLDOMNode replaceChild(IHTMLDOMNode newChild, IHTMLDOMNode oldChild) throws ComException;

    IHTMLDOMNode appendChild(IHTMLDOMNode newChild) throws ComException;

    BStr getNodeName() throws ComException;

    void setNodeValue(Variant v) throws ComException;

    Variant getNodeValue() throws ComException;

    IHTMLDOMNode getFirstChild() throws ComException;

    IHTMLDOMNode getLastChild() throws ComException;

    IHTMLDOMNode getPreviousSibling() throws ComException;

    IHTMLDOMNode getNextSibling() throws ComException;
}
