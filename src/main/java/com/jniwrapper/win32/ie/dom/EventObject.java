/*
 * Holds event properties in a name-keyed map, so an event can be described in Java before it is
 * fired and then copied onto a native event object. Typed setters and getters box values into the
 * map under fixed keys. The generic property methods give the same access by name. applyTo reads
 * back a fixed subset of those keys and writes each one it finds onto the native object, so
 * setters must run before applyTo for their values to take effect.
 */
package com.jniwrapper.win32.ie.dom;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.mshtml.IHTMLEventObj;
import com.jniwrapper.win32.mshtml.IHTMLEventObj2;
import com.jniwrapper.win32.mshtml.impl.IHTMLEventObj2Impl;

import java.util.HashMap;
import java.util.Map;

public class EventObject
{
    /**
     * Keys are property names and values are Boolean, Integer or String depending on the setter
     * used. A later set under the same name replaces the earlier value.
     */
    private final Map properties = new HashMap();

    public void setAltKey(boolean altKey)
    {
        setBooleanProperty("altKey", altKey);
    }

    public boolean isAltKey()
    {
        return getBooleanProperty("altKey");
    }

    public void setAltLeft(boolean altLeft)
    {
        setBooleanProperty("altLeft", altLeft);
    }

    public boolean isAltLeft()
    {
        return getBooleanProperty("altLeft");
    }

    public void setButton(int button)
    {
        setIntProperty("button", button);
    }

    public int getButton()
    {
        return getIntProperty("button");
    }

    public void setCancelBubble(boolean cancelBubble)
    {
        setBooleanProperty("cancelBubble", cancelBubble);
    }

    public boolean getCancelBubble()
    {
        return getBooleanProperty("cancelBubble");
    }

    public void setClientX(int clientX)
    {
        setIntProperty("clientX", clientX);
    }

    public int getClientX()
    {
        return getIntProperty("clientX");
    }

    public void setClientY(int clientY)
    {
        setIntProperty("clientY", clientY);
    }

    public int getClientY()
    {
        return getIntProperty("clientY");
    }

    public void setContentOverflow(boolean contentOverflow)
    {
        setBooleanProperty("contentOverflow", contentOverflow);
    }

    public boolean isContentOverflow()
    {
        return getBooleanProperty("contentOverflow");
    }

    public void setCtrlKey(boolean ctrlKey)
    {
        setBooleanProperty("ctrlKey", ctrlKey);
    }

    public boolean isCtrlKey()
    {
        return getBooleanProperty("ctrlKey");
    }

    public void setCtrlLeft(boolean ctrlLeft)
    {
        setBooleanProperty("ctrlLeft", ctrlLeft);
    }

    public boolean isCtrlLeft()
    {
        return getBooleanProperty("ctrlLeft");
    }

    public void setKeyCode(int keyCode)
    {
        // The key is spelled "keycode" in lower case, and applyTo looks up the same spelling, so
        // both must change together.
        setIntProperty("keycode", keyCode);
    }

    public int getKeyCode()
    {
        return getIntProperty("keycode");
    }

    public void setOffsetX(int offsetX)
    {
        setIntProperty("offsetX", offsetX);
    }

    public int getOffsetX()
    {
        return getIntProperty("offsetX");
    }

    public void setOffsetY(int offsetY)
    {
        setIntProperty("offsetY", offsetY);
    }

    public int getOffsetY()
    {
        return getIntProperty("offsetY");
    }

    public void setRepeat(boolean repeat)
    {
        setBooleanProperty("repeat", repeat);
    }

    public boolean isRepeat()
    {
        return getBooleanProperty("repeat");
    }

    public void setShiftKey(boolean shiftKey)
    {
        setBooleanProperty("shiftKey", shiftKey);
    }

    public boolean isShiftKey()
    {
        return getBooleanProperty("shiftKey");
    }

    public void setShiftLeft(boolean shiftLeft)
    {
        setBooleanProperty("shiftLeft", shiftLeft);
    }

    public boolean isShiftLeft()
    {
        return getBooleanProperty("shiftLeft");
    }

