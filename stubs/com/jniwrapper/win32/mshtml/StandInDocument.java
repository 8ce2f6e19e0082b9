/* Stand-in for the browser's HTML document object (no Windows, no browser engine here): a jsoup document
   (jsoup 1.24.1) of the page the stand-in browser loaded, seen through the mshtml document interfaces. It owns the
   DOM node views (StandInNode), the script window (StandInWindow) and the event handlers, runs the default
   actions of clicks and form submissions, and asks its host (the stand-in browser) to navigate, open windows and
   show messages. Nothing is drawn: pixels asked for are a blank (white) image of the asked size. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.Int32;
import com.jniwrapper.lib.Wininet;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.impl.DispatchTarget;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.automation.types.DispParams;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLDocument2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLElementCollectionImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLElementImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLEventObjImpl;
import com.jniwrapper.win32.mshtml.impl.IHTMLFramesCollection2Impl;
import com.jniwrapper.win32.mshtml.impl.IHTMLWindow2Impl;

import com.jniwrapper.Pointer;
import com.jniwrapper.PrimitiveArray;
import com.jniwrapper.UInt8;
import com.jniwrapper.ULongInt;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.com.IPersistStreamInit;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.gdi.DC;
import com.jniwrapper.win32.ole.IOleCommandTarget;
import com.jniwrapper.win32.ole.IViewObject;
import com.jniwrapper.win32.ole.types.DvAspect;
import com.jniwrapper.win32.ole.types.OleCmd;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdText;
import com.jniwrapper.win32.stg.IStream;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Comment;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.nodes.Node;
import org.jsoup.nodes.TextNode;

import java.io.UnsupportedEncodingException;
import java.net.CookieHandler;
import java.net.URI;
import java.net.URLEncoder;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class StandInDocument extends StandInComObject implements IHTMLDocument2, IHTMLDocument3, IHTMLDocument4, IHTMLDocument5, IHTMLDOMNode,
        IHTMLDOMNode2, DispatchTarget, StandInScript.Members, IPersistStreamInit, IViewObject, IOleCommandTarget
{
    private static final String PEER_KEY = "/standin.peer";

    /**
     * What the document asks of the browser that shows it.
     */
    public interface Host
    {
        /** Navigates the browser (or the named target window) to the URL, as a link or form would. */
        void navigateFrom(StandInDocument source, String url, String target, byte[] postData, String headers);

        /** window.open: a new browser window; returns its script window, or null when none was opened. */
        StandInWindow openWindow(StandInDocument source, String url, String name, String features, boolean replace);

        /** window.close() */
        void closeWindow(StandInDocument source);

        /** alert/confirm/prompt: the host's message box; the answer is the button pressed (1 = OK). */
        int showMessage(String text, String caption, int type);

        /** A script error; returns true when scripts should go on running. */
        boolean scriptError(StandInDocument source, String message, int line, int character, String url);

        /** The status text of the window changed. */
        void statusChanged(String text);

        /** The document's title changed. */
        void titleChanged(StandInDocument source);

        /** The user agent string the browser sends. */
        String getUserAgent();

        /** The script window of the document loaded in a FRAME/IFRAME element of the page, or null. */
        StandInWindow frameWindow(StandInDocument source, StandInNode frameElement);

        /** The script window of the document that contains this browser as a frame, or null at the top. */
        StandInWindow parentWindow(StandInDocument source);

        /** The document got new content through IPersistStreamInit.load (its scripts are to run, events to fire). */
        void contentLoaded(StandInDocument source);

        /** showModalDialog: the page in a modal HTML dialog; returns the dialog's returnValue once it is closed. */
        Object showModalDialog(StandInDocument source, String url, Object arguments);

        /** The embedding application's service for the interface id (its client site's IServiceProvider), or null. */
        Object service(String iid);
    }

    private final Host host;
    private Document jsoup;
    private final boolean fragment;
    private final String location;
    private final String referrer;
    private final Date lastModified;
    private String charset;
    private String designMode = "Inherit";
    private StandInWindow window;
    private StandInNode active;
    private String lastTitle;
    private int zoom = 2;
    private final Map<StandInNode, String> uniqueIds = new IdentityHashMap<StandInNode, String>();
    private final Map<String, Object> expandos = new HashMap<String, Object>();
    private final Events events = new Events();
    private static int idCounter;

    public StandInDocument(Host host, Document jsoup, String location, String referrer, Date lastModified,
                           String charset)
    {
        this(host, jsoup, location, referrer, lastModified, charset, false);
    }

    private StandInDocument(Host host, Document jsoup, String location, String referrer, Date lastModified,
                            String charset, boolean fragment)
    {
        this.host = host;
        this.jsoup = jsoup;
        this.location = location;
        this.referrer = referrer == null ? "" : referrer;
        this.lastModified = lastModified == null ? new Date() : lastModified;
        this.charset = charset == null ? "utf-8" : charset.toLowerCase(Locale.ENGLISH);
        this.fragment = fragment;
        jsoup.attributes().userData(PEER_KEY, this);
        if (!fragment)
        {
            this.window = new StandInWindow(this);
        }
        lastTitle = jsoup.title();
    }

    /** An empty document of a page, as about:blank gives. */
    public static Document blank()
    {
        return Jsoup.parse("");
    }

    public Host getHost()
    {
        return host;
    }

    public Document getJsoup()
    {
        return jsoup;
    }

    public StandInWindow getWindow()
    {
        return window;
    }

    public String getLocation()
    {
        return location;
    }

    boolean isFragment()
    {
        return fragment;
    }

    StandInNode fragmentContainer()
    {
        StandInNode container = nodeFor(jsoup.body());
        container.setFragment(true);
        return container;
    }

    Events events()
    {
        return events;
    }

    /** The node view of a jsoup node; the same node always has the same view. */
    public StandInNode nodeFor(Node n)
    {
        if (n == null)
        {
            return null;
        }
        synchronized (StandInDocument.class)
        {
            Object peer = n.attributes().userData(PEER_KEY);
            StandInDocument owner = this;
            Document ownerDoc = n.ownerDocument();
            if (ownerDoc != null && ownerDoc.attributes().userData(PEER_KEY) instanceof StandInDocument)
            {
                owner = (StandInDocument) ownerDoc.attributes().userData(PEER_KEY);
            }
            if (peer instanceof StandInNode)
            {
                ((StandInNode) peer).rebind(owner);
                return (StandInNode) peer;
            }
            StandInNode created = new StandInNode(owner, n);
            n.attributes().userData(PEER_KEY, created);
            return created;
        }
    }

    String uniqueId(StandInNode node)
    {
        synchronized (uniqueIds)
        {
            String id = uniqueIds.get(node);
            if (id == null)
            {
                id = "ms__id" + (++idCounter);
                uniqueIds.put(node, id);
            }
            return id;
        }
    }

    /** Resolves a URL written in the page against the page location; null when it cannot be resolved. */
    public String resolve(String url)
    {
        if (url == null)
        {
            return null;
        }
        try
        {
            String base = location;
            Element baseTag = jsoup.selectFirst("base[href]");
            if (baseTag != null)
            {
                base = new URI(location).resolve(baseTag.attr("href").trim()).toString();
            }
            if (base == null || base.startsWith("about:"))
            {
                return new URI(url.trim()).isAbsolute() ? url.trim() : null;
            }
            return new URI(base).resolve(url.trim().replace(" ", "%20")).toString();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    /** A URL written in the page made absolute by resolve; the URL as written when it cannot be resolved. */
    String absolute(String url)
    {
        String u = resolve(url);
        return u == null ? url : u;
    }

    Variant toVariant(Object value)
    {
        Variant v = new Variant();
        if (value == null)
        {
            v.setValue(null);
        }
        else if (value instanceof String || value instanceof Boolean || value instanceof Integer
                || value instanceof Long || value instanceof DispatchTarget)
        {
            v.setValue(value);
        }
        else if (value instanceof Double)
        {
            double d = ((Double) value).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) < Integer.MAX_VALUE)
            {
                v.setValue(Integer.valueOf((int) d));
            }
            else
            {
                v.setValue(value);
            }
        }
        else if (value instanceof Number)
        {
            v.setValue(Double.valueOf(((Number) value).doubleValue()));
        }
        else
        {
            v.setValue(StandInScript.toDisplayString(value));
        }
        return v;
    }

    void changed()
    {
        String title = jsoup.title();
        if (!title.equals(lastTitle))
        {
            lastTitle = title;
            if (!fragment)
            {
                host.titleChanged(this);
            }
        }
    }

    private static volatile StandInNode focused;

    void setActiveElement(StandInNode node)
    {
        active = node;
        focused = node;
    }

    /** The element that got the keyboard focus last, in any stand-in page (where typed keys go). */
    public static StandInNode getFocused()
    {
        return focused;
    }

    /** The focused element, or the body. */
    public StandInNode getActive()
    {
        return active != null && active.getJsoupNode().ownerDocument() == jsoup ? active : nodeFor(jsoup.body());
    }

    // ---- events ----

    /** Attached handlers (attachEvent) of the objects of one document. */
    static class Events
    {
        private final Map<Object, Map<String, List<Object>>> handlers = new IdentityHashMap<Object, Map<String, List<Object>>>();

        static String normalize(String name)
        {
            String n = name == null ? "" : name.toLowerCase(Locale.ENGLISH);
            return n.startsWith("on") ? n : "on" + n;
        }

        synchronized void attach(Object target, String name, Object handler)
        {
            Map<String, List<Object>> map = handlers.get(target);
            if (map == null)
            {
                map = new HashMap<String, List<Object>>();
                handlers.put(target, map);
            }
            List<Object> list = map.get(normalize(name));
            if (list == null)
            {
                list = new ArrayList<Object>();
                map.put(normalize(name), list);
            }
            if (!list.contains(handler))
            {
                list.add(handler);
            }
        }

        synchronized void detach(Object target, String name, Object handler)
        {
            Map<String, List<Object>> map = handlers.get(target);
            if (map != null && map.get(normalize(name)) != null)
            {
                map.get(normalize(name)).remove(handler);
            }
        }

        synchronized List<Object> get(Object target, String name)
        {
            Map<String, List<Object>> map = handlers.get(target);
            List<Object> list = map == null ? null : map.get(normalize(name));
            return list == null ? Collections.emptyList() : new ArrayList<Object>(list);
        }
    }

    private static boolean bubbles(String name)
    {
        return !"onfocus".equals(name) && !"onblur".equals(name) && !"onload".equals(name)
                && !"onunload".equals(name) && !"onchange".equals(name) && !"onerror".equals(name);
    }

    /**
     * Fires an event at a node the way the browser does: inline handler attribute, handler property and attached
     * handlers of the node, then of its ancestors and the document while it bubbles. False when a handler set
     * returnValue (or returned) false.
     */
    public boolean fire(StandInNode target, String eventName, StandInWindow.EventObj template)
    {
        String name = Events.normalize(eventName);
        StandInWindow.EventObj event = new StandInWindow.EventObj(this, template);
        if (event.getSource() == null)
        {
            event.setSource(target);
        }
        List<Object> path = new ArrayList<Object>();
        path.add(target);
        if (bubbles(name))
        {
            for (Node n = target.getJsoupNode().parent(); n != null && !(n instanceof Document); n = n.parent())
            {
                path.add(nodeFor(n));
            }
            if (target.getJsoupNode().ownerDocument() == jsoup)
            {
                path.add(this);
            }
        }
        return runEvent(path, true, name, event, null);
    }

    /**
     * Runs the handlers of the objects of path in turn for the event (name normalized), with the event as the
     * window's current event meanwhile; with stopOnCancelBubble, no further object runs once the event's
     * cancelBubble is set. False when a handler set returnValue (or returned) false.
     */
    private boolean runEvent(List<Object> path, boolean stopOnCancelBubble, String name, StandInWindow.EventObj event,
            Variant[] comArgs)
    {
        event.setTypeName(name.substring(2));
        StandInWindow w = window;
        StandInWindow.EventObj previous = w == null ? null : w.currentEvent();
        if (w != null)
        {
            w.setCurrentEvent(event);
        }
        try
        {
            for (Object o : path)
            {
                if (stopOnCancelBubble && event.isCancelBubble())
                {
                    break;
                }
                runHandlers(o, name, event, comArgs);
            }
            return event.returnsTrue();
        }
        finally
        {
            if (w != null)
            {
                w.setCurrentEvent(previous);
            }
        }
    }

    /**
     * Runs the handlers of one object for the event: inline attribute, handler property, attached handlers
     * (COM handlers get comArgs when given, else the event).
     */
    void runHandlers(Object o, String name, StandInWindow.EventObj event, Variant[] comArgs)
    {
        StandInScript script = window != null ? window.script() : null;
        if (o instanceof StandInNode && ((StandInNode) o).isElement())
        {
            StandInNode n = (StandInNode) o;
            Element e = (Element) n.getJsoupNode();
            Object property = n.getProperty(name);
            if (e.hasAttr(name) && script != null)
            {
                event.takeResult(script.runHandlerCode(e.attr(name), n, event));
            }
            else if (StandInScript.isFunction(property) && script != null)
            {
                event.takeResult(script.callFunction(property, n, new Object[]{event}));
            }
        }
        else if (o == this)
        {
            Object property = expandos.get(name);
            if (StandInScript.isFunction(property) && script != null)
            {
                event.takeResult(script.callFunction(property, this, new Object[]{event}));
            }
        }
        else if (o instanceof StandInWindow)
        {
            Object property = ((StandInWindow) o).handlerProperty(name);
            Element body = jsoup.body();
            if (property == null && body != null && body.hasAttr(name) && script != null)
            {
                event.takeResult(script.runHandlerCode(body.attr(name), o, event));
            }
            else if (StandInScript.isFunction(property) && script != null)
            {
                event.takeResult(script.callFunction(property, o, new Object[]{event}));
            }
        }
        for (Object handler : events.get(o, name))
        {
            callHandler(handler, event, script, comArgs);
        }
    }

    /** Calls a handler given to attachEvent: a script function or a COM object (its default member). */
    private void callHandler(Object handler, StandInWindow.EventObj event, StandInScript script, Variant[] comArgs)
    {
        if (StandInScript.isFunction(handler))
        {
            if (script != null)
            {
                event.takeResult(script.callFunction(handler, null, new Object[]{event}));
            }
            return;
        }
        Object peer = IUnknownImpl.peerOf(handler);
        if (peer instanceof IDispatch)
        {
            Variant result = new Variant();
            ((IDispatch) peer).invoke(new DispID(0), null, null, null,
                    new DispParams(comArgs != null ? comArgs : new Variant[]{new Variant(event)}), result, null, null);
            Object r = result.toJavaObject();
            if (r != null)
            {
                event.takeResult(r);
            }
        }
    }

    /** Fires a window event (load, unload, error, ...) at the window; args go to COM handlers as given. */
    public boolean fireWindowEvent(String eventName, StandInWindow.EventObj event, Variant[] comArgs)
    {
        String name = Events.normalize(eventName);
        if (window == null)
        {
            return true;
        }
        return runEvent(Collections.<Object>singletonList(window), false, name, event, comArgs);
    }

    // ---- default actions ----

    /** element.click(): the onclick event, then what a click does to the element. */
    void click(StandInNode node)
    {
        if (!node.isElement())
        {
            return;
        }
        Element e = (Element) node.getJsoupNode();
        String tag = e.normalName();
        String type = e.attr("type").toLowerCase(Locale.ENGLISH);
        boolean checkbox = "input".equals(tag) && "checkbox".equals(type);
        boolean radio = "input".equals(tag) && "radio".equals(type);
        boolean wasChecked = e.hasAttr("checked");
        if (e.hasAttr("disabled"))
        {
            return;
        }
        if (checkbox)
        {
            node.setProperty("checked", Boolean.valueOf(!wasChecked));
        }
        else if (radio)
        {
            node.setProperty("checked", Boolean.TRUE);
        }
        boolean proceed = fire(node, "onclick", null);
        if (!proceed)
        {
            if (checkbox || radio)
            {
                node.setProperty("checked", Boolean.valueOf(wasChecked));
            }
            return;
        }
        if (checkbox || radio)
        {
            fire(node, "onchange", null);
        }
        for (Node n = e; n != null; n = n.parent())
        {
            if (n instanceof Element && "a".equals(((Element) n).normalName()) && ((Element) n).hasAttr("href"))
            {
                Element a = (Element) n;
                String href = a.attr("href").trim();
                if (href.toLowerCase(Locale.ENGLISH).startsWith("javascript:"))
                {
                    if (window != null)
                    {
                        window.script().evaluate(href.substring("javascript:".length()), "javascript");
                    }
                }
                else
                {
                    host.navigateFrom(this, absolute(href), a.attr("target"), null, null);
                }
                return;
            }
        }
        boolean submitButton = "input".equals(tag) && ("submit".equals(type) || "image".equals(type))
                || "button".equals(tag) && ("submit".equals(type) || !e.hasAttr("type"));
        StandInNode form = node.form();
        if (submitButton && form != null)
        {
            submitForm(form, true, node);
        }
        else if (form != null && ("input".equals(tag) || "button".equals(tag)) && "reset".equals(type))
        {
            form.reset();
        }
    }

    /** form.submit() from the project or script: submits without the onsubmit event, as the browser does. */
    void submit(StandInNode form)
    {
        submitForm(form, false, null);
    }

    /** Builds the form data set and navigates to the action with GET or POST. */
    void submitForm(StandInNode form, boolean fireOnSubmit, StandInNode submitter)
    {
        if (fireOnSubmit && !fire(form, "onsubmit", null))
        {
            return;
        }
        StringBuilder data = new StringBuilder();
        for (Element e : form.formElements())
        {
            String name = e.attr("name");
            String tag = e.normalName();
            if (name.length() == 0 || e.hasAttr("disabled"))
            {
                continue;
            }
            String type = e.attr("type").toLowerCase(Locale.ENGLISH);
            if ("input".equals(tag))
            {
                if (("checkbox".equals(type) || "radio".equals(type)) && !e.hasAttr("checked")
                        || "reset".equals(type) || "button".equals(type)
                        || ("submit".equals(type) || "image".equals(type))
                        && (submitter == null || submitter.getJsoupNode() != e))
                {
                    continue;
                }
                append(data, name, String.valueOf(nodeFor(e).getProperty("value")));
            }
            else if ("select".equals(tag))
            {
                for (Element o : e.getElementsByTag("option"))
                {
                    if (o.hasAttr("selected"))
                    {
                        append(data, name, StandInNode.optionValue(o));
                    }
                }
                if (!e.hasAttr("multiple") && e.getElementsByTag("option").size() > 0
                        && e.select("option[selected]").isEmpty())
                {
                    append(data, name, StandInNode.optionValue(e.getElementsByTag("option").first()));
                }
            }
            else if ("textarea".equals(tag))
            {
                append(data, name, e.wholeText());
            }
            else if ("button".equals(tag) && submitter != null && submitter.getJsoupNode() == e)
            {
                append(data, name, e.attr("value"));
            }
        }
        String action = form.stringProperty("action");
        String method = ((Element) form.getJsoupNode()).attr("method").toLowerCase(Locale.ENGLISH);
        String target = ((Element) form.getJsoupNode()).attr("target");
        if ("post".equals(method))
        {
            host.navigateFrom(this, action, target, data.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1),
                    "Content-Type: application/x-www-form-urlencoded\r\n");
        }
        else
        {
            int hash = action.indexOf('#');
            String base = hash >= 0 ? action.substring(0, hash) : action;
            int q = base.indexOf('?');
            String url = (q >= 0 ? base.substring(0, q) : base) + "?" + data;
            host.navigateFrom(this, url, target, null, null);
        }
    }

    private void append(StringBuilder data, String name, String value)
    {
        if (data.length() > 0)
        {
            data.append('&');
        }
        try
        {
            data.append(URLEncoder.encode(name, charset)).append('=').append(URLEncoder.encode(value, charset));
        }
        catch (UnsupportedEncodingException e)
        {
            data.append(name).append('=').append(value);
        }
    }

    // ---- IHTMLDocument ----

    // ---- IHTMLDocument2 ----

    private IHTMLElementCollection collection(final String query)
    {
        return StandInNode.wrap(new IHTMLElementCollectionImpl(), elements(query));
    }

    StandInNode.ElementList elements(final String cssQuery)
    {
        return new StandInNode.ElementList(this, new StandInNode.ElementList.Source()
        {
            public List<Node> nodes()
            {
                return new ArrayList<Node>(jsoup.select(cssQuery));
            }
        });
    }

    public IHTMLElement getBody()
    {
        return StandInNode.wrap(new IHTMLElementImpl(), nodeFor(jsoup.body()));
    }

    public IHTMLElement getActiveElement()
    {
        return StandInNode.wrap(new IHTMLElementImpl(), getActive());
    }

    public IHTMLElementCollection getImages()
    {
        return collection("img");
    }

    public IHTMLElementCollection getApplets()
    {
        return collection("applet, object");
    }

    public IHTMLElementCollection getLinks()
    {
        return collection("a[href], area[href]");
    }

    public IHTMLElementCollection getForms()
    {
        return collection("form");
    }

    public IHTMLElementCollection getAnchors()
    {
        return collection("a[name]");
    }

    public void setTitle(BStr title)
    {
        setTitle(StandInNode.str(title));
    }

    void setTitle(String title)
    {
        jsoup.title(title == null ? "" : title);
        changed();
    }

    public BStr getTitle()
    {
        return new BStr(jsoup.title());
    }

    public void setDesignMode(BStr mode)
    {
        String m = StandInNode.str(mode);
        if (!"on".equalsIgnoreCase(m) && !"off".equalsIgnoreCase(m) && !"inherit".equalsIgnoreCase(m))
        {
            throw new ComException(StandInNode.E_INVALIDARG, "designMode " + m);
        }
        designMode = "on".equalsIgnoreCase(m) ? "On" : "off".equalsIgnoreCase(m) ? "Off" : "Inherit";
    }

    public BStr getDesignMode()
    {
        return new BStr(designMode);
    }

    public BStr getReadyState()
    {
        return new BStr(readyStateName());
    }

    String readyStateName()
    {
        // This stub only reports "interactive" while its script is loading and "complete"
        // otherwise. The browser's document also passes through "uninitialized" and "loading"
        // before it reaches those states.
        return window != null && window.script().isLoading() ? "interactive" : "complete";
    }

    public IHTMLFramesCollection2 getFrames()
    {
        return StandInNode.wrap(new IHTMLFramesCollection2Impl(), window);
    }

    public BStr getReferrer()
    {
        return new BStr(referrer);
    }

    public BStr getLastModified()
    {
        return new BStr(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.ENGLISH).format(lastModified));
    }

    public void setUrl(BStr url)
    {
        navigate(StandInNode.str(url));
    }

    /** Navigates this document's browser to the URL, resolved against the page. */
    void navigate(String url)
    {
        host.navigateFrom(this, absolute(url), null, null, null);
    }

    public BStr getUrl()
    {
        return new BStr(location);
    }

    public void setDomain(BStr domain)
    {
        String d = StandInNode.str(domain);
        String own = host(location);
        if (d == null || own == null || !(own.equals(d) || own.endsWith("." + d)))
        {
            throw new ComException(StandInNode.E_INVALIDARG, "document.domain " + d);
        }
        expandos.put("domain", d);
    }

    public BStr getDomain()
    {
        Object set = expandos.get("domain");
        if (set instanceof String)
        {
            return new BStr((String) set);
        }
        String h = host(location);
        return new BStr(h == null ? "" : h);
    }

    private static String host(String url)
    {
        try
        {
            return new URI(url).getHost();
        }
        catch (Exception e)
        {
            return null;
        }
    }

    public void setCookie(BStr cookie)
    {
        setCookie(StandInNode.str(cookie));
    }

    void setCookie(String cookie)
    {
        CookieHandler handler = CookieHandler.getDefault();
        if (handler == null || cookie == null || !isHttp())
        {
            return;
        }
        try
        {
            Wininet.putCookie(handler, new URI(location), cookie);
        }
        catch (Exception e)
        {
            throw new ComException(0x80004005, "cookie: " + e);
        }
    }

    private boolean isHttp()
    {
        return location != null && (location.startsWith("http:") || location.startsWith("https:"));
    }

    public BStr getCookie()
    {
        return new BStr(cookie());
    }

    String cookie()
    {
        CookieHandler handler = CookieHandler.getDefault();
        if (handler == null || !isHttp())
        {
            return "";
        }
        try
        {
            return Wininet.cookieHeader(handler, new URI(location));
        }
        catch (Exception e)
        {
            throw new ComException(0x80004005, "cookie: " + e);
        }
    }

    public BStr getCharset()
    {
        return new BStr(charset);
    }

    public IHTMLElement createElement(BStr tag)
    {
        return StandInNode.wrap(new IHTMLElementImpl(), createElement(StandInNode.str(tag)));
    }

    StandInNode createElement(String tag)
    {
        String t = tag == null ? "" : tag.trim();
        Element e;
        if (t.startsWith("<"))
        {
            // the browser's createElement also takes a whole tag
            List<Node> parsed = org.jsoup.parser.Parser.parseFragment(t, jsoup.body(), location);
            e = parsed.isEmpty() || !(parsed.get(0) instanceof Element) ? new Element("span") : (Element) parsed.get(0);
            e.remove();
        }
        else
        {
            e = new Element(t.toLowerCase(Locale.ENGLISH));
        }
        return nodeFor(e);
    }

    public IHTMLElement elementFromPoint(Int32 x, Int32 y)
    {
        // nothing is laid out, so no element is at any point
        return StandInNode.wrap(new IHTMLElementImpl(), null);
    }

    public IHTMLWindow2 getParentWindow()
    {
        return StandInNode.wrap(new IHTMLWindow2Impl(), window);
    }

    public void write(Variant psarray)
    {
        Object v = psarray.toJavaObject();
        write(v == null ? "" : v.toString());
    }

    void write(String html)
    {
        Element body = jsoup.body();
        if (body != null)
        {
            // Here the HTML is always parsed and appended at the end of the body, and nothing is
            // written when there is no body. In the browser, document.write inserts at the current
            // parse position. After the page has finished loading, it first opens a new document
            // that replaces the content.
            body.append(html);
            changed();
        }
    }

    /**
     * The body is empty in this stub, so nothing is finished or flushed. In the browser, close
     * ends the output stream that open or write started and completes parsing of the written
     * content.
     */
    public void close()
    {
    }

    // ---- IHTMLDocument3 ----

    public IHTMLElement getDocumentElement()
    {
        return StandInNode.wrap(new IHTMLElementImpl(), nodeFor(jsoup.children().first()));
    }

    public VariantBool attachEvent(BStr event, IDispatch pDisp)
    {
        events.attach(this, StandInNode.str(event), IUnknownImpl.peerOf(pDisp));
        return StandInNode.vbool(true);
    }

    public void detachEvent(BStr event, IDispatch pDisp)
    {
        events.detach(this, StandInNode.str(event), IUnknownImpl.peerOf(pDisp));
    }

    public IHTMLDOMNode createTextNode(BStr text)
    {
        return StandInNode.nodeWrapper(nodeFor(new TextNode(StandInNode.str(text) == null ? "" : StandInNode.str(text))));
    }

    public IHTMLElementCollection getElementsByName(BStr v)
    {
        return StandInNode.wrap(new IHTMLElementCollectionImpl(), byName(StandInNode.str(v)));
    }

    StandInNode.ElementList byName(final String name)
    {
        return new StandInNode.ElementList(this, new StandInNode.ElementList.Source()
        {
            public List<Node> nodes()
            {
                List<Node> list = new ArrayList<Node>();
                for (Element e : jsoup.getAllElements())
                {
                    if (name != null && name.equals(e.attr("name")))
                    {
                        list.add(e);
                    }
                }
                return list;
            }
        });
    }

    public IHTMLElement getElementById(BStr v)
    {
        return StandInNode.wrap(new IHTMLElementImpl(), byId(StandInNode.str(v)));
    }

    StandInNode byId(String id)
    {
        if (id == null)
        {
            return null;
        }
        // the browser also finds an element by its name, when no element has the id
        Element named = null;
        for (Element e : jsoup.getAllElements())
        {
            if (id.equals(e.id()))
            {
                return nodeFor(e);
            }
            if (named == null && id.equals(e.attr("name")))
            {
                named = e;
            }
        }
        return nodeFor(named);
    }

    public IHTMLElementCollection getElementsByTagName(BStr v)
    {
        return StandInNode.wrap(new IHTMLElementCollectionImpl(), byTag(StandInNode.str(v)));
    }

    StandInNode.ElementList byTag(final String tag)
    {
        return new StandInNode.ElementList(this, new StandInNode.ElementList.Source()
        {
            public List<Node> nodes()
            {
                List<Node> list = new ArrayList<Node>();
                for (Element e : jsoup.getAllElements())
                {
                    if (!(e instanceof Document) && ("*".equals(tag) || e.normalName().equalsIgnoreCase(tag)))
                    {
                        list.add(e);
                    }
                }
                return list;
            }
        });
    }

    public IHTMLDocument2 createDocumentFragment()
    {
        Document container = Jsoup.parse("");
        return StandInNode.wrap(new IHTMLDocument2Impl(),
                new StandInDocument(host, container, location, referrer, lastModified, charset, true));
    }

    // ---- IHTMLDocument4 ----

    public void focus()
    {
        setActiveElement(null);
    }

    public IDispatch getNamespaces()
    {
        return StandInNode.dispatch(new StandInWindow.Namespaces());
    }

    public IHTMLEventObj createEventObject(Variant template)
    {
        Object t = StandInNode.isUnspecified(template) ? null : StandInNode.peer(template);
        return StandInNode.wrap(new IHTMLEventObjImpl(),
                new StandInWindow.EventObj(this, t instanceof StandInWindow.EventObj ? (StandInWindow.EventObj) t : null));
    }

    public VariantBool fireEvent(BStr name, Variant eventObject)
    {
        Object t = StandInNode.isUnspecified(eventObject) ? null : StandInNode.peer(eventObject);
        StandInWindow.EventObj event = new StandInWindow.EventObj(this,
                t instanceof StandInWindow.EventObj ? (StandInWindow.EventObj) t : null);
        return StandInNode.vbool(runEvent(Collections.<Object>singletonList(this), false,
                Events.normalize(StandInNode.str(name)), event, null));
    }

    // ---- IHTMLDocument5 ----

    public IHTMLDOMNode createComment(BStr data)
    {
        return StandInNode.nodeWrapper(nodeFor(new Comment(StandInNode.str(data) == null ? "" : StandInNode.str(data))));
    }

    public BStr getCompatMode()
    {
        return new BStr(jsoup.quirksMode() == Document.QuirksMode.quirks ? "BackCompat" : "CSS1Compat");
    }

    // ---- IHTMLDOMNode (the document node) ----

    public Int32 getNodeType()
    {
        return StandInNode.int32(fragment ? 11 : 9);
    }

    public IHTMLDOMNode getParentNode()
    {
        return StandInNode.nodeWrapper(null);
    }

    public VariantBool hasChildNodes()
    {
        return StandInNode.vbool(container().childNodeSize() > 0);
    }

    private Node container()
    {
        return fragment ? jsoup.body() : jsoup;
    }

    public IDispatch getChildNodes()
    {
        return StandInNode.dispatch(new StandInNode.ChildList(fragment ? fragmentContainer() : nodeFor(jsoup)));
    }

    public IDispatch getAttributes()
    {
        return StandInNode.dispatch(null);
    }

    public IHTMLDOMNode insertBefore(IHTMLDOMNode newChild, Variant refChild)
    {
        return containerNode().insertBefore(newChild, refChild);
    }

    public IHTMLDOMNode removeChild(IHTMLDOMNode oldChild)
    {
        return containerNode().removeChild(oldChild);
    }

    public IHTMLDOMNode replaceChild(IHTMLDOMNode newChild, IHTMLDOMNode oldChild)
    {
        return containerNode().replaceChild(newChild, oldChild);
    }

    public IHTMLDOMNode appendChild(IHTMLDOMNode newChild)
    {
        return containerNode().appendChild(newChild);
    }

    private StandInNode containerNode()
    {
        if (fragment)
        {
            return nodeFor(jsoup.body());
        }
        throw new ComException(StandInNode.E_INVALIDARG, "the document has its root element already");
    }

    public BStr getNodeName()
    {
        return new BStr(fragment ? "#document-fragment" : "#document");
    }

    public void setNodeValue(Variant v)
    {
    }

    public Variant getNodeValue()
    {
        return toVariant(null);
    }

    public IHTMLDOMNode getFirstChild()
    {
        Node c = container();
        return StandInNode.nodeWrapper(nodeFor(c.childNodeSize() > 0 ? c.childNode(0) : null));
    }

    public IHTMLDOMNode getLastChild()
    {
        Node c = container();
        return StandInNode.nodeWrapper(nodeFor(c.childNodeSize() > 0 ? c.childNode(c.childNodeSize() - 1) : null));
    }

    public IHTMLDOMNode getPreviousSibling()
    {
        return StandInNode.nodeWrapper(null);
    }

    public IHTMLDOMNode getNextSibling()
    {
        return StandInNode.nodeWrapper(null);
    }

    public IDispatch getOwnerDocument()
    {
        return StandInNode.dispatch(null);
    }

    /** The whole page as the browser would save it. */
    public String html()
    {
        return jsoup.outerHtml();
    }

    // ---- script / automation access (document object) ----

    private static final java.util.List<String> METHODS = java.util.Arrays.asList(
            "getElementById", "getElementsByTagName", "getElementsByName", "createElement", "createTextNode",
            "createComment", "createDocumentFragment", "write", "writeln", "open", "close", "attachEvent",
            "detachEvent", "fireEvent", "createEventObject", "elementFromPoint", "focus", "hasFocus", "execCommand",
            "queryCommandValue");

    public boolean isMethod(String name)
    {
        return METHODS.contains(name);
    }

    public Object getMember(String name)
    {
        if (expandos.containsKey(name))
        {
            return expandos.get(name);
        }
        if ("title".equals(name))
        {
            return jsoup.title();
        }
        if ("body".equals(name))
        {
            return nodeFor(jsoup.body());
        }
        if ("documentElement".equals(name))
        {
            return nodeFor(jsoup.children().first());
        }
        if ("all".equals(name))
        {
            return elements("*");
        }
        if ("forms".equals(name))
        {
            return elements("form");
        }
        if ("images".equals(name))
        {
            return elements("img");
        }
        if ("links".equals(name))
        {
            return elements("a[href], area[href]");
        }
        if ("anchors".equals(name))
        {
            return elements("a[name]");
        }
        if ("scripts".equals(name))
        {
            return elements("script");
        }
        if ("cookie".equals(name))
        {
            return cookie();
        }
        if ("URL".equals(name) || "url".equals(name))
        {
            return location;
        }
        if ("location".equals(name))
        {
            return window == null ? location : window.location();
        }
        if ("referrer".equals(name))
        {
            return referrer;
        }
        if ("domain".equals(name))
        {
            return getDomain().getValue();
        }
        if ("lastModified".equals(name))
        {
            return getLastModified().getValue();
        }
        if ("charset".equals(name))
        {
            return charset;
        }
        if ("designMode".equals(name))
        {
            return designMode;
        }
        if ("readyState".equals(name))
        {
            return readyStateName();
        }
        if ("activeElement".equals(name))
        {
            return getActive();
        }
        if ("parentWindow".equals(name) || "defaultView".equals(name))
        {
            return window;
        }
        if ("frames".equals(name))
        {
            return window;
        }
        if ("nodeType".equals(name))
        {
            return Integer.valueOf(9);
        }
        if ("nodeName".equals(name))
        {
            return "#document";
        }
        if ("childNodes".equals(name))
        {
            return new StandInNode.ChildList(nodeFor(jsoup));
        }
        if ("firstChild".equals(name))
        {
            return nodeFor(jsoup.childNodeSize() > 0 ? jsoup.childNode(0) : null);
        }
        if ("compatMode".equals(name))
        {
            return getCompatMode().getValue();
        }
        if (name.startsWith("on"))
        {
            return null;
        }
        // document.formName, document.imageName
        for (Element e : jsoup.select("form[name], img[name], embed[name], object[name], iframe[name]"))
        {
            if (name.equals(e.attr("name")))
            {
                return nodeFor(e);
            }
        }
        return StandInScript.NOT_FOUND;
    }

    public void setMember(String name, Object value)
    {
        if ("title".equals(name))
        {
            setTitle(value == null ? "" : value.toString());
        }
        else if ("cookie".equals(name))
        {
            setCookie(value == null ? null : value.toString());
        }
        else if ("location".equals(name) || "URL".equals(name))
        {
            setUrl(new BStr(String.valueOf(value)));
        }
        else if ("designMode".equals(name))
        {
            setDesignMode(new BStr(String.valueOf(value)));
        }
        else if ("domain".equals(name))
        {
            setDomain(new BStr(String.valueOf(value)));
        }
        else
        {
            expandos.put(name, value);
        }
    }

    public Object invokeMember(String name, Object[] args)
    {
        Object a0 = args.length > 0 ? args[0] : null;
        Object a1 = args.length > 1 ? args[1] : null;
        if ("getElementById".equals(name))
        {
            return byId(a0 == null ? null : a0.toString());
        }
        if ("getElementsByTagName".equals(name))
        {
            return byTag(String.valueOf(a0));
        }
        if ("getElementsByName".equals(name))
        {
            return byName(String.valueOf(a0));
        }
        if ("createElement".equals(name))
        {
            return createElement(String.valueOf(a0));
        }
        if ("createTextNode".equals(name))
        {
            return nodeFor(new TextNode(a0 == null ? "" : a0.toString()));
        }
        if ("createComment".equals(name))
        {
            return nodeFor(new Comment(a0 == null ? "" : a0.toString()));
        }
        if ("createDocumentFragment".equals(name))
        {
            return IUnknownImpl.peerOf(createDocumentFragment());
        }
        if ("write".equals(name) || "writeln".equals(name))
        {
            StringBuilder b = new StringBuilder();
            for (Object a : args)
            {
                b.append(StandInScript.toDisplayString(a));
            }
            if ("writeln".equals(name))
            {
                b.append('\n');
            }
            write(b.toString());
            return null;
        }
        // Script calls to open and close do nothing here and return null. In the browser,
        // document.open clears the document for new output, and document.close ends that output.
        if ("open".equals(name) || "close".equals(name))
        {
            return null;
        }
        if ("attachEvent".equals(name))
        {
            events.attach(this, String.valueOf(a0), a1);
            return Boolean.TRUE;
        }
        if ("detachEvent".equals(name))
        {
            events.detach(this, String.valueOf(a0), a1);
            return null;
        }
        if ("fireEvent".equals(name))
        {
            StandInWindow.EventObj event = new StandInWindow.EventObj(this,
                    a1 instanceof StandInWindow.EventObj ? (StandInWindow.EventObj) a1 : null);
            return Boolean.valueOf(runEvent(Collections.<Object>singletonList(this), false,
                    Events.normalize(String.valueOf(a0)), event, null));
        }
        if ("createEventObject".equals(name))
        {
            return new StandInWindow.EventObj(this, a0 instanceof StandInWindow.EventObj ? (StandInWindow.EventObj) a0 : null);
        }
        if ("elementFromPoint".equals(name))
        {
            return null;
        }
        if ("focus".equals(name))
        {
            focus();
            return null;
        }
        if ("hasFocus".equals(name))
        {
            // This stub always answers true. The browser's hasFocus answers whether the document,
            // or an element in it, has the focus at that moment.
            return Boolean.TRUE;
        }
        throw new ComException(0x80020003, "document has no method " + name);
    }

    // ---- IPersistStreamInit ----

    public void initNew()
    {
        replaceContent(blank());
    }

    public void load(IStream stream)
    {
        // The stream is read to its end and parsed before this method returns. Then contentLoaded
        // runs, all in the calling thread. The browser's IPersistStreamInit.Load loads the page
        // asynchronously, and readyState only reaches "complete" later.
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        while (true)
        {
            PrimitiveArray buffer = new PrimitiveArray(UInt8.class, 4096);
            Pointer.Void ptr = new Pointer.Void();
            new Pointer(buffer).castTo(ptr);
            ULongInt read = new ULongInt();
            stream.read(ptr, new ULongInt(4096), read);
            int n = (int) read.getValue();
            if (n <= 0)
            {
                break;
            }
            bytes.write(buffer.getBytes(), 0, n);
        }
        byte[] data = bytes.toByteArray();
        Document parsed;
        if (data.length >= 2 && (data[0] & 0xFF) == 0xFF && (data[1] & 0xFF) == 0xFE)
        {
            String text = new String(data, 2, data.length - 2, java.nio.charset.StandardCharsets.UTF_16LE);
            int zero = text.indexOf('\0');
            parsed = Jsoup.parse(zero >= 0 ? text.substring(0, zero) : text, location);
            charset = "unicode";
        }
        else
        {
            try
            {
                parsed = Jsoup.parse(new java.io.ByteArrayInputStream(data), null, location);
                charset = parsed.charset().name().toLowerCase(Locale.ENGLISH);
            }
            catch (java.io.IOException e)
            {
                throw new ComException(0x80004005, "cannot read the page: " + e);
            }
        }
        replaceContent(parsed);
        host.contentLoaded(this);
    }

    private void replaceContent(Document parsed)
    {
        if (window != null)
        {
            window.script().dispose();
        }
        jsoup = parsed;
        jsoup.attributes().userData(PEER_KEY, this);
        active = null;
        if (!fragment)
        {
            window = new StandInWindow(this);
        }
        changed();
    }

    public void save(IStream stream, VariantBool clearDirty)
    {
        // The clearDirty argument is ignored because this stub keeps no dirty state. The browser's
        // IPersistStreamInit.Save clears the object's dirty flag when clearDirty is true.
        java.nio.charset.Charset cs;
        try
        {
            cs = "unicode".equals(charset) ? java.nio.charset.StandardCharsets.UTF_16LE
                    : java.nio.charset.Charset.forName(charset);
        }
        catch (RuntimeException e)
        {
            cs = java.nio.charset.StandardCharsets.UTF_8;
        }
        // a Unicode document is saved with its byte order mark (FF FE) before the UTF-16LE text, as MSHTML does
        byte[] data = ("unicode".equals(charset) ? "\uFEFF" + html() : html()).getBytes(cs);
        if (data.length == 0)
        {
            return;
        }
        PrimitiveArray buffer = new PrimitiveArray(UInt8.class, data.length);
        buffer.setBytes(data);
        Pointer.Void ptr = new Pointer.Void();
        new Pointer(buffer).castTo(ptr);
        stream.write(ptr, new ULongInt(data.length), new ULongInt());
    }

    // ---- IViewObject ----

    /** Nothing is rendered: the asked rectangle becomes blank (white). */
    public void draw(DvAspect aspect, DC dc, Rect bounds)
    {
        java.awt.Graphics2D g = dc == null ? null : dc.createGraphics();
        if (g != null)
        {
            g.setColor(java.awt.Color.WHITE);
            g.fillRect(0, 0, Math.max(0, bounds.getWidth()), Math.max(0, bounds.getHeight()));
            g.dispose();
        }
    }

    // ---- IOleCommandTarget ----

    public void queryStatus(GUID group, Int32 count, OleCmd commands, OleCmdText text)
    {
        // Every call throws OLECMDERR_E_NOTSUPPORTED here, so no command's status can be asked.
        // The browser's document answers QueryStatus for the commands it supports.
        throw new ComException(0x80040100, "IOleCommandTarget.queryStatus of the stand-in document");
    }

    public void exec(GUID group, Int32 commandId, OleCmdExecOpt option, Variant in, Variant out)
    {
        // Any command group other than the standard one is refused in this stub. The browser's
        // document also executes commands of its own MSHTML command group.
        if (group != null)
        {
            throw new ComException(0x80040100, "command group " + group);
        }
        if (commandId.getValue() == 19)
        {
            // OLECMDID_ZOOM: the text size 0..4 is kept (nothing is drawn)
            Object value = in == null ? null : in.toJavaObject();
            if (value instanceof Number)
            {
                zoom = ((Number) value).intValue();
            }
            if (out != null)
            {
                out.setValue(Integer.valueOf(zoom));
            }
            return;
        }
        // Of the standard commands, this stub executes only the zoom command, and it throws for
        // all others. The browser's document also carries out standard commands such as printing,
        // copying and selecting all.
        throw new ComException(0x80040100, "command " + commandId.getValue() + " is not supported by the stand-in document");
    }

    public String toString()
    {
        return "[object Document " + location + "]";
    }
}
