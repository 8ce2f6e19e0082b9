/* Stand-in for the browser's IHTMLTable COM interface (no Windows here): the Java methods the project calls on
   a TABLE element; the stand-in browser's node/document/window objects implement it. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;

public interface IHTMLTable extends IDispatch
{
    String INTERFACE_IDENTIFIER = "{3050F21E-98B5-11CF-BB82-00AA00BDCE0B}";

    void setCellSpacing(Variant v) throws ComException;

    Variant getCellSpacing() throws ComException;

    void setCellPadding(Variant v) throws ComException;

    Variant getCellPadding() throws ComException;

    IHTMLElementCollection getRows() throws ComException;

    IDispatch insertRow(Int32 index) throws ComException;

    void deleteRow(Int32 index) throws ComException;
}
