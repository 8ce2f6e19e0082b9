/*
 * Java view of the COM interface through which a hosted HTML view asks its host about UI. It
 * covers context menus, host info, showing, hiding and updating UI, and notices of modeless state
 * and window activation. It also covers border resizing, accelerator translation and the option
 * key path. Further methods let the host replace the drop target, expose an external dispatch
 * object, rewrite URLs and filter clipboard data objects. Every method declares ComException, and
 * all but getDropTarget and filterDataObject return their results through parameters.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.Point;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.mshtml.types.ContextMenuTarget;
import com.jniwrapper.win32.mshtml.types.DocHostUIInfo;
import com.jniwrapper.win32.ole.IDataObject;
import com.jniwrapper.win32.ole.IDropTarget;
import com.jniwrapper.win32.ole.IOleCommandTarget;
import com.jniwrapper.win32.ole.IOleInPlaceActiveObject;
import com.jniwrapper.win32.ole.IOleInPlaceFrame;
import com.jniwrapper.win32.ole.IOleInPlaceUIWindow;

public interface IDocHostUIHandler extends IUnknown {
    String INTERFACE_IDENTIFIER = "{BD3F23C0-D43E-11CF-893B-00AA00BDCE1A}";

    /**
     * Receives the menu kind, the screen point, a command target and the dispatch object of the
     * element under the point.
     */
    void showContextMenu(ContextMenuTarget dwID, Point ptPosition, IOleCommandTarget pCommandTarget, IDispatch pDispatchObjectHit) throws ComException;
    void getHostInfo(DocHostUIInfo pInfo) throws ComException;
    /**
     * Gets the active object, command target, frame and document window, so the host can put up
     * its own UI.
     */
    void showUI(Int32 dwID, IOleInPlaceActiveObject pActiveObject, IOleCommandTarget pCommandTarget, IOleInPlaceFrame pFrame, IOleInPlaceUIWindow pDoc) throws ComException;
    void hideUI() throws ComException;
    void updateUI() throws ComException;

    void enableModeless(VariantBool fEnable) throws ComException;
    void onDocWindowActivate(VariantBool fActivate) throws ComException;
    void onFrameWindowActivate(VariantBool fActivate) throws ComException;

    void resizeBorder(Rect prcBorder, IOleInPlaceUIWindow pUIWindow, VariantBool fRameWindow) throws ComException;
    /**
     * Gets the message with a command group and id, letting the host handle the keystroke first.
     */
    void translateAccelerator(Msg lpMsg, GUID pguidCmdGroup, Int32 nCmdID) throws ComException;

    void getOptionKeyPath(Int32 pchKey, Int32 dw) throws ComException;
    /**
     * Gets the view's drop target and returns the one to use, which may be a replacement.
     */
    IDropTarget getDropTarget(IDropTarget pDropTarget) throws ComException;
    void getExternal(IDispatchImpl ppDispatch) throws ComException;
    /**
     * The URL after translation is returned through ppchURLOut.
     */
    void translateUrl(Int32 dwTranslate, OleStr pchURLIn, OleStr ppchURLOut) throws ComException;
    /**
     * Gets the data object and returns the one to pass on, which may be a filtered replacement.
     */
    IDataObject filterDataObject(IDataObject pDO) throws ComException;

}
