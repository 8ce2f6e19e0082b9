/*
 * Builds the vtable layout for a Java-implemented IDocHostUIHandler, listing the fifteen interface
 * methods, each returning an HRESULT, after the IUnknown part. The browser calls into Java through
 * these slots, so their order and argument templates define the native contract.
 */
package com.jniwrapper.win32.mshtmhst.server;

import com.jniwrapper.Int32;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.Point;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.CoInterfaceVTBL;
import com.jniwrapper.win32.com.server.IUnknownVTBL;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.mshtml.types.ContextMenuTarget;
import com.jniwrapper.win32.mshtml.types.DocHostUIInfo;

/**
 * Describes the vtable that a Java-side COM server exposes for IDocHostUIHandler. Interface
 * pointer arguments are laid out as plain IUnknown pointers.
 */
public class IDocHostUIHandlerVTBL extends IUnknownVTBL
{
    public IDocHostUIHandlerVTBL(CoClassMetaInfo coClass)
    {
        // The IUnknown methods that begin every COM vtable come from the base class, so the
        // fifteen entries added below follow them.
        super(coClass);

        // Slot order and argument templates must match the native interface exactly; moving an
        // entry or changing one template shifts or corrupts the arguments of every call that uses
        // it. Pointer templates pass an address rather than a value: getHostInfo fills the
        // DocHostUIInfo it points to, and getExternal, getDropTarget, filterDataObject and
        // translateUrl hand their results back through a pointer argument. Entries without
        // arguments, such as hideUI and updateUI, still take an empty array so that their slot
        // exists and the later slots keep their positions.
        addMembers(new CoInterfaceVTBL.VirtualMethodCallback[]{
            new CoInterfaceVTBL.VirtualMethodCallback("showContextMenu", new HResult(), new Parameter[]{
                new ContextMenuTarget(), new Pointer(new Point()), new IUnknownImpl(), new IDispatchImpl()}),
            new CoInterfaceVTBL.VirtualMethodCallback("getHostInfo", new HResult(), new Parameter[]{
                new Pointer(new DocHostUIInfo())}),
            new CoInterfaceVTBL.VirtualMethodCallback("showUI", new HResult(), new Parameter[]{
                new Int32(), new IUnknownImpl(), new IUnknownImpl(), new IUnknownImpl(), new IUnknownImpl()}),
            new CoInterfaceVTBL.VirtualMethodCallback("hideUI", new HResult(), new Parameter[]{}),
            new CoInterfaceVTBL.VirtualMethodCallback("updateUI", new HResult(), new Parameter[]{}),
            new CoInterfaceVTBL.VirtualMethodCallback("enableModeless", new HResult(), new Parameter[]{
                new VariantBool()}),
            new CoInterfaceVTBL.VirtualMethodCallback("onDocWindowActivate", new HResult(), new Parameter[]{
                new VariantBool()}),
            new CoInterfaceVTBL.VirtualMethodCallback("onFrameWindowActivate", new HResult(), new Parameter[]{
                new VariantBool()}),
            new CoInterfaceVTBL.VirtualMethodCallback("resizeBorder", new HResult(), new Parameter[]{
                new Pointer(new Rect()), new IUnknownImpl(), new VariantBool()}),
            new CoInterfaceVTBL.VirtualMethodCallback("translateAccelerator", new HResult(), new Parameter[]{
                new Pointer(new Msg()), new Pointer(new GUID()), new Int32()}),
            new CoInterfaceVTBL.VirtualMethodCallback("getOptionKeyPath", new HResult(), new Parameter[]{
                new Pointer(new Int32()), new Int32()}),
            new CoInterfaceVTBL.VirtualMethodCallback("getDropTarget", new HResult(), new Parameter[]{
                new IUnknownImpl(), new Pointer(new IUnknownImpl())}),
            new CoInterfaceVTBL.VirtualMethodCallback("getExternal", new HResult(), new Parameter[]{
                new Pointer(new IDispatchImpl())}),
            new CoInterfaceVTBL.VirtualMethodCallback("translateUrl", new HResult(), new Parameter[]{
                new Int32(), new Pointer(new OleStr()), new Pointer(new OleStr())}),
            new CoInterfaceVTBL.VirtualMethodCallback("filterDataObject", new HResult(), new Parameter[]{
                new IUnknownImpl(), new Pointer(new IUnknownImpl())}),
        });
    }
}
