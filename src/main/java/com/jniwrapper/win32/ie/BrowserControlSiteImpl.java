/*
 * Acts as the COM client site and frame for an embedded browser control. It answers the control's
 * callbacks for window handles, layout rectangles, host UI flags, message boxes, script errors,
 * credentials, new-window checks, security problems, focus and window moves. Most answers read
 * state from the WebBrowserImpl context given through setWebBrowserContext, which must be set
 * before the control calls back because many callbacks dereference it unchecked. Optional handlers
 * come in through setters; when one is null, the callback that uses it falls back to a logged
 * no-op or a default result. Unsupported calls log and throw a ComException, and several methods
 * also use the thrown code to pass a result back to the caller, as the inline comments in
 * translateAccelerator and evaluateNewWindow show.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Bool;
import com.jniwrapper.Int16;
import com.jniwrapper.Int32;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.ULongInt;
import com.jniwrapper.WideString;
import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.Point;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.automation.Automation;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.automation.types.DispParams;
import com.jniwrapper.win32.automation.types.ExcepInfo;
import com.jniwrapper.win32.automation.types.VarType;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.ComFunctions;
import com.jniwrapper.win32.com.IMoniker;
import com.jniwrapper.win32.com.IServiceProvider;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IDispatchServer;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.com.types.LocaleID;
import com.jniwrapper.win32.ie.event.AuthenticationHandler;
import com.jniwrapper.win32.ie.event.DialogEventHandler;
import com.jniwrapper.win32.ie.event.HttpSecurityAction;
import com.jniwrapper.win32.ie.event.HttpSecurityHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler;
import com.jniwrapper.win32.ie.event.NewWindowEventHandlerExt;
import com.jniwrapper.win32.ie.event.NewWindowEventHandlerExt2;
import com.jniwrapper.win32.ie.event.SecurityProblem;
import com.jniwrapper.win32.mshtmhst.IAuthenticate;
import com.jniwrapper.win32.mshtmhst.IDocHostShowUI;
import com.jniwrapper.win32.mshtmhst.IDocHostUIHandler;
import com.jniwrapper.win32.mshtmhst.IHTMLOMWindowServices;
import com.jniwrapper.win32.mshtmhst.IHttpSecurity;
import com.jniwrapper.win32.mshtmhst.INewWindowManager;
import com.jniwrapper.win32.mshtmhst.IProtectFocus;
import com.jniwrapper.win32.mshtml.IHTMLDocument2;
import com.jniwrapper.win32.mshtml.IHTMLWindow2;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument2Impl;
import com.jniwrapper.win32.mshtml.types.ContextMenuTarget;
import com.jniwrapper.win32.mshtml.types.DocHostUIInfo;
import com.jniwrapper.win32.ole.IDataObject;
import com.jniwrapper.win32.ole.IDropTarget;
import com.jniwrapper.win32.ole.IOleClientSite;
import com.jniwrapper.win32.ole.IOleCommandTarget;
import com.jniwrapper.win32.ole.IOleContainer;
import com.jniwrapper.win32.ole.IOleInPlaceActiveObject;
import com.jniwrapper.win32.ole.IOleInPlaceFrame;
import com.jniwrapper.win32.ole.IOleInPlaceSite;
import com.jniwrapper.win32.ole.IOleInPlaceUIWindow;
import com.jniwrapper.win32.ole.IPropertyNotifySink;
import com.jniwrapper.win32.ole.OleFunctions;
import com.jniwrapper.win32.ole.impl.IOleInPlaceActiveObjectImpl;
import com.jniwrapper.win32.ole.impl.IOleInPlaceFrameImpl;
import com.jniwrapper.win32.ole.types.OleCmd;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdText;
import com.jniwrapper.win32.ole.types.OleGetMoniker;
import com.jniwrapper.win32.ole.types.OleInplaceFrameInfo;
import com.jniwrapper.win32.ole.types.OleMenuGroupWidths;
import com.jniwrapper.win32.ole.types.OleWhichMk;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.Dimension;
import java.awt.Rectangle;
import java.text.MessageFormat;

import javax.swing.SwingUtilities;

/**
 * One object implements every site, frame, UI-handler and service interface, so calling
 * queryInterface on itself is how getWindowContext, setMenu and queryService hand out the frame
 * and service pointers.
 */
