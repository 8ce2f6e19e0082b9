/* Stand-in for the browser's IHTMLDocument2 COM interface (no Windows here): the Java methods the project calls on
   the HTML document; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

/**
 * Declares only part of MSHTML's IHTMLDocument2 interface; its all, scripts, execCommand, open and
 * writeln members are absent here.
 */
public interface IHTMLDocument2 extends IHTMLDocument
{
    String INTERFACE_IDENTIFIER = "{332C4425-26CB-11D0-B483-00C04FD90119}";

    IHTMLElement getBody() throws ComException;

    IHTMLElement getActiveElement() throws ComException;

    IHTMLElementCollection getImages() throws ComException;

    IHTMLElementCollection getApplets() throws ComException;

    IHTMLElementCollection getLinks() throws ComException;

    IHTMLElementCollection getForms() throws ComException;

    IHTMLElementCollection getAnchors() throws ComException;

    void setTitle(BStr title) throws ComException;

    BStr getTitle() throws ComException;

    void setDesignMode(BStr mode) throws ComException;

    BStr getDesignMode() throws ComException;

    BStr getReadyState() throws ComException;

    IHTMLFramesCollection2 getFrames() throws ComException;

    BStr getReferrer() throws ComException;

    BStr getLastModified() throws ComException;

    void setUrl(BStr url) throws ComException;

    BStr getUrl() throws ComException;

    void setDomain(BStr domain) throws ComException;

    BStr getDomain() throws ComException;

    void setCookie(BStr cookie) throws ComException;

    BStr getCookie() throws ComException;

    BStr getCharset() throws ComException;

    IHTMLElement createElement(BStr tag) throws ComException;

    IHTMLElement elementFromPoint(Int32 x, Int32 y) throws ComException;

    IHTMLWindow2 getParentWindow() throws ComException;

    void write(Variant psarray) throws ComException;

    void close() throws ComException;

}
