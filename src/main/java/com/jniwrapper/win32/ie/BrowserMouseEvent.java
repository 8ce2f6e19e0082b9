/*
 * Adapts a native MSHTML event object to the W3C-style HTMLMouseEvent interface. The single
 * IDispatch held by the base class is viewed through three event interfaces, each created lazily
 * by its own getter and cached in a field. Most accessors read through the first interface,
 * initEvent writes the type through the second, and the left-modifier flags come from the third.
 * Native wrapper values are narrowed to Java ints, shorts and booleans. The cancelable flag lives
 * only in this Java object and is set by initEvent.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.VarType;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.ie.dom.HTMLMouseEvent;
import com.jniwrapper.win32.mshtml.IHTMLElement;
import com.jniwrapper.win32.mshtml.IHTMLEventObj;
import com.jniwrapper.win32.mshtml.IHTMLEventObj2;
import com.jniwrapper.win32.mshtml.IHTMLEventObj3;
import com.jniwrapper.win32.mshtml.impl.IHTMLEventObj2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLEventObj3Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLEventObjImpl;

import org.w3c.dom.events.EventTarget;
import org.w3c.dom.views.AbstractView;

public class BrowserMouseEvent extends AbstractBrowserObject implements HTMLMouseEvent
{
    /**
     * Cached views of the same native dispatch; each stays null until its getter first runs.
     */
    private IHTMLEventObj eventObj;
    private IHTMLEventObj2 eventObj2;
    private IHTMLEventObj3 eventObj3;
    /**
     * Held only on the Java side and false until initEvent sets it, because the native event is
     * never asked for it.
     */
    private boolean cancelable = false;

    /**
     * Creates <code>BrowserMouseEvent</code> with specified native object and
     * <code>WebBrowser</code> initiator of the event.
     *
     * @param dispatch native object of the Mouse Event
     * @param webBrowser <code>WebBrowser</code> initiator of the event
     */
    public BrowserMouseEvent(IDispatch dispatch, WebBrowser webBrowser)
    {
        super(dispatch, webBrowser);
    }

    /**
     * Casts the dispatch directly when it already implements IHTMLEventObj; otherwise it builds an
     * IHTMLEventObjImpl wrapper inside runOnOleThread. The field is returned right after that
     * call, so the getter relies on the runnable having assigned it by then. Later calls reuse the
     * cached object.
     */
    private IHTMLEventObj getEventObj()
    {
        if (eventObj == null)
        {
            if (dispatch instanceof IHTMLEventObj)
            {
                eventObj = (IHTMLEventObj) dispatch;
            }
            else
            {
                runOnOleThread(new Runnable() {
                    public void run()
                    {
                        eventObj = new IHTMLEventObjImpl(dispatch);
                    }
                });
            }
        }

        return eventObj;
    }

    /**
     * Same lazy cast-or-wrap scheme as getEventObj, for the second event interface, which carries
     * the type setter used by initEvent.
     */
    private IHTMLEventObj2 getEventObj2()
    {
        if (eventObj2 == null)
        {
            if (dispatch instanceof IHTMLEventObj2)
            {
                eventObj2 = (IHTMLEventObj2) dispatch;
            }
            else
            {
                runOnOleThread(new Runnable() {
                    public void run()
                    {
                        eventObj2 = new IHTMLEventObj2Impl(dispatch);
                    }
                });
            }
        }

        return eventObj2;
    }

    /**
     * Same lazy cast-or-wrap scheme for the third event interface, which only the left-modifier
     * accessors read.
     */
    private IHTMLEventObj3 getEventObj3()
    {
        if (eventObj3 == null)
        {
            if (dispatch instanceof IHTMLEventObj3)
            {
                eventObj3 = (IHTMLEventObj3) dispatch;
            }
            else
            {
                runOnOleThread(new Runnable() {
                    public void run()
                    {
                        eventObj3 = new IHTMLEventObj3Impl(dispatch);
                    }
                });
            }
        }

        return eventObj3;
    }

    // IEvent

    public String getType()
    {
        BStr bstr = getEventObj().getType();
        // The native string is copied into a Java String before releaseBStr frees it, so nothing
        // reads it after release.
        String result =  bstr.getValue();
        releaseBStr(bstr);
        return result;
    }

    public EventTarget getTarget()
    {
        // The browser's DOM factory turns the native source element into a DOM wrapper.
        IHTMLElement element = getEventObj().getSrcElement();
        return getDomFactory().createElement(element);
    }

    public EventTarget getCurrentTarget()
    {
        throw new UnsupportedOperationException("Method getCurrentTarget() is not implemented");
    }

    public short getEventPhase()
    {
        throw new UnsupportedOperationException("Method getEventPhase() is not implemented");
    }

    public boolean getBubbles()
    {
        // Bubbling is the inverse of the native cancel-bubble flag, so once stopPropagation sets
        // that flag this returns false.
        return !getEventObj().getCancelBubble().getBooleanValue();
    }

    public boolean getCancelable()
    {
        return cancelable;
    }

    public long getTimeStamp()
    {
        throw new UnsupportedOperationException("Method getTimeStamp() is not implemented");
    }

    public void stopPropagation()
    {
        // 0xFFFF cast to short is -1, the all-bits-set COM VARIANT_TRUE, so this sets
        // cancel-bubble.
        getEventObj().setCancelBubble(new VariantBool((short) 0xFFFF));
    }

    public void preventDefault()
    {
        // Sets the native return value to a VT_BOOL Variant holding false; in the MSHTML event
        // model a false return value cancels the default action.
        Variant returnValue = new Variant();
        returnValue.getVt().setValue(VarType.VT_BOOL);
        returnValue.getBoolVal().setValue(0L);
        getEventObj().setReturnValue(returnValue);
    }

    public void initEvent(String eventTypeArg, boolean canBubbleArg, boolean cancelableArg)
    {
        // The type is written through the second interface and the cancel-bubble flag through the
        // first. canBubbleArg is inverted, so initEvent(type, true, false) clears cancel-bubble
        // and getBubbles then returns true.
        getEventObj2().setType(new BStr(eventTypeArg));
        getEventObj().setCancelBubble(new VariantBool(!canBubbleArg));
        cancelable = cancelableArg;
    }

    // IUIEvent

    public AbstractView getView()
    {
        throw new UnsupportedOperationException("Method getView() is not implemented");
    }

    public int getDetail()
    {
        // The detail value is taken from the native key code.
        return (int) getEventObj().getKeyCode().getValue();
    }

    public void initUIEvent(String typeArg, boolean canBubbleArg, boolean cancelableArg, AbstractView view, int detailArg)
    {
        throw new UnsupportedOperationException("Method initUIEvent() is not implemented");
    }

    // IMouseEvent

    public int getScreenX()
    {
        return (int) getEventObj().getScreenX().getValue();
    }

    public int getScreenY()
    {
        return (int) getEventObj().getScreenY().getValue();
    }

    public int getClientX()
    {
        return (int) getEventObj().getClientX().getValue();
    }

    public int getClientY()
    {
        return (int) getEventObj().getClientY().getValue();
    }

    public boolean getCtrlKey()
    {
        return getEventObj().getCtrlKey().getBooleanValue();
    }

    public boolean getShiftKey()
    {
        return getEventObj().getShiftKey().getBooleanValue();
    }

    public boolean getAltKey()
    {
        return getEventObj().getAltKey().getBooleanValue();
    }

    public boolean getMetaKey()
    {
        throw new UnsupportedOperationException("Method getMetaKey() is not implemented");
    }

    public short getButton()
    {
        // The native button value is narrowed to short.
        return (short) getEventObj().getButton().getValue();
    }

    public EventTarget getRelatedTarget()
    {
        throw new UnsupportedOperationException("Method getRelatedTarget() is not implemented");
    }

    public void initMouseEvent(String typeArg, boolean canBubbleArg, boolean cancelableArg, AbstractView viewArg, int detailArg, int screenXArg, int screenYArg, int clientXArg, int clientYArg, boolean ctrlKeyArg, boolean altKeyArg, boolean shiftKeyArg, boolean metaKeyArg, short buttonArg, EventTarget relatedTargetArg)
    {
        throw new UnsupportedOperationException("Method initMouseEvent() is not implemented");
    }

    public IHTMLEventObj getIEventObject()
    {
        // Exposes the cached first event interface and creates it on first use, as getEventObj
        // does.
        return getEventObj();
    }

    public boolean equalsImpl(AbstractBrowserObject abstractBrowserObject)
    {
        // Equality is identity only, so two wrappers over the same native event are not equal.
        return this == abstractBrowserObject;
    }

    // Implementation of IEXplorer specific extensions

    public boolean getAltLeft()
    {
        // The left-modifier flags come from the third event interface, which is created lazily on
        // first use.
        return getEventObj3().getAltLeft().getBooleanValue();
    }

    public boolean getCtrlLeft()
    {
        return getEventObj3().getCtrlLeft().getBooleanValue();
    }

    public boolean getShiftLeft()
    {
        return getEventObj3().getShiftLeft().getBooleanValue();
    }

    public int getOffsetX()
    {
        // Offset coordinates are read from the first interface and narrowed to int, like the
        // screen and client coordinates.
        return (int) getEventObj().getOffsetX().getValue();
    }

    public int getOffsetY()
    {
        return (int) getEventObj().getOffsetY().getValue();
    }

}
