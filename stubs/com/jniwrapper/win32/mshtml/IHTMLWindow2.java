/* Stand-in for the browser's IHTMLWindow2 COM interface (no Windows here): the Java methods the project calls on
   the script window of a document; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLWindow2 extends IHTMLFramesCollection2
{
    String INTERFACE_IDENTIFIER = "{332C4427-26CB-11D0-B483-00C04FD90119}";

    IHTMLFramesCollection2 getFrames() throws ComException;

    void close() throws ComException;

    IOmNavigator getNavigator() throws ComException;

    BStr getName() throws ComException;

    IDispatch open(BStr url, BStr name, BStr features, VariantBool replace) throws ComException;

    IHTMLWindow2 getTop() throws ComException;

    IHTMLWindow2 getWindow() throws ComException;

    void navigate(BStr url) throws ComException;

    IHTMLDocument2 getDocument() throws ComException;

    IHTMLEventObj getEvent() throws ComException;

    void focus() throws ComException;

    Variant execScript(BStr code, BStr language) throws ComException;

}
