/*
 * Java proxy for a COM object implementing IDocHostUIHandler. Each public call packs its arguments
 * into a Parameter array and forwards them through invokeStandardVirtualMethod with the method's
 * slot in the interface's virtual table. Slots count from 3 because 0 to 2 belong to the methods
 * every COM interface inherits from IUnknown. Structure arguments are passed by Pointer, interface
 * arguments are wrapped in Const, and a null argument becomes PTR_NULL. Results come back by
 * filling wrapper objects that the caller supplies or that the method builds and returns.
 */
package com.jniwrapper.win32.mshtmhst.impl;

import com.jniwrapper.Const;
import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.Point;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IDocHostUIHandler;
import com.jniwrapper.win32.mshtml.types.ContextMenuTarget;
import com.jniwrapper.win32.mshtml.types.DocHostUIInfo;
import com.jniwrapper.win32.ole.IDataObject;
import com.jniwrapper.win32.ole.IDropTarget;
import com.jniwrapper.win32.ole.IOleCommandTarget;
import com.jniwrapper.win32.ole.IOleInPlaceActiveObject;
import com.jniwrapper.win32.ole.IOleInPlaceFrame;
import com.jniwrapper.win32.ole.IOleInPlaceUIWindow;
import com.jniwrapper.win32.ole.impl.IDataObjectImpl;
import com.jniwrapper.win32.ole.impl.IDropTargetImpl;

public class IDocHostUIHandlerImpl extends IUnknownImpl implements IDocHostUIHandler
{
    /**
     * Holds the same literal that is parsed into iid below; the two must be changed together,
     * because getIID returns the parsed form.
     */
    public static final String INTERFACE_IDENTIFIER = "{BD3F23C0-D43E-11CF-893B-00AA00BDCE1A}";
    private static final IID iid = IID.create("{BD3F23C0-D43E-11CF-893B-00AA00BDCE1A}");

    public IDocHostUIHandlerImpl()
    {
    }

    public IDocHostUIHandlerImpl(IUnknownImpl cls)
        throws ComException
    {
        super(cls);
    }

    public IDocHostUIHandlerImpl(IUnknown cls)
    {
        super(cls);
    }

    /**
     * Asks the superclass to create a new COM instance of the given class in the given context; a
     * failure surfaces as ComException.
     */
    public IDocHostUIHandlerImpl(CLSID clsid, ClsCtx context)
        throws ComException
    {
        super(clsid, context);
    }

    public IDocHostUIHandlerImpl(CLSID clsid, IUnknown outerUnknown, ClsCtx context)
        throws ComException
    {
        super(clsid, outerUnknown, context);
    }

    public void showContextMenu(ContextMenuTarget pContextMenuTarget, Point pPoint, IOleCommandTarget pCommandTarget, IDispatch pDispatchObjectHit)
        throws ComException
    {
        // The ContextMenuTarget value goes in as it is, the point is passed by address, and the
        // two interface arguments are wrapped in Const; a null for any of the last three becomes
        // PTR_NULL.
        invokeStandardVirtualMethod(3, (byte) 2, new Parameter[]{pContextMenuTarget, pPoint == null ? PTR_NULL : new Pointer(pPoint), pCommandTarget == null ? PTR_NULL : new Const((Parameter) pCommandTarget), pDispatchObjectHit == null ? PTR_NULL : new Const((Parameter) pDispatchObjectHit)});
    }

    public void getHostInfo(DocHostUIInfo pInfo)
        throws ComException
    {
        // pInfo is passed by address so the native method can write into the caller's own
        // structure, which the caller reads after the call.
        invokeStandardVirtualMethod(4, (byte) 2, new Parameter[]{pInfo == null ? PTR_NULL : new Pointer(pInfo)});
    }

    public void showUI(Int32 dwID, IOleInPlaceActiveObject pActiveObject, IOleCommandTarget pCommandTarget, IOleInPlaceFrame pFrame, IOleInPlaceUIWindow pDoc)
        throws ComException
    {
        // dwID is passed by value ahead of the four interface arguments, whose order must match
        // the native signature.
        invokeStandardVirtualMethod(5, (byte) 2, new Parameter[]{dwID, pActiveObject == null ? PTR_NULL : new Const((Parameter) pActiveObject), pCommandTarget == null ? PTR_NULL : new Const((Parameter) pCommandTarget), pFrame == null ? PTR_NULL : new Const((Parameter) pFrame), pDoc == null ? PTR_NULL : new Const((Parameter) pDoc)});
    }

    public void hideUI()
        throws ComException
    {
        // Slots 6 and 7 take no arguments, so an empty array is passed.
        invokeStandardVirtualMethod(6, (byte) 2, new Parameter[]{});
    }

