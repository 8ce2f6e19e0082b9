package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt32;
import com.jniwrapper.win32.Point;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IDocHostShowUI;
import com.jniwrapper.win32.ui.Wnd;

/**
 * A <code>ComInterface</code> implementation.<br>
 * Interface identifier is <b>{C4D244B0-D43E-11CF-893B-00AA00BDCE1A}</b>.
 *
 * @see com.jniwrapper.win32.com.ComInterface
 */

public class IDocHostShowUIImpl
      extends IUnknownImpl
      implements IDocHostShowUI
{

    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER =
          "{C4D244B0-D43E-11CF-893B-00AA00BDCE1A}";

    /**
     * Interface identifier
     */
    private static final IID iid =
          IID.create(INTERFACE_IDENTIFIER);

    /**
     * Creates a wrapper that is not yet bound to a native interface.
     */
    public IDocHostShowUIImpl()
    {
    }

    public IDocHostShowUIImpl(IUnknownImpl pInterface)
          throws ComException
    {
        super(pInterface);
    }

    public IDocHostShowUIImpl(IUnknown unknown)
          throws ComException
    {
        super(unknown);
    }

    public IDocHostShowUIImpl(CLSID clsid, ClsCtx clsctx)
          throws ComException
    {
        super(clsid, clsctx);
    }

    public IDocHostShowUIImpl(CLSID clsid, IUnknownImpl unknown, ClsCtx clsctx)
          throws ComException
    {
        super(clsid, unknown, clsctx);
    }

    /**
     * Shows the user a dialog box.
     *
     * @param hwnd - Specifies the handle of the top-level window for the dialog box.
     * @param lpstrText - File name or error message that appears in the dialog. The strings does not have to be writable because the
     *                    host must copy them to its own data structures.
     * @param lpstrCaption - Caption of the dialog. If not specified, uses the default caption. The string does not have to be writable,
     *                       because the host must copy it to its own data structures.
     * @param dwType - Specifies dialog box types to display. The parameter must use the MB_ flags defined in the Microsoft Win32
     *                 Software Development Kit (SDK).
     * @param lpstrHelpFile - Help file in which topic resides.
     * @param dwHelpContext - Help topic to be displayed.
     * @param plResult - When the method returns, contains one of the following values from the LRESULT union described in the SDK:
     * |   0 | Error.
     * |  IDABORT (3) | <b>Abort</b> button was selected.
     * |  IDCANCEL (2) | <b>Cancel</b> button was selected.
     * |  IDIGNORE (5) | <b>Ignore</b> button was selected.
     * |  IDNO (7) | <b>No</b> button was selected.
     * |  IDOK (1) | <b>OK</b> button was selected.
     * |  IDRETRY (4) | <b>Retry</b> button was selected.
     * |  IDYES (6) | <b>Yes</b> button was selected.
     *
     * @throws ComException - if an error has occured.
     */
    public void showMessage(Wnd hwnd, OleStr lpstrText, OleStr lpstrCaption, UInt32 dwType, OleStr lpstrHelpFile, UInt32 dwHelpContext, Int32 plResult)
          throws ComException
    {
        // The strings are passed directly, not wrapped in a Pointer, and null becomes PTR_NULL.
        // The window uses a constant pointer, and plResult receives the button code, for example 1
        // for OK.
        invokeStandardVirtualMethod(3, (byte) 2,
                                    new Parameter[]
                                          {
                                                hwnd == null ? PTR_NULL : new Pointer.Const(hwnd),
                                                lpstrText == null ? PTR_NULL : lpstrText,
                                                lpstrCaption == null ? PTR_NULL : lpstrCaption,
                                                dwType,
                                                lpstrHelpFile == null ? PTR_NULL : lpstrHelpFile,
                                                dwHelpContext,
                                                plResult == null ? PTR_NULL : new Pointer.OutOnly(plResult)
                                          }
        );
    }


    /**
     * Show help to the user.
     *
     * @param hwnd - Specifies the handle of the top-level window for the dialog box.
     * @param pszHelpFile - String designates the help file.
     * @param uCommand - Specifies the type of help requested.
     * @param dwData - Specifies additional data.
     * @param ptMouse - Specifies the location of the call that corresponds
     *                  to the origin of the help on the screen.
     * @param pDispatchObjectHit - the dispatch object that was hit.
     * @throws ComException - if an error has occured.
     */
    public void showHelp(Wnd hwnd, OleStr pszHelpFile, UInt uCommand, UInt32 dwData, Point ptMouse, IDispatch pDispatchObjectHit)
          throws ComException
    {
        // ptMouse is passed as given with no null mapping. The dispatch object is an input
        // interface, so it is passed as a constant pointer.
        invokeStandardVirtualMethod(4, (byte) 2,
                                    new Parameter[]
                                          {
                                                hwnd == null ? PTR_NULL : new Pointer.Const(hwnd),
                                                pszHelpFile == null ? PTR_NULL : pszHelpFile,
                                                uCommand,
                                                dwData,
                                                ptMouse,
                                                pDispatchObjectHit == null ? PTR_NULL : new Pointer.Const((Parameter) pDispatchObjectHit)
                                          }
        );
    }

    /**
     * Returns IID of <b>IDocHostShowUI</b> interface
     *
     * @return IID with a value <b>{C4D244B0-D43E-11CF-893B-00AA00BDCE1A}</b>.
     */
    public IID getIID()
    {
        return iid;
    }

    /**
     * Creates a copy of this interface object.
     *
     * @return a copy of this interface object.
     */
    public Object clone()
    {
        // The copy is built from this wrapper through the IUnknownImpl constructor.
        return new IDocHostShowUIImpl(this);
    }

}
