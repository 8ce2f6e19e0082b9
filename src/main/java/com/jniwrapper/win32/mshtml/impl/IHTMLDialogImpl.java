/*
 * Wraps a native HTML dialog interface, built on IDispatchImpl, so Java code can read and set the
 * dialog's position and size, read its dialog and menu arguments, set and read its return value,
 * close it and get its string form. Each method calls invokeStandardVirtualMethod with a vtable
 * slot from 7 to 20, since slots 0 to 6 belong to IUnknown and IDispatch. Setters pass the Variant
 * itself. Getters allocate a fresh Variant or BStr, pass a pointer for the native method to fill,
 * and return it.
 */
package com.jniwrapper.win32.mshtml.impl;

import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtml.IHTMLDialog;

public class IHTMLDialogImpl extends IDispatchImpl implements IHTMLDialog
{

    /**
     * Interface identifier
     */
    public static final String INTERFACE_IDENTIFIER = "{3050F216-98B5-11CF-BB82-00AA00BDCE0B}";

    /**
     * Parsed once when the class loads and returned by getIID for every instance.
     */
    private static final IID htmlDialogIid = IID.create(INTERFACE_IDENTIFIER);

    /*
     * Constructors
     */

    public IHTMLDialogImpl()
    {
    }

    public IHTMLDialogImpl(IUnknownImpl impl) throws ComException
    {
        super(impl);
    }

    public IHTMLDialogImpl(IUnknown disp) throws ComException
    {
        super(disp);
    }

    public IHTMLDialogImpl(CLSID comClassId, ClsCtx context) throws ComException
    {
        super(comClassId, context);
    }

    public IHTMLDialogImpl(CLSID comClassId, IUnknownImpl unkOuter, ClsCtx classContext)
        throws ComException
    {
        super(comClassId, unkOuter, classContext);
    }

    /*
     * IHTMLDialog interface
     */

    public void setDialogTop(Variant v) throws ComException
    {
        // Setters pass the Variant directly rather than through a pointer. Set and get take
        // consecutive slots in pairs, so top uses 7 and 8, left 9 and 10, width 11 and 12, and
        // height 13 and 14.
        invokeStandardVirtualMethod(7, (byte) 2, new Parameter[]{v,});
    }

    public Variant getDialogTop() throws ComException
    {
        Variant v = new Variant();
        // A new Variant is allocated on each call, so each getter returns an independent object
        // that the native method fills through the pointer.
        invokeStandardVirtualMethod(8, (byte) 2, new Parameter[]{
            v == null ? PTR_NULL : new Pointer(v),});
        return v;
    }

    public void setDialogLeft(Variant v) throws ComException
    {
        invokeStandardVirtualMethod(9, (byte) 2, new Parameter[]{v,});
    }

    public Variant getDialogLeft() throws ComException
    {
        Variant v = new Variant();
        invokeStandardVirtualMethod(10, (byte) 2, new Parameter[]{
            v == null ? PTR_NULL : new Pointer(v),});
        return v;
    }

    public void setDialogWidth(Variant v) throws ComException
    {
        invokeStandardVirtualMethod(11, (byte) 2, new Parameter[]{v,});
    }

    public Variant getDialogWidth() throws ComException
    {
        Variant v = new Variant();
        invokeStandardVirtualMethod(12, (byte) 2, new Parameter[]{
            v == null ? PTR_NULL : new Pointer(v),});
        return v;
    }

    public void setDialogHeight(Variant v) throws ComException
    {
        invokeStandardVirtualMethod(13, (byte) 2, new Parameter[]{v,});
    }

    public Variant getDialogHeight() throws ComException
    {
        Variant v = new Variant();
        invokeStandardVirtualMethod(14, (byte) 2, new Parameter[]{
            v == null ? PTR_NULL : new Pointer(v),});
        return v;
    }

    public Variant getDialogArguments() throws ComException
    {
        Variant v = new Variant();
        // Dialog and menu arguments have only getters, at slots 15 and 16, so the set/get pairing
        // shifts and setReturnValue and getReturnValue take 17 and 18.
        invokeStandardVirtualMethod(15, (byte) 2, new Parameter[]{
            v == null ? PTR_NULL : new Pointer(v),});
        return v;
    }

    public Variant getMenuArguments() throws ComException
    {
        Variant v = new Variant();
        invokeStandardVirtualMethod(16, (byte) 2, new Parameter[]{
            v == null ? PTR_NULL : new Pointer(v),});
        return v;
    }

    public void setReturnValue(Variant v) throws ComException
    {
        invokeStandardVirtualMethod(17, (byte) 2, new Parameter[]{v,});
    }

    public Variant getReturnValue() throws ComException
    {
        Variant v = new Variant();
        invokeStandardVirtualMethod(18, (byte) 2, new Parameter[]{
            v == null ? PTR_NULL : new Pointer(v),});
        return v;
    }

    public void close() throws ComException
    {
        // close takes no arguments, so an empty Parameter array is passed to slot 19.
        invokeStandardVirtualMethod(19, (byte) 2, new Parameter[]{});
    }

    public BStr invokeToString() throws ComException
    {
        BStr toString = new BStr();
        // The BStr is filled through a pointer the same way the Variant getters are, at slot 20
        // right after close.
        invokeStandardVirtualMethod(20, (byte) 2, new Parameter[]{
            (toString == null) ? PTR_NULL : new Pointer(toString)
        });
        return toString;
    }

    /*
     * IUnknown interface
     */

    public IID getIID()
    {
        return htmlDialogIid;
    }

    public Object clone()
    {
        // Builds the copy through the constructor taking an IUnknownImpl, the most specific
        // overload for this.
        return new IHTMLDialogImpl(this);
    }

}
