/* Stand-in for the browser's IHTMLElement COM interface (no Windows here): the Java methods the project calls on
   an HTML element; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLElement extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F1FF-98B5-11CF-BB82-00AA00BDCE0B}";

    void setAttribute(BStr strAttributeName, Variant attributeValue, Int32 lFlags) throws ComException;

    Variant getAttribute(BStr strAttributeName, Int32 lFlags) throws ComException;

    VariantBool removeAttribute(BStr strAttributeName, Int32 lFlags) throws ComException;

    void setClassName(BStr v) throws ComException;

    BStr getClassName() throws ComException;

    void setId(BStr v) throws ComException;

    BStr getId() throws ComException;

    BStr getTagName() throws ComException;

    IHTMLElement getParentElement() throws ComException;

    IHTMLStyle getStyle() throws ComException;

    void setTitle(BStr v) throws ComException;

    BStr getTitle() throws ComException;

    void setLang(BStr v) throws ComException;

    BStr getLang() throws ComException;

    IHTMLElement getOffsetParent() throws ComException;

    /**
     * Unlike MSHTML's IHTMLElement, innerHTML and outerHTML can only be read here, and innerText,
     * contains and scrollIntoView are not declared.
     */
    BStr getInnerHTML() throws ComException;

    BStr getOuterHTML() throws ComException;

    void click() throws ComException;

    IDispatch getChildren() throws ComException;

}
