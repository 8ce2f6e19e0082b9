/* Stand-in for the browser's IHTMLDOMAttribute2 COM interface (no Windows here): the Java methods the project calls on
   an attribute node (DOM node view); the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLDOMAttribute2 extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F810-98B5-11CF-BB82-00AA00BDCE0B}";

    BStr getName() throws ComException;

    void setValue(BStr v) throws ComException;

    BStr getValue() throws ComException;

    Int32 getNodeType() throws ComException;

    IHTMLDOMNode getParentNode() throws ComException;

    IDispatch getChildNodes() throws ComException;

    IHTMLDOMNode getFirstChild() throws ComException;

    IHTMLDOMNode getLastChild() throws ComException;

    IHTMLDOMNode getPreviousSibling() throws ComException;

    IHTMLDOMNode getNextSibling() throws ComException;

    IDispatch getAttributes() throws ComException;

    IDispatch getOwnerDocument() throws ComException;

    VariantBool hasChildNodes() throws ComException;
}