    public void updateUI()
        throws ComException
    {
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{});
    }

    public void enableModeless(VariantBool fEnable)
        throws ComException
    {
        invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]{fEnable});
    }

    public void onDocWindowActivate(VariantBool fActivate)
        throws ComException
    {
        invokeStandardVirtualMethod(9, (byte) 2, new Parameter[]{fActivate});
    }

    public void onFrameWindowActivate(VariantBool fActivate)
        throws ComException
    {
        invokeStandardVirtualMethod(10, (byte) 2, new Parameter[]{fActivate});
    }

    public void resizeBorder(Rect prcBorder, IOleInPlaceUIWindow pUIWindow, VariantBool fRameWindow)
        throws ComException
    {
        // Mixes three argument kinds in one call: the rectangle by address, the window as a Const
        // interface and the flag by value.
        invokeStandardVirtualMethod(11, (byte) 2, new Parameter[]{prcBorder == null ? PTR_NULL : new Pointer(prcBorder), pUIWindow == null ? PTR_NULL : new Const((Parameter) pUIWindow), fRameWindow});
    }

    public void translateAccelerator(Msg lpMsg, GUID pguidCmdGroup, Int32 nCmdID)
        throws ComException
    {
        // The message and the command-group GUID are passed by address; nCmdID goes by value.
        invokeStandardVirtualMethod(12, (byte) 2, new Parameter[]{lpMsg == null ? PTR_NULL : new Pointer(lpMsg), pguidCmdGroup == null ? PTR_NULL : new Pointer(pguidCmdGroup), nCmdID});
    }

    public void getOptionKeyPath(Int32 pchKey, Int32 dw)
        throws ComException
    {
        // pchKey is passed by address so the native method can write into it, while dw goes by
        // value.
        invokeStandardVirtualMethod(13, (byte) 2, new Parameter[]{pchKey == null ? PTR_NULL : new Pointer(pchKey), dw});
    }

    public IDropTarget getDropTarget(IDropTarget pDropTarget)
        throws ComException
    {
        // A fresh wrapper is created on every call and passed through Pointer.OutOnly; that same
        // object is returned, so the result is whatever the native method wrote into it.
        IDropTargetImpl ppDropTarget = new IDropTargetImpl();
        invokeStandardVirtualMethod(14, (byte) 2, new Parameter[]{pDropTarget == null ? PTR_NULL : new Const((Parameter) pDropTarget), ppDropTarget == null ? PTR_NULL : new Pointer.OutOnly(ppDropTarget)});
        return ppDropTarget;
    }

    public void getExternal(IDispatchImpl ppDispatch)
        throws ComException
    {
        // Unlike getDropTarget, the out wrapper is supplied by the caller, who reads it after the
        // call; a null sends PTR_NULL.
        invokeStandardVirtualMethod(15, (byte) 2, new Parameter[]{ppDispatch == null ? PTR_NULL : new Pointer.OutOnly(ppDispatch)});
    }

    public void translateUrl(Int32 dwTranslate, OleStr pchURLIn, OleStr ppchURLOut)
        throws ComException
    {
        // The input URL is passed by address and the output string through Pointer.OutOnly, so
        // ppchURLOut holds the native method's result once the call returns.
        invokeStandardVirtualMethod(16, (byte) 2, new Parameter[]{dwTranslate, pchURLIn == null ? PTR_NULL : new Pointer(pchURLIn), ppchURLOut == null ? PTR_NULL : new Pointer.OutOnly(ppchURLOut)});
    }

    public IDataObject filterDataObject(IDataObject pDO)
        throws ComException
    {
        // Follows the same pattern as getDropTarget: the incoming data object is wrapped in Const
        // and a new IDataObjectImpl receives the object the native method returns.
        IDataObjectImpl ppDORet = new IDataObjectImpl();
        invokeStandardVirtualMethod(17, (byte) 2, new Parameter[]{pDO == null ? PTR_NULL : new Const((Parameter) pDO), ppDORet == null ? PTR_NULL : new Pointer.OutOnly(ppDORet)});
        return ppDORet;
    }

    public IID getIID()
    {
        return iid;
    }

    /**
     * Builds a second proxy over the same native object through the IUnknownImpl copy constructor;
     * if that constructor throws ComException, the exception is swallowed and null is returned, so
     * callers must check the result.
     */
    public Object clone()
    {
        IDocHostUIHandlerImpl result = null;
        try {
            result = new IDocHostUIHandlerImpl(this);
        } catch (ComException ex) {
        }
        return result;
    }

}