public class BrowserControlSiteImpl extends IDispatchServer implements IOleClientSite, IOleInPlaceSite,
        IOleInPlaceFrame, IDocHostUIHandler, IPropertyNotifySink, IDocHostShowUI, IOleCommandTarget,
        IAuthenticate, INewWindowManager, IHttpSecurity, IProtectFocus, IHTMLOMWindowServices,
        IServiceProvider {
    private static final Logger logger = Logger.getInstance(BrowserControlSiteImpl.class);

    /**
     * Source of the properties, the browser container and its canvas window, the key filter, the
     * engine, the new-window handler and the silent flag; many callbacks use it without a null
     * check.
     */
    private WebBrowserImpl webBrowserContext;
    /**
     * Used only by showContextMenu; when null, no menu is shown by this code.
     */
    private ContextMenuHandler contextMenuSupport;
    /**
     * Consulted by translateAccelerator for tab processing and by allowFocusChange; when null,
     * both skip that step.
     */
    private BrowserFocusSupport browserFocusSupport;
    /**
     * Read only by onSecurityProblem; when null, the default action is thrown.
     */
    private HttpSecurityHandler httpSecurityHandler;
    /**
     * Used by showMessage and by the script-error branch of exec; when null, showMessage keeps
     * result 1 and exec rejects the command.
     */
    private DialogEventHandler dialogEventHandler;
    /**
     * Gates whether queryService offers IAuthenticate, and supplies the credentials in
     * authenticate.
     */
    private AuthenticationHandler authenticationHandler;
    /**
     * Kept with auto-delete off and replaced only through setActiveObject, which releases the
     * previous one; setMenu passes it to oleSetMenuDescriptor.
     */
    private IOleInPlaceActiveObjectImpl activeObject;

    /**
     * When non-null, invoke answers the ambient user agent dispid with this string; when null,
     * that dispid goes to IDispatchServer.invoke.
     */
    private String customUserAgent;

    public BrowserControlSiteImpl(CoClassMetaInfo coClassMetaInfo) {
        super(coClassMetaInfo);
    }

    public String getCustomUserAgent() {
        return customUserAgent;
    }

    public void setCustomUserAgent(String customUserAgent) {
        this.customUserAgent = customUserAgent;
    }

    public void setWebBrowserContext(WebBrowserImpl webBrowserContext) {
        this.webBrowserContext = webBrowserContext;
    }

    public void setContextMenuSupport(ContextMenuHandler contextMenuSupport) {
        this.contextMenuSupport = contextMenuSupport;
    }

    public void setBrowserFocusSupport(BrowserFocusSupport browserFocusSupport) {
        this.browserFocusSupport = browserFocusSupport;
    }

    public void setDialogEventHandler(DialogEventHandler dialogEventHandler) {
        this.dialogEventHandler = dialogEventHandler;
    }

    public DialogEventHandler getDialogEventHandler() {
        return dialogEventHandler;
    }

    public void setAuthenticationHandler(AuthenticationHandler authenticationHandler) {
        this.authenticationHandler = authenticationHandler;
    }

    public AuthenticationHandler getAuthenticationHandler() {
        return authenticationHandler;
    }

    public HttpSecurityHandler getHttpSecurityHandler() {
        return httpSecurityHandler;
    }

    public void setHttpSecurityHandler(HttpSecurityHandler httpSecurityHandler) {
        this.httpSecurityHandler = httpSecurityHandler;
    }

    // IOleClientSite implementation
    public void saveObject() {
        // Returns normally after logging, so the save request succeeds without doing anything.
        logger.debug("[BrowserControlSiteImpl.SaveObject]");
    }

    public IMoniker getMoniker(OleGetMoniker oleGetMoniker, OleWhichMk oleWhichMk) throws ComException {
        logger.debug("[BrowserControlSiteImpl.GetMoniker]");
        // Rejects the request with code 0x80004001; the other unsupported callbacks below throw
        // the same code.
        throw new ComException(0x80004001);
    }

    public IOleContainer getContainer() throws ComException {
        logger.debug("[BrowserControlSiteImpl.GetContainer]");
        // Uses 0x80004002 rather than 0x80004001, the same code queryService throws for an unknown
        // interface.
        throw new ComException(0x80004002);
    }

    public void showObject() {
        logger.debug("[BrowserControlSiteImpl.ShowObject]");
        // No throws clause is needed here, so ComException is an unchecked exception.
        throw new ComException(0x80004001);
    }

    public void onShowWindow(VariantBool show) {
        // The flag is read only for the log line; the call is still rejected.
        logger.debug("[BrowserControlSiteImpl.OnShowWindow] show " + show.getBooleanValue());
        throw new ComException(0x80004001);
    }

    public void requestNewObjectLayout() {
        logger.debug("[BrowserControlSiteImpl.RequestNewObjectLayout]");
        throw new ComException(0x80004001);
    }

    // IOleWindow
    public Int32 getWindow() throws ComException {
        logger.debug("[BrowserControlSiteImpl.GetWindow]");
        
        // Gives the canvas window handle, or a zero handle when the container or its window is
        // missing, instead of failing. The long handle is cast to int, so only its low 32 bits are
        // kept.
        BrowserContainer2 bc = webBrowserContext.getBrowserContainer();
        if(bc != null) {
            Wnd wnd = bc.getCanvasWnd();
            return new Int32((wnd != null) ? (int) wnd.getValue() : 0);
        }
        return new Int32();
    }

    public void contextSensitiveHelp(VariantBool enterMode) {
        logger.debug("[BrowserControlSiteImpl.ContextSensitiveHelp]");
        throw new ComException(0x80004001);
    }

    // IOleInPlaceSite
    public void canInPlaceActivate() {
        // Returning without an exception lets activation go ahead.
        logger.debug("[BrowserControlSiteImpl.CanInPlaceActivate]");
    }

    public void onUIActivate() {
        logger.debug("[BrowserControlSiteImpl.OnUIActivate]");
    }

    public void getWindowContext(IOleInPlaceFrame ppFrame, IOleInPlaceUIWindow ppDoc, Rect lprcPosRect,
                                 Rect lprcClipRect, OleInplaceFrameInfo lpFrameInfo)
            throws ComException {
        try {
            logger.debug("[BrowserControlSiteImpl.GetWindowContext]");

            // The frame out-parameter is filled with this object's own IOleInPlaceFrame, since the
            // class implements that interface itself.
            IID iid = IID.create(IOleInPlaceFrame.INTERFACE_IDENTIFIER);
            queryInterface(iid, ppFrame);

            // No separate document window is offered, so the UI-window out-parameter is nulled.
            ppDoc.setNull();

            //get parent size
            lprcPosRect.setTop(0);
            lprcPosRect.setLeft(0);

            // Both rectangles cover the whole canvas from the origin; for example, an 800x600
            // canvas gives top=0, left=0, bottom=600, right=800 for both the position and the clip
            // rectangle.
            BrowserContainer2 bc = webBrowserContext.getBrowserContainer();
            Dimension dim = bc.getCanvasSize();

            lprcPosRect.setBottom(dim.height);
            lprcPosRect.setRight(dim.width);

            lprcClipRect.setTop(0);
            lprcClipRect.setLeft(0);

            lprcClipRect.setBottom(dim.height);
            lprcClipRect.setRight(dim.width);

            // cb is set to the structure's own length before the other members are filled.
            lpFrameInfo.setCb(lpFrameInfo.getLength());
            // Zero marks a non-MDI host; the accelerator handle and entry count set below are also
            // zero, so no accelerator table is offered.
            lpFrameInfo.setFMDIApp(0);

            Wnd frame = bc.getCanvasWnd();
            // The canvas window doubles as the frame window; its handle is truncated to int.
            lpFrameInfo.setHwndFrame((int) frame.getValue());

            lpFrameInfo.setHaccel(0);
            lpFrameInfo.setCAccelEntries(0);
        } catch (ComException e) {
            // A COM failure while filling the out-parameters is rethrown wrapped with code
            // 0x8000FFFF.
            throw ComException.createComException(e, 0x8000FFFF);
        }
    }

    public void scroll(Int32 scrollExtantX, Int32 scrollExtantY) {
        logger.debug("[BrowserControlSiteImpl.Scroll]");
        throw new ComException(0x80004001);
    }

    public void onUIDeactivate(VariantBool undoable) {
        logger.debug("[BrowserControlSiteImpl.OnUIDeactivate]");
    }

    public void onInPlaceActivate() {
        logger.debug("[BrowserControlSiteImpl.OnInPlaceActivate]");
    }

    public void onInPlaceDeactivate() {
        logger.debug("[BrowserControlSiteImpl.OnInPlaceDeactivate]");
    }

    public void discardUndoState() {
        logger.debug("[BrowserControlSiteImpl.DiscardUndoState]");
    }

    public void deactivateAndUndo() {
        logger.debug("[BrowserControlSiteImpl.DeactivateAndUndo]");
        throw new ComException(0x80004001);
    }

    public void onPosRectChange(Rect rect) throws ComException {
        logger.debug("[BrowserControlSiteImpl.onPosRectChange] " + rect);
        throw new ComException(0x80004001);
    }

    // IOleInPlaceFrame
    public Rect getBorder() throws ComException {
        logger.debug("[BrowserControlSiteImpl.GetBorder]");
        throw new ComException(0x80004001);
    }

    public void requestBorderSpace(Rect rect) throws ComException {
        logger.debug("[BrowserControlSiteImpl.RequestBorderSpace]");
        throw new ComException(0x80004001);
    }

    public void setBorderSpace(Rect rect) throws ComException {
        logger.debug("[BrowserControlSiteImpl.SetBorderSpace]");
        throw new ComException(0x80004001);
    }

    public void setActiveObject(IOleInPlaceActiveObject activeObject, OleStr oleStr) {
        logger.debug("[BrowserControlSiteImpl.SetActiveObject]");
        // The incoming object is add-ref'd and kept with auto-delete off before the old one is
        // released, so passing the same object twice never drops its count to zero in between.
        if (!activeObject.isNull()) {
            activeObject.setAutoDelete(false);
            activeObject.addRef();
        }
        if ((this.activeObject != null) && (!this.activeObject.isNull())) {
            this.activeObject.release();
        }
        // A clone of the wrapper is stored, not the argument itself; the cast throws
        // ClassCastException if the argument is any other implementation.
        this.activeObject = (IOleInPlaceActiveObjectImpl) ((IOleInPlaceActiveObjectImpl) activeObject).clone();
        this.activeObject.setAutoDelete(false);
    }

    public IOleInPlaceActiveObject getActiveObject() {
        // May return null until the control first calls setActiveObject.
        return this.activeObject;

    }

    public void insertMenus(Int32 hmenuShared, OleMenuGroupWidths oleMenuGroupWidths) throws ComException {
        logger.debug("[BrowserControlSiteImpl.InsertMenus]");
        throw new ComException(0x80004001);
    }

    public void setMenu(Int32 hmenuShared, Int32 holemenu, Int32 hwndActiveObject) {
        logger.debug("[BrowserControlSiteImpl.SetMenu]");
        // Obtains this object's own frame interface; a failure is logged and rethrown with
        // 0x8000FFFF.
        IOleInPlaceFrameImpl oif = new IOleInPlaceFrameImpl();
        try {
            IID iid = IID.create(IOleInPlaceFrame.INTERFACE_IDENTIFIER);
            queryInterface(iid, oif);
        } catch (ComException e) {
            logger.error("[BrowserControlSiteImpl.SetMenu] error: ", e);
            throw ComException.createComException(e, 0x8000FFFF);
        }

        HResult hr = new HResult();

        // The canvas window serves as the frame window for the menu descriptor, and the stored
        // active object receives the menu commands; the descriptor handle and the active object's
        // window come from the control.
        Wnd wnd = webBrowserContext.getBrowserContainer().getCanvasWnd();
        long frameWindow = wnd.getValue();

        OleFunctions.oleSetMenuDescriptor(holemenu, new Int32((int) frameWindow), hwndActiveObject, oif, activeObject);
        // The local frame pointer from queryInterface is released explicitly once the descriptor
        // is registered.
        oif.setAutoDelete(false);
        oif.release();

        if (hr.getValue() != 0) {
            throw new ComException((int) hr.getValue());
        }
    }

    public void removeMenus(Int32 hmenuShared) {
        // Nothing is removed, because insertMenus never merges any menus.
        logger.debug("[BrowserControlSiteImpl.RemoveMenus]");
    }

    public void setStatusText(OleStr oleStr) {
        // The status text is only logged and is not passed on anywhere.
        logger.debug("[BrowserControlSiteImpl.SetStatusText] statusText = " + oleStr);
    }

    // IDocHostUIHandler
    public void showContextMenu(ContextMenuTarget dwID, Point ppt, IOleCommandTarget pcmdtReserved,
                                IDispatch pdispReserved) throws ComException {
        logger.debug("[BrowserControlSiteImpl.showContextMenu]");

		// Target 5 is the anchor (link) context menu (4 is text selection). It reaches the handler
		// even when context menus are turned off in the properties.
		boolean linkMenu = (dwID.getValue() == 5);

        // A menu is handled when the target is a link or the properties allow context menus; for
        // example, target 4 with menus turned off does nothing, while target 5 with menus turned
        // off still reaches the handler.
        WebBrowser.Properties p = webBrowserContext.getProperties();
        boolean showContextMenu = p.isAllowContextMenu();

        if((linkMenu || showContextMenu)) {
            if(contextMenuSupport != null) {
                contextMenuSupport.handleContextMenu(ppt, pdispReserved);
            }
        }
    }

    // IDispatch
    public void invoke(DispID dispIdMember, IID riid, LocaleID lcid, UInt16 wFlags,
                       DispParams pDispParams, Variant pVarResult, ExcepInfo excepInfo,
                       UInt argErr) throws ComException {
        // Only two ambient dispids are answered here. Everything else, including the user agent
        // dispid when customUserAgent is null, goes to IDispatchServer.invoke.
        final long spDispId = dispIdMember.getValue();
        // ambient user agent
        if ((spDispId == -5513) && (customUserAgent != null)) {
            pVarResult.setValue(customUserAgent, VarType.VT_BSTR);
            return;
        }

        // ambient download control flags
        if (spDispId == -5512) {
            WebBrowser.Properties p = webBrowserContext.getProperties();
            // Bits are added one by one. Allowed media set their bits, while disallowed features
            // set theirs, so the meaning flips from 0x80 upward. For example, images and sounds
            // allowed, videos and scripts disallowed, and the rest allowed gives 0x10|0x40|0x80 =
            // 0xD0.
            int value = 0;

            if (p.isAllowImages()) {
                value |= 0x10;
            }
            if (p.isAllowVideos()) {
                value |= 0x20;
            }
            if (p.isAllowSounds()) {
                value |= 0x40;
            }
            if (!p.isAllowScripts()) {
                value |= 0x80;
            }
            if (!p.isAllowJavaApplets()) {
                value |= 0x100;
            }
            if (!p.isAllowRunActiveX()) {
                value |= 0x200;
            }
            if (!p.isAllowDownloadActiveX()) {
                value |= 0x400;
            }
            if (!p.isAllowDownloadOnly()) {
                value |= 0x800;
            }
            if (!p.isAllowFrameDownload()) {
                value |= 0x1000;
            }
            if (!p.isAllowForceOffline()) {
                value |= 0x10000000;
            }
            if (!p.isAllowClientPull()) {
                value |= 0x20000000;
            }
            // Returned as a 4-byte integer variant; this branch does not call super.
            pVarResult.setValue(new Int32(value), VarType.VT_I4);
        } else {
            super.invoke(dispIdMember, riid, lcid, wFlags, pDispParams, pVarResult, excepInfo, argErr);
        }
    }

    public void getHostInfo(DocHostUIInfo docHostUIInfo) throws ComException {
        logger.debug("[BrowserControlSiteImpl.getHostInfo]");

        WebBrowser.Properties p = webBrowserContext.getProperties();

        boolean show3DBorder = p.isShow3DBorder();
        // Starts at 0x40000, then adds 4 when the 3D border is hidden and 8 when scroll bars are
        // hidden; for example, border shown and scroll bars hidden gives 0x40008.
        int value = 0x40000;
        value |= (show3DBorder ? 0 : 4);

        boolean scroll = p.isShowScrollBars();
        value |= (scroll ? 0 : 8);

        docHostUIInfo.getDwFlags().setValue(value);
        // No double-click override, host CSS or namespace string is supplied; the string pointers
        // are zero.
        docHostUIInfo.getDwDoubleClick().setValue(0);
        docHostUIInfo.setPchHostCss(0);
        docHostUIInfo.setPchHostNS(0);

        // Every host-info request also activates the context's message listener, so this runs each
        // time the control asks.
        webBrowserContext.activateMessageListener();
    }


    public void showUI(Int32 dwID, IOleInPlaceActiveObject pActiveObject, IOleCommandTarget pCommandTarget,
                       IOleInPlaceFrame pFrame, IOleInPlaceUIWindow pDoc) throws ComException {
        // Returns normally after logging and shows no host UI of its own.
        logger.debug("[BrowserControlSiteImpl.showUI] " + this);
    }

    public void hideUI() throws ComException {
        logger.debug("[BrowserControlSiteImpl.hideUI]");
    }

    public void onChanged(Int32 dispID) throws ComException {
        // Property-change notices are only logged and cause no refresh.
        logger.debug("[BrowserControlSiteImpl.OnChanged] dispID = " + dispID);
    }

    public void onRequestEdit(Int32 dispID) throws ComException {
        logger.debug("[BrowserControlSiteImpl.OnRequestEdit] dispID = " + dispID);
    }

    public void updateUI() throws ComException {
        logger.debug("[BrowserControlSiteImpl.updateUI]");
    }

    public void enableModeless(VariantBool fEnable) {
        // The modeless state is only logged; no host windows are enabled or disabled.
        logger.debug("[BrowserControlSiteImpl.EnableModeless] enable = " + fEnable.getBooleanValue());
    }

    public void onDocWindowActivate(VariantBool fEnable) throws ComException {
        logger.debug("[BrowserControlSiteImpl.onDocWindowActivate]");
        throw new ComException(0x80004001);
    }

    public void onFrameWindowActivate(VariantBool fEnable) throws ComException {
        logger.debug("[BrowserControlSiteImpl.onFrameWindowActivate]");
        throw new ComException(0x80004001);
    }

    public void resizeBorder(Rect rect, IOleInPlaceUIWindow pUIWindow, VariantBool fFrameWindow) throws ComException {
        logger.debug("[BrowserControlSiteImpl.resizeBorder]");
        throw new ComException(0x80004001);
    }

    public void translateAccelerator(Msg lpMsg, GUID pguidCmdGroup, Int32 nCmdID) throws ComException {
        logger.debug("[BrowserControlSiteImpl.translateAccelerator]");

        // Tab processing by the focus support runs on every message before any filtering, whatever
        // the outcome below.
        if (browserFocusSupport != null) {
            browserFocusSupport.processTabKey(lpMsg);
        }

        long message = lpMsg.getMessage().getValue();
        // WM_KEYDOWN or WM_SYSKEYDOWN
        if (message == 256 || message == 260) {
            // Only key-down messages reach the filter; a key the filter matches is answered with
            // code 0, which the inline comment below treats as absorbing it.
            KeyFilter filter = webBrowserContext.getKeyFilter();
            if (filter != null) { // keyboard filter is enabled, so see if we should filter key
                KeyFilter.KeyEvent event = new KeyFilter.KeyEvent(lpMsg);

                if (filter.isFilter(event)) {
                    // we should absorb the message
                    throw new ComException(0);
                }
            }
        }
        // Every other message, including key-downs that pass the filter or arrive while no filter
        // is set, ends with 0x80004001.
        throw new ComException(0x80004001);
    }

    /**
     * The empty body returns normally and leaves both arguments untouched.
     */
    public void getOptionKeyPath(Int32 pchKey, Int32 dw) throws ComException {
    }

    public IDropTarget getDropTarget(IDropTarget pDropTarget) throws ComException {
        logger.debug("[BrowserControlSiteImpl.getDropTarget]");
        // The out-pointer is nulled before the rejection, so no stale target is left behind.
        pDropTarget.setNull();
        throw new ComException(0x80004001);
    }

    public void getExternal(IDispatchImpl ppDispatch) throws ComException {
        logger.debug("[BrowserControlSiteImpl.getExternal]");
        // No external object is provided: the out-pointer is nulled and code 1 is thrown rather
        // than a failure code.
        ppDispatch.setNull();
        throw new ComException(1);
    }

    public void translateUrl(Int32 dwTranslate, OleStr ppchURLIn, OleStr ppchURLOut) throws ComException {
        logger.debug("[BrowserControlSiteImpl.translateUrl]");
        // The URL is left untranslated, following the same pattern as getExternal: the output is
        // nulled and code 1 is thrown.
        ppchURLOut.setNull();
        throw new ComException(1);
    }

    public IDataObject filterDataObject(IDataObject pDO) throws ComException {
        logger.debug("[BrowserControlSiteImpl.filterDataObject]");
        throw new ComException(0x80004001);
    }

    // IOleInPlaceFrame
    public void translateAccelerator(Msg lpmsg, Int16 keys) throws ComException {
        // This frame-level overload always rejects; the key handling lives in the three-argument
        // IDocHostUIHandler overload above.
        logger.debug("[BrowserControlSiteImpl.TranslateAccelerator]");
        throw new ComException(0x80004001);
    }

    // IDocHostShowUI

    public void showHelp(Wnd wnd, OleStr pszHelpFile, UInt uCommand, UInt32 dwData, Point ptMouse, IDispatch pDispatchObjectHit) throws ComException {
        // Returns normally without showing any help.
        logger.debug("[BrowserControlSiteImpl.showHelp]");
    }

    public void showMessage(Wnd wnd, OleStr lpstrText, OleStr lpstrCaption, UInt32 dwType, OleStr lpstrHelpFile, UInt32 dwHelpContext,
                            Int32 result) throws ComException {
        logger.debug("[BrowserControlSiteImpl.showMessage]");
        
        // The default result 1 stands when there is no dialog handler, no context, or the browser
        // is silent; otherwise the handler's return value replaces it.
        result.setValue(1);
        
        if ((dialogEventHandler != null) && (webBrowserContext != null)) {
            if (!webBrowserContext.isSilent()) {
                // A null caption stays null, but null text becomes an empty message.
                String caption = (lpstrCaption != null) ? lpstrCaption.getValue() : null;
                String message = (lpstrText != null) ? lpstrText.getValue() : "";
                // The raw style bits from dwType reach the handler as an int, so it decides the
                // buttons and icon.
                int value = (int) dwType.getValue();

                int res = dialogEventHandler.showDialog(wnd, caption, message, value);
                result.setValue(res);
            }
        }
        
        // Focus is returned to the owner window in every case, silent mode included; wnd must
        // therefore be non-null.
        wnd.setFocus();
    }
        
    // IOleCommandTarget
    public void queryStatus(GUID pguidCmdGroup, Int32 cCmds, OleCmd prgCmds, OleCmdText pCmdText) throws ComException {
        // No command reports status; every query is rejected with 0x80040100.
        throw new ComException(0x80040100);
    }

    public void exec(GUID pguidCmdGroup, Int32 nCmdID, OleCmdExecOpt nCmdExecOpt, Variant pvaIn, Variant pvaOut)
            throws ComException {
        final long cmdId = nCmdID.getValue();

        // Only command ids up to 66 are logged.
        if (cmdId <= 66) {
            logger.debug("[BrowserControlSiteImpl.exec] command = " + cmdId);
        }

        if (cmdId == 40) { // OLECMDID_SHOWSCRIPTERROR
            if (webBrowserContext.isSilent()) {
                // In silent mode the script error is answered with true, the same answer a 1 or 6
                // from the dialog gives below, and nothing is shown.
                pvaOut.setValue(new VariantBool(true), VarType.VT_BOOL);
            } else if (dialogEventHandler == null) {
                // When not silent and no dialog handler is set, the command is rejected with
                // 0x80040100.
                throw new ComException(0x80040100);
            } else {
                // The input variant must carry the document object; a null one is rejected the
                // same way.
                if (pvaIn.getPunkVal().isNull()) throw new ComException(0x80040100);

                IHTMLDocument2 doc = new IHTMLDocument2Impl(pvaIn.getPunkVal());
                // The document and window wrappers have auto-delete off and are released
                // explicitly in the finally blocks, window first, then document.
                doc.setAutoDelete(false);
                try {
                    IHTMLWindow2 window = doc.getParentWindow();
                    window.setAutoDelete(false);
                    try {
                        // The error details are read as named properties of the window's current
                        // event object.
                        Automation a = new Automation(window.getEvent(), true);

                        Variant line = a.getProperty("errorLine");
                        Variant ch = a.getProperty("errorCharacter");
                        Variant code = a.getProperty("errorCode");
                        Variant message = a.getProperty("errorMessage");
                        Variant url = a.getProperty("errorUrl");

                        String messageTemplate = "An error has occured in the script on this page.\n\n" +
                                "Line:\t{0}\nChar\t{1}\nError:\t{2}\nCode:\t{3}\nURL:\t{4}\n\n" +
                                "Do you want to continue running scripts on this page?";

                        MessageFormat mf = new MessageFormat(messageTemplate);
                        // Arguments map by position, so {2} is errorMessage and {3} is errorCode.
                        // For example, errorLine 12 and errorCharacter 5 print as a Line entry of
                        // 12 and a Char entry of 5 in the message.
                        String msg = mf.format(new Object[] {line.getValue(), ch.getValue(),
                                message.getValue(), code.getValue(), url.getValue()});

                        Wnd wnd = webBrowserContext.getBrowserContainer().getCanvasWnd();
                        // Style 52 goes to the handler unchanged; a return of 1 or 6 sets the
                        // output to true, and any other value sets it to false.
                        int res = dialogEventHandler.showDialog(wnd, "JExplorer", msg, 52);
                        if (res == 1 || res == 6) {
                            pvaOut.setValue(new VariantBool(true), VarType.VT_BOOL);
                        } else {
                            pvaOut.setValue(new VariantBool(false), VarType.VT_BOOL);
                        }
                    } catch (ComException e) {
                        if (e.getHResult() == 0x80004001) {
                        }
                        // Rethrown here, then caught by the outer handler below, which replaces
                        // the code.
                        throw e;
                    } finally {
                        window.release();
                    }
                } catch (Exception e) {
                    // Any failure while reading or showing the error, the rethrown ComException
                    // included, is reported as 0x80040100, and the original code is lost.
                    throw new ComException(0x80040100);
                } finally {
                    doc.release();
                }
            }
        } else {
            // Every command id other than 40 is rejected with 0x80040104, whatever the command
            // group.
            throw new ComException(0x80040104);
        }
    }

    // IAuthenticate
    public void authenticate(Wnd phwnd, Pointer pszUsername, Pointer pszPassword) throws ComException {
        logger.debug("[BrowserControlSiteImpl.authenticate]");
        // Without a handler, the out-parameters are left as they were and the call returns
        // normally.
        if (authenticationHandler != null) {
            // onAuthenticate is called before the credentials are read, so the handler can fill
            // them in during that call.
            authenticationHandler.onAuthenticate();

            String userName = authenticationHandler.getUserName();
            String password = authenticationHandler.getPassword();

            // A user name and a password are both required; when both are present, the window
            // handle is cleared to zero and each string is handed back as a WideString, with a
            // task-memory block sized by its length.
            if ((userName != null) && (password != null)) {
                phwnd.setValue(0);

                WideString usernameWide = new WideString();
                usernameWide.setValue(userName);
                Pointer.Void ptr = ComFunctions.coTaskMemAlloc(new ULongInt(usernameWide.getLength()));
                pszUsername.setReferencedObject(usernameWide);
                ptr.castTo(pszUsername);                

                WideString passwordWide = new WideString();
                passwordWide.setValue(password);
                ptr = ComFunctions.coTaskMemAlloc(new ULongInt(passwordWide.getLength()));
                pszPassword.setReferencedObject(passwordWide);
                ptr.castTo(pszPassword);
            } else {
                // If either credential is null, only the desktop window handle is returned and the
                // string out-parameters are left unset.
                phwnd.setValue(Wnd.getDesktopWindow().getValue());
            }
        }
    }

    public void queryService(GUID guidService, IID riid, IUnknown ppvObject) throws ComException {
        // IAuthenticate
        if ((authenticationHandler != null) && (IAuthenticate.INTERFACE_IDENTIFIER.equalsIgnoreCase(riid.toString()))) {
            queryInterface(riid, ppvObject);
        // INewWindowManager
        } else if (INewWindowManager.INTERFACE_IDENTIFIER.equalsIgnoreCase(riid.toString())) {
            queryInterface(riid, ppvObject);
        // IHttpSecurity
        } else if (IHttpSecurity.INTERFACE_IDENTIFIER.equalsIgnoreCase(riid.toString())) {
            queryInterface(riid, ppvObject);
        // IProtectFocus
        } else if (IProtectFocus.INTERFACE_IDENTIFIER.equalsIgnoreCase(riid.toString())) {
            queryInterface(riid, ppvObject);
        // IHTMLOMWindowServices
        } else if (IHTMLOMWindowServices.INTERFACE_IDENTIFIER.equalsIgnoreCase(riid.toString())) {
            queryInterface(riid, ppvObject);
        } else {
            // An unknown interface gets a null out-pointer and code 0x80004002.
            ppvObject.setNull();
            throw new ComException(0x80004002);                
        }
    }

    public void evaluateNewWindow(WideString pszUrl, WideString pszName, WideString pszUrlContext,
                                  WideString pszFeatures, Int32 fReplace, UInt32 dwFlags, UInt32 dwUserActionTime)
            throws ComException {
        logger.debug("[BrowserControlSiteImpl.evaluateNewWindow]");

        // The raw flags are decoded once, and the HTML-dialog flag decides which route the request
        // takes.
        NewWindowEventHandlerExt.NewWindowManagerFlags flags = new NewWindowEventHandlerExt.NewWindowManagerFlags(dwFlags.getValue());

        HtmlDialogSupport hdSupport = webBrowserContext.getHtmlDialogSupport();
        // HTML dialogs go to the dialog support only when it has a listener; otherwise they fall
        // through to the new-window handler like any other window. hdSupport is read only when the
        // flag is set, because && short-circuits.
        if (flags.isHtmlDialog() && (hdSupport.getListener() != null)) {
            hdSupport.startListening();
        } else {
            NewWindowEventHandler nwh = webBrowserContext.getNewWindowHandler();
            // Only a NewWindowEventHandlerExt2 is asked; with any other handler, or none, the
            // method returns normally and the window is not denied here.
            if ((nwh != null) && (nwh instanceof NewWindowEventHandlerExt2)) {
                // Null strings become empty strings before the handler sees them.
                String url = (pszUrl != null) ? pszUrl.toString() : "";
                String name = (pszName != null) ? pszName.toString() : "";
                String urlContext = (pszUrlContext != null) ? pszUrlContext.toString() : "";
                String features = (pszFeatures != null) ? pszFeatures.toString() : "";
                // fReplace counts as true only when positive; zero or a negative value reads as
                // false.
                boolean replace = (fReplace.getValue() > 0);
                long flagsValue = dwFlags.getValue();
                long userActionTime = dwUserActionTime.getValue();

                boolean allowed = ((NewWindowEventHandlerExt2) nwh).evaluateNewWindow(url, name, urlContext, features,
                        replace, flagsValue, userActionTime);
                if(!allowed) {
                    // throw exception to deny evaluation
                    throw new ComException(1);
                }
            }
        }
    }

    public void onSecurityProblem(UInt32 dwProblem) throws ComException {
        logger.debug("[BrowserControlSiteImpl.onSecurityProblem]");
        // The handler's action is returned as the thrown code. A null action, or no handler at
        // all, falls back to HttpSecurityAction.DEFAULT, so every path ends in an exception.
        if (httpSecurityHandler != null) {
            SecurityProblem problem = new SecurityProblem(dwProblem.getValue());
            HttpSecurityAction action = httpSecurityHandler.onSecurityProblem(problem);
            if (action != null) {
                throw new ComException(action.getValue());  
            }
        }
        throw new ComException(HttpSecurityAction.DEFAULT.getValue());
    }

    public void getWindow(GUID guidReason, Wnd pWnd) throws ComException {
        logger.debug("[BrowserControlSiteImpl.getWindow]");

        // Uses the same lookup as the no-argument getWindow, but writes into pWnd. When there is
        // no container, pWnd keeps its old value, and guidReason is ignored.
        BrowserContainer2 bc = webBrowserContext.getBrowserContainer();
        if(bc != null) {
            Wnd wnd = bc.getCanvasWnd();
            pWnd.setValue((wnd != null) ? (int) wnd.getValue() : 0);
        }
    }

    public void allowFocusChange(Bool pfAllow) throws ComException {
        // The focus change is allowed only when the focus support reports the window as focused;
        // without focus support, pfAllow keeps the value it came in with.
        if (browserFocusSupport != null) {
            pfAllow.setValue(browserFocusSupport.isWindowFocused());
        }
        logger.debug("[BrowserControlSiteImpl.allowFocusChange]");
    }

    public void moveTo(Int32 x, Int32 y) throws ComException {
        logger.debug("[BrowserControlSiteImpl.moveTo] x=" + x + ", y=" + y);
        // Sets x and y on the bounds rectangle obtained from the window event, leaving width and
        // height unchanged, then fires the resize event.
        BrowserEngine engine = webBrowserContext.getEngine();
        BrowserEventsObserver observer = engine.getBrowserEvents().getEventDispatcher();
        Rectangle rect = observer.getWindowEvent().getWindowBounds();
        rect.x = (int) x.getValue();
        rect.y = (int) y.getValue();
        observer.fireWindowResizeEvent();
    }

    public void moveBy(Int32 x, Int32 y) throws ComException {
        // Only logs; no bounds are changed and no event is fired.
        logger.debug("[BrowserControlSiteImpl.moveBy] x=" + x + ", y=" + y);
    }

    public void resizeTo(Int32 x, Int32 y) throws ComException {
        logger.debug("[BrowserControlSiteImpl.resizeTo] x=" + x + ", y=" + y);

        BrowserEngine engine = webBrowserContext.getEngine();
        BrowserEventsObserver observer = engine.getBrowserEvents().getEventDispatcher();
        Rectangle rect = observer.getWindowEvent().getWindowBounds();

        // When the context is a Browser component, x and y are reset to the screen position of its
        // top-level window; other contexts keep the previous position. That window must exist and
        // be showing, or the location lookup fails.
        WebBrowser context = engine.getContext();
        if(context instanceof Browser) {
            java.awt.Window frame = SwingUtilities.getWindowAncestor((Browser) context);
            java.awt.Point point = frame.getLocationOnScreen();

            rect.x = point.x;
            rect.y = point.y;
        }
        // Here the arguments become width and height, not a position; for example, resizeTo(640,
        // 480) sets width=640 and height=480.
        rect.width = (int) x.getValue();
        rect.height = (int) y.getValue();

        observer.fireWindowResizeEvent();
    }

    public void resizeBy(Int32 x, Int32 y) throws ComException {
        // Only logs, like moveBy; nothing is resized.
        logger.debug("[BrowserControlSiteImpl.resizeBy] x=" + x + ", y=" + y);
    }
}