    public void setX(int x)
    {
        setIntProperty("x", x);
    }

    public int getX()
    {
        return getIntProperty("x");
    }

    public void setY(int y)
    {
        setIntProperty("y", y);
    }

    public int getY()
    {
        return getIntProperty("y");
    }

    /**
     * Stores any value under the name. The typed getters later cast it, so storing, for example, a
     * String under "button" makes getButton and applyTo fail with ClassCastException.
     */
    public void setProperty(String name, Object value)
    {
        properties.put(name, value);
    }

    public Object getProperty(String name)
    {
        return properties.get(name);
    }

    public void removeProperty(String name)
    {
        properties.remove(name);
    }

    public boolean hasProperty(String name)
    {
        return properties.containsKey(name);
    }

    public void setBooleanProperty(String name, boolean value)
    {
        setProperty(name, value);
    }

    public boolean getBooleanProperty(String name)
    {
        // A property that was never set yields null here, and unboxing it throws
        // NullPointerException, so callers should check hasProperty first.
        return ((Boolean)getProperty(name)).booleanValue();
    }

    public int getIntProperty(String name)
    {
        // As with booleans, an unset name throws NullPointerException and a value that is not an
        // Integer throws ClassCastException.
        return ((Integer)getProperty(name)).intValue();
    }

    public void setIntProperty(String name, int value)
    {
        setProperty(name, new Integer(value));
    }

    public String getStringProperty(String name)
    {
        // Returns null for an unset name rather than throwing, unlike the boolean and int getters.
        return (String)getProperty(name);
    }

    public void setStringProperty(String name, String value)
    {
        setProperty(name, value);
    }

    /**
     * Copies the stored properties onto the given native event object.
     *
     * @param eventObj native event object to fill
     */
    public void applyTo(IHTMLEventObj eventObj)
    {
        // The wrapper is needed because button, modifier keys and client coordinates are set
        // through IHTMLEventObj2, while keycode and cancelBubble below are set on the original
        // interface.
        IHTMLEventObj2 eventObj2 = new IHTMLEventObj2Impl(eventObj);

        // Each property is copied only when present, so the native object keeps its own value for
        // anything not set here. altLeft, offsets, x, y, repeat and the other stored keys are not
        // copied by this method.
        if (properties.containsKey("button"))
        {
            Integer button = (Integer)properties.get("button");
            // Values are converted to the Int32 and VariantBool types the COM setters take; for
            // example, setButton(1) stores Integer 1, which reaches the native object as Int32 1.
            eventObj2.setButton(new Int32(button.intValue()));
        }

        if (properties.containsKey("altKey"))
        {
            Boolean altKey = (Boolean)properties.get("altKey");
            eventObj2.setAltKey(new VariantBool(altKey.booleanValue()));
        }

        if (properties.containsKey("ctrlKey"))
        {
            Boolean ctrlKey = (Boolean)properties.get("ctrlKey");
            eventObj2.setCtrlKey(new VariantBool(ctrlKey.booleanValue()));
        }

        if (properties.containsKey("shiftKey"))
        {
            Boolean shiftKey = (Boolean)properties.get("shiftKey");
            eventObj2.setShiftKey(new VariantBool(shiftKey.booleanValue()));
        }

        if (properties.containsKey("clientX"))
        {
            Integer clientX = (Integer)properties.get("clientX");
            eventObj2.setClientX(new Int32(clientX.intValue()));
        }

        if (properties.containsKey("clientY"))
        {
            Integer clientY = (Integer)properties.get("clientY");
            eventObj2.setClientY(new Int32(clientY.intValue()));
        }

        if (properties.containsKey("keycode"))
        {
            Integer keycode = (Integer)properties.get("keycode");
            eventObj.setKeyCode(new Int32(keycode.intValue()));
        }

        if (properties.containsKey("cancelBubble"))
        {
            Boolean cancelBubble = (Boolean)properties.get("cancelBubble");
            eventObj.setCancelBubble(new VariantBool(cancelBubble.booleanValue()));
        }
    }

}
