/* Stand-in for the browser's script window object of a document (no Windows here): IHTMLWindow2/3 over the
   stand-in document, with its script engine (StandInScript), the frames of the page, the navigator and the event
   object (window.event). Messages (alert/confirm/prompt) go to the host browser, which asks the embedding
   application's IDocHostShowUI.showMessage. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.DispatchTarget;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IServiceProvider;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.impl.VirtualMethodTarget;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.mshtmhst.IHTMLOMWindowServices;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLElementImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLEventObjImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLFramesCollection2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLWindow2Impl;
import com.jniwrapper.win32.mshtml.impl.IOmNavigatorImpl;

import org.jsoup.nodes.Element;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StandInWindow extends StandInComObject implements IHTMLWindow2, IHTMLWindow3, DispatchTarget, StandInScript.Members,
        IServiceProvider
{
    private static final int MB_OK_WARNING = 0x30;
    private static final int MB_OKCANCEL_QUESTION = 0x21;

    private final StandInDocument document;
    private final Map<String, Object> expandos = new HashMap<String, Object>();
    private EventObj currentEvent;
    private String status = "";
    private String defaultStatus = "";
    private String name = "";
    private StandInScript script;

    StandInWindow(StandInDocument document)
    {
        this.document = document;
    }

    public StandInDocument getStandInDocument()
    {
        return document;
    }

    /** The script engine of this window, created on first use. */
    public synchronized StandInScript script()
    {
        if (script == null)
        {
            script = new StandInScript(this);
        }
        return script;
    }

    EventObj currentEvent()
    {
        return currentEvent;
    }

    void setCurrentEvent(EventObj event)
    {
        currentEvent = event;
    }

    Object handlerProperty(String name)
    {
        return expandos.get(name);
    }

    StandInDocument.Host host()
    {
        return document.getHost();
    }

    // ---- frames (IHTMLFramesCollection2) ----

    List<StandInWindow> frames()
    {
        List<StandInWindow> list = new ArrayList<StandInWindow>();
        for (Element e : document.getJsoup().select("frame, iframe"))
        {
            StandInWindow w = host().frameWindow(document, document.nodeFor(e));
            if (w != null)
            {
                list.add(w);
            }
        }
        return list;
    }

    Object frame(Object key)
    {
        if (key instanceof Number)
        {
            List<StandInWindow> frames = frames();
            int i = ((Number) key).intValue();
            return i >= 0 && i < frames.size() ? frames.get(i) : null;
        }
        for (Element e : document.getJsoup().select("frame, iframe"))
        {
            if (String.valueOf(key).equals(e.attr("name")) || String.valueOf(key).equals(e.id()))
            {
                return host().frameWindow(document, document.nodeFor(e));
            }
        }
        return null;
    }

    public Variant item(Variant index)
    {
        Object f = frame(index.toJavaObject());
        if (f == null)
        {
            throw new ComException(StandInNode.E_INVALIDARG, "no frame " + index);
        }
        Variant v = new Variant();
        v.setValue(f);
        return v;
    }

    public Int32 invokeGetLength()
    {
        return StandInNode.int32(frames().size());
    }

    // ---- IHTMLWindow2 ----

    public IHTMLFramesCollection2 getFrames()
    {
        return StandInNode.wrap(new IHTMLFramesCollection2Impl(), this);
    }

    void setStatus(String text)
    {
        status = text == null ? "" : text;
        host().statusChanged(status);
    }

    void alert(String message)
    {
        host().showMessage(message, "Page", MB_OK_WARNING);
    }

    boolean confirm(String message)
    {
        return host().showMessage(message, "Page", MB_OKCANCEL_QUESTION) == 1;
    }

    /**
     * The message box offers no text field. OK returns the default text, or an empty string when
     * there is none, and Cancel returns null, whereas a browser's prompt returns whatever the user
     * typed.
     */
    String prompt(String message, String defaultValue)
    {
        if (host().showMessage(message, "Page", MB_OKCANCEL_QUESTION) != 1)
        {
            return null;
        }
        return defaultValue == null ? "" : defaultValue;
    }

    public void close()
    {
        host().closeWindow(document);
    }

    public IOmNavigator getNavigator()
    {
        return StandInNode.wrap(new IOmNavigatorImpl(), new Navigator(this));
    }

    public BStr getName()
    {
        return new BStr(name);
    }

    StandInWindow parent()
    {
        StandInWindow parent = host().parentWindow(document);
        return parent == null ? this : parent;
    }

    StandInWindow top()
    {
        StandInWindow w = this;
        while (w.parent() != w)
        {
            w = w.parent();
        }
        return w;
    }

    public IDispatch open(BStr url, BStr name, BStr features, VariantBool replace)
    {
        return StandInNode.dispatch(open(StandInNode.str(url), StandInNode.str(name), StandInNode.str(features),
                replace != null && replace.getBooleanValue()));
    }

    StandInWindow open(String url, String name, String features, boolean replace)
    {
        String u = url == null || url.length() == 0 ? "about:blank" : document.absolute(url);
        return host().openWindow(document, u, name, features, replace);
    }

    public IHTMLWindow2 getTop()
    {
        return StandInNode.wrap(new IHTMLWindow2Impl(), top());
    }

    public IHTMLWindow2 getWindow()
    {
        return StandInNode.wrap(new IHTMLWindow2Impl(), this);
    }

    public void navigate(BStr url)
    {
        navigate(StandInNode.str(url));
    }

    void navigate(String url)
    {
        document.navigate(url);
    }

    public IHTMLDocument2 getDocument()
    {
        return StandInNode.wrap(new IHTMLDocument2Impl(), document);
    }

    public IHTMLEventObj getEvent()
    {
        return StandInNode.wrap(new IHTMLEventObjImpl(), currentEvent);
    }

    /**
     * Does nothing, unlike a browser, where window.focus brings the window to the front and gives
     * it the keyboard focus.
     */
    public void focus()
    {
    }

    public Variant execScript(BStr code, BStr language)
    {
        script().evaluate(StandInNode.str(code), StandInNode.str(language));
        return new Variant();
    }

    // ---- IHTMLWindow3 ----

    public VariantBool attachEvent(BStr event, IDispatch pDisp)
    {
        document.events().attach(this, StandInNode.str(event), IUnknownImpl.peerOf(pDisp));
        return StandInNode.vbool(true);
    }

    public void detachEvent(BStr event, IDispatch pDisp)
    {
        document.events().detach(this, StandInNode.str(event), IUnknownImpl.peerOf(pDisp));
    }

    // ---- script / automation ----

    private static final java.util.List<String> METHODS = java.util.Arrays.asList(
            "alert", "confirm", "prompt", "open", "close", "navigate", "focus", "blur", "execScript", "attachEvent",
            "detachEvent", "setTimeout", "setInterval", "clearTimeout", "clearInterval", "scrollTo", "scrollBy",
            "moveTo", "moveBy", "resizeTo", "resizeBy", "print", "showModalDialog", "item");

    public boolean isMethod(String name)
    {
        return METHODS.contains(name);
    }

    Location location()
    {
        return new Location(this);
    }

    public Object getMember(String member)
    {
        if (expandos.containsKey(member))
        {
            return expandos.get(member);
        }
        if ("document".equals(member))
        {
            return document;
        }
        if ("window".equals(member) || "self".equals(member))
        {
            return this;
        }
        if ("parent".equals(member))
        {
            return parent();
        }
        if ("top".equals(member))
        {
            return top();
        }
        // Always null here, even for a window made by window.open; a browser gives such a window
        // the window that opened it.
        if ("opener".equals(member))
        {
            return null;
        }
        if ("frames".equals(member))
        {
            return this;
        }
        if ("length".equals(member))
        {
            return Integer.valueOf(frames().size());
        }
        if ("event".equals(member))
        {
            return currentEvent;
        }
        if ("navigator".equals(member) || "clientInformation".equals(member))
        {
            return new Navigator(this);
        }
        if ("location".equals(member))
        {
            return location();
        }
        if ("status".equals(member))
        {
            return status;
        }
        if ("defaultStatus".equals(member))
        {
            return defaultStatus;
        }
        if ("name".equals(member))
        {
            return name;
        }
        // Stays false even after close has been called, whereas a browser reports true for a
        // window that has been closed.
        if ("closed".equals(member))
        {
            return Boolean.FALSE;
        }
        if (member.startsWith("on"))
        {
            return null;
        }
        try
        {
            Object f = frame(Integer.valueOf(Integer.parseInt(member)));
            return f == null ? StandInScript.NOT_FOUND : f;
        }
        catch (NumberFormatException e)
        {
            Object f = frame(member);
            return f == null ? StandInScript.NOT_FOUND : f;
        }
    }

    public void setMember(String member, Object value)
    {
        if ("status".equals(member))
        {
            setStatus(value == null ? "" : value.toString());
        }
        else if ("defaultStatus".equals(member))
        {
            defaultStatus = value == null ? "" : value.toString();
        }
        else if ("name".equals(member))
        {
            name = value == null ? "" : value.toString();
        }
        else if ("location".equals(member))
        {
            navigate(String.valueOf(value));
        }
        else
        {
            expandos.put(member, value);
        }
    }

    public Object invokeMember(String member, Object[] args)
    {
        Object a0 = args.length > 0 ? args[0] : null;
        Object a1 = args.length > 1 ? args[1] : null;
        if ("alert".equals(member))
        {
            // Script's null and undefined both reach here as null, so alert(null) and
            // alert(undefined) show empty text; a browser shows "null" and "undefined".
            alert(a0 == null ? "" : StandInScript.toDisplayString(a0));
            return null;
        }
        if ("confirm".equals(member))
        {
            return Boolean.valueOf(confirm(a0 == null ? "" : StandInScript.toDisplayString(a0)));
        }
        if ("prompt".equals(member))
        {
            return prompt(a0 == null ? "" : StandInScript.toDisplayString(a0), a1 == null ? null : a1.toString());
        }
        if ("open".equals(member))
        {
            return open(a0 == null ? null : a0.toString(), a1 == null ? null : a1.toString(),
                    args.length > 2 && args[2] != null ? args[2].toString() : null,
                    args.length > 3 && Boolean.TRUE.equals(args[3]));
        }
        if ("close".equals(member))
        {
            close();
            return null;
        }
        if ("navigate".equals(member))
        {
            navigate(String.valueOf(a0));
            return null;
        }
        if ("execScript".equals(member))
        {
            script().evaluate(String.valueOf(a0), a1 == null ? null : a1.toString());
            return null;
        }
        if ("attachEvent".equals(member))
        {
            document.events().attach(this, String.valueOf(a0), a1);
            return Boolean.TRUE;
        }
        if ("detachEvent".equals(member))
        {
            document.events().detach(this, String.valueOf(a0), a1);
            return null;
        }
        if ("setTimeout".equals(member) || "setInterval".equals(member))
        {
            // The delay counts only when it arrives as a number, so setTimeout(f, "500") runs
            // after 0 ms here, whereas a browser converts the string to 500.
            return Integer.valueOf(script().schedule(a0, "setInterval".equals(member),
                    a1 instanceof Number ? ((Number) a1).longValue() : 0));
        }
        if ("clearTimeout".equals(member) || "clearInterval".equals(member))
        {
            if (a0 instanceof Number)
            {
                script().cancel(((Number) a0).intValue());
            }
            return null;
        }
        if ("item".equals(member))
        {
            return frame(a0);
        }
        if ("showModalDialog".equals(member))
        {
            return host().showModalDialog(document, document.absolute(String.valueOf(a0)), a1);
        }
        if ("moveTo".equals(member) || "resizeTo".equals(member))
        {
            moveOrResize("moveTo".equals(member), (Number) a0, (Number) a1);
            return null;
        }
        if ("focus".equals(member) || "blur".equals(member) || "scrollTo".equals(member)
                || "scrollBy".equals(member) || "moveBy".equals(member) || "resizeBy".equals(member))
        {
            // no window on the screen to move, size or scroll
            return null;
        }
        // print is listed in METHODS but has no branch above, so window.print() ends here with
        // E_NOTIMPL instead of opening the print dialog as a browser does.
        throw new ComException(StandInNode.E_NOTIMPL, "window." + member + " is not implemented by the stand-in browser");
    }

    public String toString()
    {
        return "[object Window]";
    }

    // ---- HTML dialog window (IServiceProvider answers IHTMLDialog) and the host's window services ----

    private VirtualMethodTarget dialog;

    /** Makes this the window of an HTML dialog: QueryService(IHTMLDialog) answers the given dialog object. */
    public void setDialog(VirtualMethodTarget dialog)
    {
        this.dialog = dialog;
    }

    public void queryService(GUID guidService, IID riid, IUnknown ppvObject)
    {
        if (dialog == null || !IID.create(IHTMLDialog.INTERFACE_IDENTIFIER).equals(riid))
        {
            throw new ComException(0x80004002, "the window offers no service " + riid);
        }
        ((IUnknownImpl) ppvObject).setPeer(dialog);
    }

    /** moveTo/resizeTo: the embedding application's IHTMLOMWindowServices moves or sizes its window. */
    private void moveOrResize(boolean move, Number x, Number y)
    {
        Object services = host().service(IHTMLOMWindowServices.INTERFACE_IDENTIFIER);
        if (services instanceof IHTMLOMWindowServices)
        {
            IHTMLOMWindowServices s = (IHTMLOMWindowServices) services;
            if (move)
            {
                s.moveTo(StandInNode.int32(x.intValue()), StandInNode.int32(y.intValue()));
            }
            else
            {
                s.resizeTo(StandInNode.int32(x.intValue()), StandInNode.int32(y.intValue()));
            }
        }
    }

    // ==================================================================================================

    /** window.location for script */
    public static class Location extends StandInComObject implements DispatchTarget, StandInScript.Members
    {
        private final StandInWindow window;

        Location(StandInWindow window)
        {
            this.window = window;
        }

        java.net.URI uri()
        {
            try
            {
                return new java.net.URI(window.document.getLocation());
            }
            catch (Exception e)
            {
                return null;
            }
        }

        public boolean isMethod(String name)
        {
            return "reload".equals(name) || "replace".equals(name) || "assign".equals(name)
                    || "toString".equals(name);
        }

        public Object getMember(String name)
        {
            String href = window.document.getLocation();
            java.net.URI u = uri();
            if ("href".equals(name))
            {
                return href;
            }
            if (u == null)
            {
                return "";
            }
            if ("protocol".equals(name))
            {
                return u.getScheme() == null ? "" : u.getScheme() + ":";
            }
            if ("host".equals(name))
            {
                return u.getHost() == null ? "" : u.getHost() + (u.getPort() >= 0 ? ":" + u.getPort() : "");
            }
            if ("hostname".equals(name))
            {
                return u.getHost() == null ? "" : u.getHost();
            }
            if ("port".equals(name))
            {
                return u.getPort() >= 0 ? String.valueOf(u.getPort()) : "";
            }
            if ("pathname".equals(name))
            {
                return u.getRawPath() == null ? "" : u.getRawPath();
            }
            if ("search".equals(name))
            {
                return u.getRawQuery() == null ? "" : "?" + u.getRawQuery();
            }
            if ("hash".equals(name))
            {
                return u.getRawFragment() == null ? "" : "#" + u.getRawFragment();
            }
            return StandInScript.NOT_FOUND;
        }

        public void setMember(String name, Object value)
        {
            if ("href".equals(name))
            {
                window.navigate(String.valueOf(value));
                return;
            }
            // Only href can be assigned. Setting hash, search, pathname or the like throws here,
            // whereas in a browser it navigates to the changed address.
            throw new ComException(StandInNode.E_NOTIMPL, "location." + name + " cannot be set in the stand-in browser");
        }

        public Object invokeMember(String name, Object[] args)
        {
            if ("reload".equals(name))
            {
                window.navigate(window.document.getLocation());
                return null;
            }
            if ("replace".equals(name) || "assign".equals(name))
            {
                window.navigate(String.valueOf(args[0]));
                return null;
            }
            if ("toString".equals(name))
            {
                return window.document.getLocation();
            }
            throw new ComException(0x80020003, "location has no method " + name);
        }

        public String toString()
        {
            return window.document.getLocation();
        }
    }

    /** window.navigator */
    public static class Navigator extends StandInComObject implements IOmNavigator, DispatchTarget
    {
        private final StandInWindow window;

        Navigator(StandInWindow window)
        {
            this.window = window;
        }

        String userAgent()
        {
            return window.host().getUserAgent();
        }

        public BStr getUserAgent()
        {
            return new BStr(userAgent());
        }

        public VariantBool getCookieEnabled()
        {
            return StandInNode.vbool(java.net.CookieHandler.getDefault() != null);
        }

        /**
         * Only userAgent and cookieEnabled exist, so members a browser's navigator has, such as
         * appName or platform, read as undefined in script here.
         */
        public Object getMember(String name)
        {
            if ("userAgent".equals(name))
            {
                return userAgent();
            }
            if ("cookieEnabled".equals(name))
            {
                return Boolean.valueOf(getCookieEnabled().getBooleanValue());
            }
            return StandInScript.NOT_FOUND;
        }

        public void setMember(String name, Object value)
        {
            throw new ComException(StandInNode.E_NOTIMPL, "navigator." + name + " is read-only");
        }

        public Object invokeMember(String name, Object[] args)
        {
            if ("javaEnabled".equals(name))
            {
                return Boolean.FALSE;
            }
            throw new ComException(0x80020003, "navigator has no method " + name);
        }
    }

    /** The XML namespaces of a document: an HTML page parsed by the stand-in declares none. */
    public static class Namespaces extends StandInComObject implements IHTMLNamespaceCollection
    {
        public Int32 invokeGetLength()
        {
            return StandInNode.int32(0);
        }

        public IDispatch item(Variant index)
        {
            throw new ComException(StandInNode.E_INVALIDARG, "no namespace " + index);
        }
    }

    /** An event object (window.event, createEventObject). */
    public static class EventObj extends StandInComObject implements IHTMLEventObj, IHTMLEventObj2, IHTMLEventObj3, DispatchTarget
    {
        private final StandInDocument document;
        private final Map<String, Object> values = new HashMap<String, Object>();

        public EventObj(StandInDocument document, EventObj template)
        {
            this.document = document;
            if (template != null)
            {
                values.putAll(template.values);
            }
        }

        void setTypeName(String type)
        {
            values.put("type", type);
        }

        StandInNode getSource()
        {
            Object s = values.get("srcElement");
            return s instanceof StandInNode ? (StandInNode) s : null;
        }

        void setSource(StandInNode node)
        {
            values.put("srcElement", node);
        }

        boolean isCancelBubble()
        {
            return Boolean.TRUE.equals(values.get("cancelBubble"));
        }

        /** A handler's result: false cancels the default action. */
        void takeResult(Object result)
        {
            if (Boolean.FALSE.equals(result))
            {
                values.put("returnValue", Boolean.FALSE);
            }
        }

        boolean returnsTrue()
        {
            Object r = values.get("returnValue");
            return r == null || !(Boolean.FALSE.equals(r) || r instanceof Number && ((Number) r).intValue() == 0);
        }

        public void set(String name, Object value)
        {
            values.put(name, value);
        }

        private int intValue(String name)
        {
            Object v = values.get(name);
            return v instanceof Number ? ((Number) v).intValue() : 0;
        }

        private boolean boolValue(String name)
        {
            return Boolean.TRUE.equals(values.get(name));
        }

        private String stringValue(String name)
        {
            Object v = values.get(name);
            return v == null ? "" : v.toString();
        }

        public IHTMLElement getSrcElement()
        {
            return StandInNode.wrap(new IHTMLElementImpl(), getSource());
        }

        public VariantBool getAltKey()
        {
            return StandInNode.vbool(boolValue("altKey"));
        }

        public VariantBool getCtrlKey()
        {
            return StandInNode.vbool(boolValue("ctrlKey"));
        }

        public VariantBool getShiftKey()
        {
            return StandInNode.vbool(boolValue("shiftKey"));
        }

        public void setReturnValue(Variant v)
        {
            values.put("returnValue", v.toJavaObject());
        }

        public Variant getReturnValue()
        {
            return document.toVariant(values.get("returnValue"));
        }

        public void setCancelBubble(VariantBool v)
        {
            values.put("cancelBubble", Boolean.valueOf(v.getBooleanValue()));
        }

        public VariantBool getCancelBubble()
        {
            return StandInNode.vbool(isCancelBubble());
        }

        public void setKeyCode(Int32 v)
        {
            values.put("keyCode", Integer.valueOf((int) v.getValue()));
        }

        public Int32 getKeyCode()
        {
            return StandInNode.int32(intValue("keyCode"));
        }

        public Int32 getButton()
        {
            return StandInNode.int32(intValue("button"));
        }

        public BStr getType()
        {
            return new BStr(stringValue("type"));
        }

        public Int32 getX()
        {
            return StandInNode.int32(intValue("x"));
        }

        public Int32 getY()
        {
            return StandInNode.int32(intValue("y"));
        }

        public Int32 getClientX()
        {
            return StandInNode.int32(intValue("clientX"));
        }

        public Int32 getClientY()
        {
            return StandInNode.int32(intValue("clientY"));
        }

        public Int32 getOffsetX()
        {
            return StandInNode.int32(intValue("offsetX"));
        }

        public Int32 getOffsetY()
        {
            return StandInNode.int32(intValue("offsetY"));
        }

        public Int32 getScreenX()
        {
            return StandInNode.int32(intValue("screenX"));
        }

        public Int32 getScreenY()
        {
            return StandInNode.int32(intValue("screenY"));
        }

        public void setAttribute(BStr name, Variant value, Int32 flags)
        {
            values.put(StandInNode.str(name), value.toJavaObject());
        }

        public Variant getAttribute(BStr name, Int32 flags)
        {
            return document.toVariant(values.get(StandInNode.str(name)));
        }

        public VariantBool removeAttribute(BStr name, Int32 flags)
        {
            return StandInNode.vbool(values.remove(StandInNode.str(name)) != null);
        }

        public void setAltKey(VariantBool v)
        {
            values.put("altKey", Boolean.valueOf(v.getBooleanValue()));
        }

        public void setCtrlKey(VariantBool v)
        {
            values.put("ctrlKey", Boolean.valueOf(v.getBooleanValue()));
        }

        public void setShiftKey(VariantBool v)
        {
            values.put("shiftKey", Boolean.valueOf(v.getBooleanValue()));
        }

        public void setButton(Int32 v)
        {
            values.put("button", Integer.valueOf((int) v.getValue()));
        }

        public void setType(BStr v)
        {
            values.put("type", StandInNode.str(v));
        }

        public void setClientX(Int32 v)
        {
            values.put("clientX", Integer.valueOf((int) v.getValue()));
        }

        public void setClientY(Int32 v)
        {
            values.put("clientY", Integer.valueOf((int) v.getValue()));
        }

        public void setShiftLeft(VariantBool v)
        {
            values.put("shiftLeft", Boolean.valueOf(v.getBooleanValue()));
        }

        public VariantBool getShiftLeft()
        {
            return StandInNode.vbool(boolValue("shiftLeft"));
        }

        public VariantBool getAltLeft()
        {
            return StandInNode.vbool(boolValue("altLeft"));
        }

        public VariantBool getCtrlLeft()
        {
            return StandInNode.vbool(boolValue("ctrlLeft"));
        }

        public Object getMember(String name)
        {
            if ("keycode".equals(name))
            {
                name = "keyCode";
            }
            if (values.containsKey(name))
            {
                return values.get(name);
            }
            if ("returnValue".equals(name) || "srcElement".equals(name) || "fromElement".equals(name)
                    || "toElement".equals(name))
            {
                return null;
            }
            if ("cancelBubble".equals(name) || name.endsWith("Key") && !"keyCode".equals(name)
                    || name.endsWith("Left"))
            {
                return Boolean.FALSE;
            }
            if ("type".equals(name) || "qualifier".equals(name))
            {
                return "";
            }
            if ("keyCode".equals(name) || "button".equals(name) || name.endsWith("X") || name.endsWith("Y")
                    || "x".equals(name) || "y".equals(name) || "reason".equals(name))
            {
                return Integer.valueOf(0);
            }
            return StandInScript.NOT_FOUND;
        }

        public void setMember(String name, Object value)
        {
            values.put("keycode".equals(name) ? "keyCode" : name, value);
        }

        public Object invokeMember(String name, Object[] args)
        {
            throw new ComException(0x80020003, "event has no method " + name);
        }

        public String toString()
        {
            return "[object Event]";
        }
    }
}
