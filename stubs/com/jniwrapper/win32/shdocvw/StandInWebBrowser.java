/* Stand-in for the web browser control (Shell.Explorer.2 / WebBrowser, no Windows and no browser engine here):
   a Java browser that loads file:, about: and any http(s): address (HttpURLConnection, so the default
   CookieHandler applies), parses them with jsoup into the stand-in document (mshtml.StandInDocument) and runs their
   scripts with Rhino. It keeps history for back/forward, fires the browser events (DWebBrowserEvents2 sinks get
   direct Java calls; IPropertyNotifySink sinks get onChanged(DISPID_READYSTATE)) in the browser's order, and talks
   to its host through the client site (IDocHostShowUI, INewWindowManager, IOleCommandTarget, ambient properties,
   and IServiceProvider for IAuthenticate on a 401 and IHTMLOMWindowServices on window.moveTo/resizeTo).
   showModalDialog opens its page in a dialog frame window and waits until the host closes it (IHTMLDialog).
   A page loads on a worker thread after the synchronous, cancellable BeforeNavigate2. It draws nothing: where
   pixels are asked for, the answer is a blank image of the asked size. */
package com.jniwrapper.win32.shdocvw;

import com.jniwrapper.Int32;
import com.jniwrapper.LongInt;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Str;
import com.jniwrapper.UInt;
import com.jniwrapper.UInt16;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.OleStr;
import com.jniwrapper.win32.automation.impl.DispatchTarget;
import com.jniwrapper.win32.automation.impl.IDispatchImpl;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.DispID;
import com.jniwrapper.win32.automation.types.DispParams;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.VarType;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.IServiceProvider;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.impl.VirtualMethodTarget;
import com.jniwrapper.win32.com.types.GUID;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.gdi.DC;
import com.jniwrapper.win32.mshtmhst.IAuthenticate;
import com.jniwrapper.win32.mshtmhst.IDocHostShowUI;
import com.jniwrapper.win32.mshtmhst.IDocHostUIHandler;
import com.jniwrapper.win32.mshtmhst.INewWindowManager;
import com.jniwrapper.win32.mshtml.StandInComObject;
import com.jniwrapper.win32.mshtml.StandInDocument;
import com.jniwrapper.win32.mshtml.StandInNode;
import com.jniwrapper.win32.mshtml.StandInScript;
import com.jniwrapper.win32.mshtml.StandInWindow;
import com.jniwrapper.win32.mshtml.types.DocHostUIInfo;
import com.jniwrapper.win32.ole.IOleClientSite;
import com.jniwrapper.win32.ole.IOleCommandTarget;
import com.jniwrapper.win32.ole.IOleControl;
import com.jniwrapper.win32.ole.IOleInPlaceActiveObject;
import com.jniwrapper.win32.ole.IOleObject;
import com.jniwrapper.win32.ole.IPropertyNotifySink;
import com.jniwrapper.win32.ole.IViewObject;
import com.jniwrapper.win32.ole.impl.ConnectionPointSource;
import com.jniwrapper.win32.ole.types.DvAspect;
import com.jniwrapper.win32.ole.types.OleClose;
import com.jniwrapper.win32.ole.types.OleCmd;
import com.jniwrapper.win32.ole.types.OleCmdExecOpt;
import com.jniwrapper.win32.ole.types.OleCmdID;
import com.jniwrapper.win32.ole.types.OleCmdText;
import com.jniwrapper.win32.shdocvw.server.DWebBrowserEvents2Server;
import com.jniwrapper.win32.ui.User32;
import com.jniwrapper.win32.ui.Wnd;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.net.URL;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.CountDownLatch;

public class StandInWebBrowser extends StandInComObject implements IWebBrowser2, IOleObject, IOleInPlaceActiveObject,
        IOleCommandTarget, IOleControl, IViewObject, ConnectionPointSource, DispatchTarget, StandInDocument.Host
{
    static final int E_NOTIMPL = 0x80004001;
    static final int DISPID_READYSTATE = -525;
    static final int READYSTATE_UNINITIALIZED = 0;
    static final int READYSTATE_LOADING = 1;
    static final int READYSTATE_INTERACTIVE = 3;
    static final int READYSTATE_COMPLETE = 4;
    static final int CSC_NAVIGATEFORWARD = 1;
    static final int CSC_NAVIGATEBACK = 2;
    static final String USER_AGENT = "StandInBrowser/1.0";

    private static final List<StandInWebBrowser> REGISTERED = new ArrayList<StandInWebBrowser>();

    /** The advised sinks' Java peers by cookie. */
    private final Map<Integer, Object> sinks = new LinkedHashMap<Integer, Object>();
    private int nextCookie = 1;

    /**
     * Each browser, frames included, keeps a list of its own, while a real browser's back/forward
     * log is shared by the top-level window and its frames; here going back in the top browser
     * never undoes a frame navigation.
     */
    private final List<String> history = new ArrayList<String>();
    private int historyIndex = -1;

    private final Map<Element, StandInWebBrowser> frames = new IdentityHashMap<Element, StandInWebBrowser>();
    private StandInWebBrowser parentBrowser;

    private Object site;
    private volatile StandInDocument document;
    private volatile int readyState = READYSTATE_UNINITIALIZED;
    private volatile boolean busy;
    private volatile int generation;
    private boolean silent;
    private boolean visible;
    private boolean quit;
    private boolean noScripts;
    private String userAgent;
    Wnd window;
    private int left;
    private int top;
    private int width;
    private int height;
    private String lastPrintCommand;

    public StandInWebBrowser()
    {
    }

    /** The browser windows that are registered (RegisterAsBrowser, or browser applications), for ShellWindows. */
    static List<StandInWebBrowser> registered()
    {
        synchronized (REGISTERED)
        {
            return new ArrayList<StandInWebBrowser>(REGISTERED);
        }
    }

    void register(boolean on)
    {
        synchronized (REGISTERED)
        {
            REGISTERED.remove(this);
            if (on)
            {
                REGISTERED.add(this);
            }
        }
    }

    /** The frame browser of a FRAME/IFRAME element when the project asks the element for IWebBrowser2. */
    public static Object browserOf(Object peer)
    {
        if (peer instanceof StandInNode && ((StandInNode) peer).isElement())
        {
            StandInNode node = (StandInNode) peer;
            StandInDocument.Host host = node.getDocument().getHost();
            if (host instanceof StandInWebBrowser)
            {
                StandInWebBrowser frame = ((StandInWebBrowser) host).frameBrowser((Element) node.getJsoupNode());
                if (frame != null)
                {
                    return frame;
                }
            }
        }
        return peer;
    }

    private IDispatch self()
    {
        IDispatchImpl d = new IDispatchImpl();
        d.setPeer(this);
        return d;
    }

    private static Variant bstrVariant(String s)
    {
        Variant v = new Variant();
        v.setValue(new BStr(s == null ? "" : s));
        return v;
    }

    // ==================================================================================================
    // events

    public synchronized int advise(IID iid, Object sinkPeer)
    {
        // The interface id is ignored: sinks of every event interface share one cookie sequence
        // and one map and are told apart by their Java type when events fire, whereas the real
        // control keeps a connection point per interface.
        int cookie = nextCookie++;
        sinks.put(Integer.valueOf(cookie), sinkPeer);
        return cookie;
    }

    public synchronized void unadvise(IID iid, int cookie)
    {
        if (sinks.remove(Integer.valueOf(cookie)) == null)
        {
            throw new ComException(0x80040200, "no connection with cookie " + cookie);
        }
    }

    private synchronized List<Object> sinks()
    {
        return new ArrayList<Object>(sinks.values());
    }

    /** The DWebBrowserEvents2 sinks of this browser and, for a frame, of the browsers that contain it. */
    private List<DWebBrowserEvents2Server> eventSinks()
    {
        List<DWebBrowserEvents2Server> list = new ArrayList<DWebBrowserEvents2Server>();
        for (StandInWebBrowser b = this; b != null; b = b.parentBrowser)
        {
            for (DWebBrowserEvents2Server s : b.ownEventSinks())
            {
                if (!list.contains(s))
                {
                    list.add(s);
                }
            }
        }
        return list;
    }

    private List<DWebBrowserEvents2Server> ownEventSinks()
    {
        List<DWebBrowserEvents2Server> list = new ArrayList<DWebBrowserEvents2Server>();
        for (Object s : sinks())
        {
            if (s instanceof DWebBrowserEvents2Server)
            {
                list.add((DWebBrowserEvents2Server) s);
            }
        }
        return list;
    }

    private void setReadyState(int state)
    {
        readyState = state;
        for (Object s : sinks())
        {
            if (s instanceof IPropertyNotifySink && !(s instanceof DWebBrowserEvents2Server))
            {
                ((IPropertyNotifySink) s).onChanged(new Int32(DISPID_READYSTATE));
            }
        }
    }

    private void fireStatus(String text)
    {
        String statusText = text == null ? "" : text;
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.statusTextChange(new BStr(statusText));
        }
    }

    private void fireCommandState()
    {
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.commandStateChange(new Int32(CSC_NAVIGATEBACK), new VariantBool(historyIndex > 0));
            s.commandStateChange(new Int32(CSC_NAVIGATEFORWARD), new VariantBool(historyIndex < history.size() - 1));
        }
    }

    // ==================================================================================================
    // navigation

    /** A navigation request (navigate2, a link, a form, history). */
    private static final class Request
    {
        String url;
        String target = "";
        byte[] postData;
        String headers = "";
        String referrer;
        int historyMove = -1; // -1 a new entry, else the history index to show
        boolean refresh;
    }

    public void navigate2(Variant url, Variant flags, Variant targetFrameName, Variant postData, Variant headers)
    {
        // The flags argument is ignored; the real control honours its navigation flags, such as
        // opening the page in a new window or keeping it out of the history.
        Object u = url == null ? null : url.toJavaObject();
        if (u == null)
        {
            throw new ComException(0x80070057, "navigate2 without a URL");
        }
        Object t = targetFrameName == null ? null : targetFrameName.toJavaObject();
        Object h = headers == null ? null : headers.toJavaObject();
        navigateFrom(null, normalize(u.toString()), t == null ? null : t.toString(), bytes(postData),
                h == null ? null : h.toString());
    }

    private static byte[] bytes(Variant postData)
    {
        if (postData == null)
        {
            return null;
        }
        long vt = postData.getVt().getValue();
        if ((vt & VarType.VT_ARRAY) == 0)
        {
            Object j = postData.toJavaObject();
            return j == null ? null : j.toString().getBytes(java.nio.charset.StandardCharsets.ISO_8859_1);
        }
        SafeArray array = postData.getSafeArray();
        return array == null ? null : array.getBytes();
    }

    /** A path or a URL without scheme the way the browser completes it. */
    private String normalize(String url)
    {
        String u = url.trim();
        if (u.length() == 0)
        {
            return "about:blank";
        }
        if (u.length() > 2 && u.charAt(1) == ':' && Character.isLetter(u.charAt(0)) || u.startsWith("/")
                || u.startsWith("\\\\"))
        {
            return new File(u).toURI().toString();
        }
        try
        {
            URI uri = new URI(u.replace(" ", "%20"));
            if (uri.getScheme() == null)
            {
                if (document != null && !document.getLocation().startsWith("about:"))
                {
                    String resolved = document.resolve(u);
                    if (resolved != null)
                    {
                        return resolved;
                    }
                }
                return "http://" + u;
            }
        }
        catch (Exception e)
        {
            // kept as given
        }
        return u;
    }

    private void navigate(Request r)
    {
        if (quit)
        {
            throw new ComException(0x80004005, "the browser has quit");
        }
        String targetName = r.target;
        StandInWebBrowser frame = targetName.length() == 0 || "_self".equalsIgnoreCase(targetName) ? null
                : findFrame(targetName);
        if ("_blank".equalsIgnoreCase(targetName) || targetName.length() > 0 && !"_self".equalsIgnoreCase(targetName)
                && !"_top".equalsIgnoreCase(targetName) && !"_parent".equalsIgnoreCase(targetName)
                && frame == null)
        {
            openNewWindow(r.url, targetName, r.postData, r.headers, document);
            return;
        }
        if ("_top".equalsIgnoreCase(targetName) && parentBrowser != null)
        {
            StandInWebBrowser top = this;
            while (top.parentBrowser != null)
            {
                top = top.parentBrowser;
            }
            r.target = "";
            top.navigate(r);
            return;
        }
        if ("_parent".equalsIgnoreCase(targetName) && parentBrowser != null)
        {
            r.target = "";
            parentBrowser.navigate(r);
            return;
        }
        if (frame != null)
        {
            r.target = "";
            frame.navigate(r);
            return;
        }
        if (beforeNavigate(r))
        {
            startLoad(r, "stand-in browser: ");
        }
    }

    /** Loads the request on a worker thread as the newest navigation. */
    private void startLoad(final Request r, String threadName)
    {
        final int gen;
        synchronized (this)
        {
            gen = ++generation;
        }
        busy = true;
        // The load's events, from DownloadBegin to DocumentComplete, fire on this daemon thread;
        // the real control, an apartment-threaded object, fires them on the thread that owns it.
        // Sinks that touch thread-bound UI therefore cannot assume they run on the caller's
        // thread.
        Thread loader = new Thread(threadName + r.url)
        {
            public void run()
            {
                load(r, gen);
            }
        };
        loader.setDaemon(true);
        loader.start();
    }

    /** BeforeNavigate2 to every sink; false when one of them cancels. */
    private boolean beforeNavigate(Request r)
    {
        for (DWebBrowserEvents2Server s : eventSinks())
        {
            Variant post = new Variant();
            Variant postArray = new Variant();
            if (r.postData != null)
            {
                postArray.setValue(new SafeArray(r.postData));
            }
            post.setValue(new com.jniwrapper.Pointer(postArray), VarType.VT_BYREF | VarType.VT_VARIANT);
            Variant flags = new Variant();
            flags.setValue(Integer.valueOf(0));
            VariantBool cancel = new VariantBool(false);
            s.beforeNavigate2(self(), bstrVariant(r.url), flags, bstrVariant(r.target), post,
                    bstrVariant(r.headers), cancel);
            if (cancel.getBooleanValue())
            {
                return false;
            }
        }
        return true;
    }

    /** Loads the page and fires the events of a load; drops out when a newer navigation started. */
    private void load(Request r, int gen)
    {
        if (gen != generation)
        {
            return; // stopped or replaced before the load began
        }
        setReadyState(READYSTATE_LOADING);
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.downloadBegin();
        }
        fireStatus("Opening page " + r.url + "...");
        Page page;
        try
        {
            page = fetch(r);
        }
        catch (IOException e)
        {
            page = null;
            int status = e instanceof HttpError ? ((HttpError) e).status : 0x800C0005;
            boolean cancel = navigateError(r.url, r.target, status);
            if (cancel || gen != generation)
            {
                finishAborted(gen);
                return;
            }
            // Where the real browser would show its own error page, this stub shows an empty page
            // whose title is the failed address.
            page = blankPage(r.url);
            page.document.title(r.url);
        }
        if (gen != generation)
        {
            return;
        }
        StandInDocument previous = document;
        if (previous != null)
        {
            previous.fireWindowEvent("onunload", new StandInWindow.EventObj(previous, null), null);
            previous.getWindow().script().dispose();
        }
        StandInDocument doc = new StandInDocument(this, page.document, page.url, r.referrer, page.lastModified,
                page.charset);
        synchronized (this)
        {
            frames.clear();
            document = doc;
            if (r.historyMove >= 0)
            {
                historyIndex = r.historyMove;
            }
            else if (!r.refresh)
            {
                while (history.size() > historyIndex + 1)
                {
                    history.remove(history.size() - 1);
                }
                history.add(page.url);
                historyIndex = history.size() - 1;
            }
        }
        StandInUrlHistory.visited(page.url, doc.getJsoup().title());
        askHostInfo();
        setReadyState(READYSTATE_INTERACTIVE);
        for (DWebBrowserEvents2Server s : eventSinks())
        {
            s.navigateComplete2(self(), bstrVariant(page.url));
        }
        completeDocument(doc, gen);
    }

    /** Scripts, frames and the events from the title to DocumentComplete for a document that now has content. */
    private void completeDocument(StandInDocument doc, int gen)
    {
        loadFrames(doc);
        runScripts(doc);
        if (gen != generation)
        {
            return;
        }
        fireCommandState();
        String title = doc.getJsoup().title();
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.titleChange(new BStr(title.length() > 0 ? title : doc.getLocation()));
        }
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            // Only these two ProgressChange events fire: 100 of 100, then -1. The real control
            // reports progress while the download runs, so a progress display here jumps straight
            // to the end.
            s.progressChange(new Int32(100), new Int32(100));
        }
        fireStatus("Done");
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.downloadComplete();
        }
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.progressChange(new Int32(-1), new Int32(100));
        }
        busy = false;
        setReadyState(READYSTATE_COMPLETE);
        doc.fireWindowEvent("onload", new StandInWindow.EventObj(doc, null), null);
        for (DWebBrowserEvents2Server s : eventSinks())
        {
            s.documentComplete(self(), bstrVariant(doc.getLocation()));
        }
    }

    private void finishAborted(int gen)
    {
        if (gen == generation)
        {
            endDownload();
        }
    }

    /** Ends a download that did not complete: DownloadComplete, and the ready state of the document shown. */
    private void endDownload()
    {
        busy = false;
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.downloadComplete();
        }
        setReadyState(document == null ? READYSTATE_UNINITIALIZED : READYSTATE_COMPLETE);
    }

    private boolean navigateError(String url, String target, int status)
    {
        VariantBool cancel = new VariantBool(false);
        for (DWebBrowserEvents2Server s : eventSinks())
        {
            Variant code = new Variant();
            code.setValue(Integer.valueOf(status));
            s.navigateError(self(), bstrVariant(url), bstrVariant(target), code, cancel);
        }
        return cancel.getBooleanValue();
    }

    /** IDocHostUIHandler.getHostInfo, asked when a document is set up; also reads the ambient download flags. */
    private void askHostInfo()
    {
        if (site instanceof IDocHostUIHandler)
        {
            ((IDocHostUIHandler) site).getHostInfo(new DocHostUIInfo());
        }
        readAmbientProperties();
    }

    private void readAmbientProperties()
    {
        if (site instanceof IDispatch)
        {
            Object flags = ambient(-5512);
            // Only the bit that stops scripts is read from the download flags; the other bits,
            // which the real control obeys (no images, no frames, no ActiveX controls, silent
            // mode), have no effect here.
            noScripts = flags instanceof Number && (((Number) flags).intValue() & 0x80) != 0;
            Object agent = ambient(-5513);
            userAgent = agent instanceof String ? (String) agent : null;
        }
    }

    private Object ambient(int dispId)
    {
        try
        {
            Variant result = new Variant();
            ((IDispatch) site).invoke(new DispID(dispId), null, null, new UInt16(2), new DispParams(), result, null,
                    new UInt());
            return result.toJavaObject();
        }
        catch (RuntimeException e)
        {
            return null;
        }
    }

    private void runScripts(StandInDocument doc)
    {
        if (noScripts)
        {
            return;
        }
        // Scripts run one after another only after the whole page is parsed and its frames are
        // loaded. A real browser runs each script when the parser reaches it, so code that expects
        // later elements or frames to be absent behaves differently here.
        doc.getWindow().script().setLoading(true);
        try
        {
            for (Element script : new ArrayList<Element>(doc.getJsoup().getElementsByTag("script")))
            {
                String type = script.attr("type").toLowerCase(Locale.ENGLISH);
                String language = script.attr("language");
                // VBScript and other languages that the real engine runs are skipped here.
                if (type.length() > 0 && !type.contains("javascript") && !type.contains("jscript")
                        || language.length() > 0 && !language.toLowerCase(Locale.ENGLISH).startsWith("javascript")
                        && !language.equalsIgnoreCase("jscript"))
                {
                    continue;
                }
                String code = script.data();
                String source = doc.getLocation();
                if (script.hasAttr("src"))
                {
                    String src = doc.resolve(script.attr("src"));
                    try
                    {
                        Request r = new Request();
                        r.url = src;
                        Page p = fetchRaw(r);
                        code = new String(p.bytes, p.charset == null ? "utf-8" : p.charset);
                        source = src;
                    }
                    catch (IOException e)
                    {
                        continue;
                    }
                }
                try
                {
                    doc.getWindow().script().evaluate(code, "javascript");
                }
                catch (ComException e)
                {
                    // reported to the page's error handlers and the host
                }
            }
        }
        finally
        {
            doc.getWindow().script().setLoading(false);
        }
    }

    private void loadFrames(StandInDocument doc)
    {
        for (Element e : doc.getJsoup().select("frame[src], iframe[src]"))
        {
            StandInWebBrowser frame = newFrame(e);
            String src = doc.resolve(e.attr("src"));
            Request r = new Request();
            r.url = src == null ? "about:blank" : src;
            r.referrer = doc.getLocation();
            if (frame.beforeNavigate(r))
            {
                int gen = ++frame.generation;
                frame.busy = true;
                frame.load(r, gen);
            }
        }
        for (Element e : doc.getJsoup().select("iframe:not([src])"))
        {
            StandInWebBrowser frame = newFrame(e);
            Request r = new Request();
            r.url = "about:blank";
            frame.load(r, ++frame.generation);
        }
    }

    /** A new child browser for the FRAME/IFRAME element. */
    private StandInWebBrowser newFrame(Element e)
    {
        StandInWebBrowser frame = new StandInWebBrowser();
        frame.parentBrowser = this;
        synchronized (this)
        {
            frames.put(e, frame);
        }
        return frame;
    }

    synchronized StandInWebBrowser frameBrowser(Element e)
    {
        return frames.get(e);
    }

    /**
     * A name is looked up only among this browser's frames and their frames. A real browser also
     * matches the names of its own and other windows, so here an unmatched name opens a new
     * window.
     */
    private StandInWebBrowser findFrame(String name)
    {
        List<Map.Entry<Element, StandInWebBrowser>> entries;
        synchronized (this)
        {
            entries = new ArrayList<Map.Entry<Element, StandInWebBrowser>>(frames.entrySet());
        }
        for (Map.Entry<Element, StandInWebBrowser> e : entries)
        {
            if (name.equals(e.getKey().attr("name")) || name.equals(e.getKey().id()))
            {
                return e.getValue();
            }
            StandInWebBrowser inner = e.getValue().findFrame(name);
            if (inner != null)
            {
                return inner;
            }
        }
        return null;
    }

    // ---- loading ----

    /** A loaded page. */
    private static final class Page
    {
        String url;
        byte[] bytes;
        String charset;
        Document document;
        Date lastModified;
    }

    private static final class HttpError extends IOException
    {
        final int status;

        HttpError(int status, String message)
        {
            super(message);
            this.status = status;
        }
    }

    private Page fetch(Request r) throws IOException
    {
        if (r.url.toLowerCase(Locale.ENGLISH).startsWith("about:"))
        {
            return blankPage(r.url);
        }
        // A javascript: address is not run here: it ends as a failed navigation, with
        // NavigateError followed by an empty page, while the real browser runs it in the current
        // page.
        if (r.url.toLowerCase(Locale.ENGLISH).startsWith("javascript:"))
        {
            throw new IOException("javascript: URLs run in the page, they are not loaded");
        }
        Page p = fetchRaw(r);
        p.document = Jsoup.parse(new ByteArrayInputStream(p.bytes), p.charset, p.url);
        p.charset = p.document.charset().name();
        return p;
    }

    /** An empty page at the address (about: pages, and the page shown for a failed load). */
    private static Page blankPage(String url)
    {
        Page p = new Page();
        p.url = url;
        p.document = StandInDocument.blank();
        return p;
    }

    private Page fetchRaw(Request r) throws IOException
    {
        Page p = new Page();
        URL url = new URL(r.url);
        if ("file".equals(url.getProtocol()))
        {
            File file;
            try
            {
                file = new File(url.toURI());
            }
            catch (Exception e)
            {
                file = new File(url.getPath());
            }
            if (!file.isFile())
            {
                throw new HttpError(404, "no file " + file);
            }
            p.url = file.toURI().toString().replaceFirst("^file:/(?!/)", "file:///");
            try (InputStream in = new FileInputStream(file))
            {
                p.bytes = in.readAllBytes();
            }
            p.lastModified = new Date(file.lastModified());
            return p;
        }
        if (!"http".equals(url.getProtocol()) && !"https".equals(url.getProtocol()))
        {
            throw new IOException("the stand-in browser does not load " + url.getProtocol() + ": URLs");
        }
        HttpURLConnection http = (HttpURLConnection) url.openConnection();
        // HttpURLConnection follows redirects only within one protocol, so an http-to-https
        // redirect ends here as a 3xx response shown as the page, which a real browser would
        // follow.
        http.setInstanceFollowRedirects(true);
        http.setRequestProperty("User-Agent", getUserAgent());
        http.setRequestProperty("Accept", "*/*");
        if (r.referrer != null && r.referrer.startsWith("http"))
        {
            http.setRequestProperty("Referer", r.referrer);
        }
        for (String line : r.headers == null ? new String[0] : r.headers.split("\r?\n"))
        {
            int colon = line.indexOf(':');
            if (colon > 0)
            {
                http.setRequestProperty(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
        if (r.postData != null)
        {
            http.setRequestMethod("POST");
            http.setDoOutput(true);
            if (http.getRequestProperty("Content-Type") == null)
            {
                http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            }
            OutputStream out = http.getOutputStream();
            out.write(r.postData);
            out.close();
        }
        int status = http.getResponseCode();
        // Only a Basic challenge is answered. Digest, NTLM or Negotiate challenges, which the real
        // browser can answer, end as a failed navigation.
        if (status == 401 && String.valueOf(http.getHeaderField("WWW-Authenticate")).startsWith("Basic")
                && !r.headers.contains("Authorization:") && authenticate(r))
        {
            return fetchRaw(r);
        }
        if (status >= 400)
        {
            try (InputStream err = http.getErrorStream())
            {
                if (err != null)
                {
                    err.readAllBytes();
                }
            }
            // The server's error body is read and dropped, so NavigateError and then an empty page
            // follow, where the real browser can show the server's own error page.
            throw new HttpError(status, "HTTP " + status + " for " + r.url);
        }
        p.url = http.getURL().toString();
        try (InputStream in = http.getInputStream())
        {
            p.bytes = in.readAllBytes();
        }
        String type = http.getContentType();
        if (type != null)
        {
            for (String part : type.split(";"))
            {
                String t = part.trim();
                if (t.toLowerCase(Locale.ENGLISH).startsWith("charset="))
                {
                    p.charset = t.substring("charset=".length()).replace("\"", "").trim();
                }
            }
        }
        long modified = http.getLastModified();
        p.lastModified = modified > 0 ? new Date(modified) : new Date();
        return p;
    }

    // ---- new windows ----

    /** NewWindow2/NewWindow3, after the host's INewWindowManager agreed; then the new window navigates. */
    private StandInWebBrowser openNewWindow(String url, String name, byte[] postData, String headers,
                                           StandInDocument source)
    {
        if (!newWindowAllowed(url, name, source, 0))
        {
            return null;
        }
        IDispatchImpl ppDisp = new IDispatchImpl();
        VariantBool cancel = new VariantBool(false);
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.newWindow3(ppDisp, cancel, new UInt32(0), new BStr(source == null ? "" : source.getLocation()),
                    new BStr(url));
            if (cancel.getBooleanValue())
            {
                return null;
            }
        }
        if (ppDisp.isNull())
        {
            for (DWebBrowserEvents2Server s : ownEventSinks())
            {
                s.newWindow2(ppDisp, cancel);
                if (cancel.getBooleanValue())
                {
                    return null;
                }
            }
        }
        StandInWebBrowser target;
        Object peer = ppDisp.getPeer();
        if (peer instanceof StandInWebBrowser)
        {
            target = (StandInWebBrowser) peer;
        }
        else
        {
            // nobody supplied a browser: the browser application opens a window of its own
            StandInInternetExplorer application = new StandInInternetExplorer();
            application.setVisible(VariantBool.TRUE);
            target = application;
        }
        target.navigateFrom(source, url, null, postData, headers);
        return target;
    }

    // ---- HTML dialogs and the host's services (client site's IServiceProvider) ----

    private static final int NWMF_HTMLDIALOG = 0x20;

    /** The host's INewWindowManager (when the client site offers one) decides; flags are NWMF_* values. */
    private boolean newWindowAllowed(String url, String name, StandInDocument source, int flags)
    {
        if (site instanceof INewWindowManager)
        {
            try
            {
                ((INewWindowManager) site).evaluateNewWindow(new WideString(url), new WideString(name == null ? "" : name),
                        new WideString(source == null ? "" : source.getLocation()), new WideString(""), new Int32(0),
                        new UInt32(flags), new UInt32(0));
            }
            catch (ComException e)
            {
                return false;
            }
        }
        return true;
    }

    /**
     * After the host's INewWindowManager agreed to an HTML dialog, the page opens in a dialog frame window once it
     * has loaded; the call waits until the dialog is closed (IHTMLDialog.close) and answers its returnValue.
     */
    public Object showModalDialog(StandInDocument source, String url, Object arguments)
    {
        if (!newWindowAllowed(url, "", source, NWMF_HTMLDIALOG))
        {
            return null;
        }
        StandInWebBrowser browser = new StandInWebBrowser();
        Request r = new Request();
        r.url = url;
        r.referrer = source.getLocation();
        Page page;
        try
        {
            page = browser.fetch(r);
        }
        catch (IOException e)
        {
            throw new ComException(0x800C0005, e.getMessage());
        }
        StandInDocument doc = new StandInDocument(browser, page.document, page.url, r.referrer, page.lastModified,
                page.charset);
        browser.document = doc;
        doc.getWindow().setMember("dialogArguments", arguments);
        browser.completeDocument(doc, browser.generation);
        Dialog dialog = new Dialog(doc.getWindow());
        try
        {
            dialog.closed.await();
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        return doc.getWindow().getMember("returnValue");
    }

    /** The client site's service for the interface id (IServiceProvider.QueryService), or null. */
    public Object service(String iid)
    {
        if (!(site instanceof IServiceProvider))
        {
            return null;
        }
        IUnknownImpl out = new IUnknownImpl();
        try
        {
            ((IServiceProvider) site).queryService(IID.create(iid), IID.create(iid), out);
        }
        catch (ComException e)
        {
            return null;
        }
        return out.getPeer();
    }

    /** A 401 with a Basic challenge: the host's IAuthenticate gives the user name and password to send. */
    private boolean authenticate(Request r)
    {
        Object host = service(IAuthenticate.INTERFACE_IDENTIFIER);
        Pointer user = new Pointer(null, true);
        Pointer password = new Pointer(null, true);
        if (host instanceof IAuthenticate)
        {
            ((IAuthenticate) host).authenticate(new Wnd(), user, password);
        }
        if (user.isNull() || password.isNull())
        {
            return false;
        }
        String pair = user.getReferencedObject() + ":" + password.getReferencedObject();
        r.headers += "\r\nAuthorization: Basic "
                + Base64.getEncoder().encodeToString(pair.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        return true;
    }

    /**
     * An open HTML dialog: its frame window and document window, the IHTMLDialog its script window answers
     * (the vtable slots of the project's IHTMLDialogImpl) and the document window's answer to WM_HTML_GETOBJECT.
     */
    private static final class Dialog implements VirtualMethodTarget, Wnd.WindowProcedure
    {
        final StandInWindow window;
        final Wnd frame;
        final CountDownLatch closed = new CountDownLatch(1);
        final long getObjectMessage;

        Dialog(StandInWindow window)
        {
            this.window = window;
            UInt32 getObject = new UInt32();
            User32.getInstance().getFunction("RegisterWindowMessage").invoke(getObject, new Str("WM_HTML_GETOBJECT"));
            getObjectMessage = getObject.getValue();
            window.setDialog(this);
            frame = Wnd.createWindow("Internet Explorer_TridentDlgFrame", "", null, null);
            Wnd.createWindow("Internet Explorer_Server", "", frame, this);
        }

        public void invokeVirtualMethod(int slot, Parameter[] params)
        {
            switch (slot)
            {
                case 17: // put_returnValue
                    window.setMember("returnValue", ((Variant) params[0]).toJavaObject());
                    return;
                case 18: // get_returnValue
                {
                    Object v = window.getMember("returnValue");
                    Variant out = (Variant) ((Pointer) params[0]).getReferencedObject();
                    out.setValue(v == StandInScript.NOT_FOUND ? null : v);
                    return;
                }
                case 19: // close
                    destroyWindows(frame);
                    closed.countDown();
                    return;
                default:
                    throw new ComException(E_NOTIMPL, "IHTMLDialog vtable slot " + slot + " of the stand-in dialog");
            }
        }

        public long windowProc(long message, long wParam, long lParam)
        {
            if (message != getObjectMessage)
            {
                return 0;
            }
            IUnknownImpl document = new IUnknownImpl();
            document.setPeer(window.getStandInDocument());
            Pointer.Void result = new Pointer.Void();
            document.asVoidPointer(result);
            return result.getValue();
        }
    }

    // ==================================================================================================
    // StandInDocument.Host

    public void navigateFrom(StandInDocument source, String url, String target, byte[] postData, String headers)
    {
        Request r = new Request();
        r.url = url;
        r.target = target == null ? "" : target;
        r.postData = postData;
        r.headers = headers == null ? "" : headers;
        r.referrer = source == null ? null : source.getLocation();
        navigate(r);
    }

    public StandInWindow openWindow(StandInDocument source, String url, String name, String features, boolean replace)
    {
        if (name != null && name.length() > 0 && !"_blank".equalsIgnoreCase(name))
        {
            StandInWebBrowser frame = findFrame(name);
            if (frame != null)
            {
                frame.navigateFrom(source, url, null, null, null);
                return frame.document == null ? null : frame.document.getWindow();
            }
        }
        StandInWebBrowser opened = openNewWindow(url, name, null, null, source);
        if (opened == null)
        {
            return null;
        }
        StandInDocument d = opened.document;
        return d == null ? null : d.getWindow();
    }

    public void closeWindow(StandInDocument source)
    {
        VariantBool cancel = new VariantBool(false);
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.windowClosing(new VariantBool(parentBrowser != null), cancel);
        }
    }

    public int showMessage(String text, String caption, int type)
    {
        Object host = site;
        for (StandInWebBrowser b = parentBrowser; b != null && host == null; b = b.parentBrowser)
        {
            host = b.site;
        }
        if (host instanceof IDocHostShowUI)
        {
            Int32 result = new Int32(1);
            ((IDocHostShowUI) host).showMessage(hostWindow(), new OleStr(text), new OleStr(caption),
                    new UInt32(type), new OleStr(""), new UInt32(0), result);
            return (int) result.getValue();
        }
        // without a host to show it, the message is answered with OK
        return 1;
    }

    public boolean scriptError(StandInDocument source, String message, int line, int character, String url)
    {
        if (site instanceof IOleCommandTarget)
        {
            // The real control sends the script error command in the CGID_DocHostCommandHandler
            // group; this stub passes a null group, so a host that checks the group does not
            // recognise it.
            Variant in = new Variant();
            IUnknownImpl doc = new IUnknownImpl();
            doc.setPeer(source);
            in.setValue(doc);
            Variant out = new Variant();
            try
            {
                ((IOleCommandTarget) site).exec(null, new Int32(40), new OleCmdExecOpt(0), in, out);
                Object answer = out.toJavaObject();
                return answer == null || Boolean.TRUE.equals(answer);
            }
            catch (ComException e)
            {
                return true;
            }
        }
        return true;
    }

    public void statusChanged(String text)
    {
        fireStatus(text);
    }

    public void titleChanged(StandInDocument source)
    {
        if (source != document)
        {
            return;
        }
        String title = source.getJsoup().title();
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.titleChange(new BStr(title));
        }
    }

    public String getUserAgent()
    {
        // Without an ambient user agent, requests carry the stub's own name, not the
        // Mozilla-compatible string the real control sends, so servers that sniff the agent may
        // answer differently.
        return userAgent != null ? userAgent : USER_AGENT;
    }

    public StandInWindow frameWindow(StandInDocument source, StandInNode frameElement)
    {
        StandInWebBrowser frame = frameBrowser((Element) frameElement.getJsoupNode());
        return frame == null || frame.document == null ? null : frame.document.getWindow();
    }

    public StandInWindow parentWindow(StandInDocument source)
    {
        return parentBrowser == null || parentBrowser.document == null ? null : parentBrowser.document.getWindow();
    }

    public void contentLoaded(StandInDocument source)
    {
        if (source != document)
        {
            return;
        }
        setReadyState(READYSTATE_INTERACTIVE);
        completeDocument(source, generation);
    }

    private Wnd hostWindow()
    {
        return window != null ? window : new Wnd(0);
    }

    // ==================================================================================================
    // IWebBrowser2

    private void historyMove(int index)
    {
        String url;
        synchronized (this)
        {
            if (index < 0 || index >= history.size())
            {
                throw new ComException(0x80004005, "no history entry " + index);
            }
            url = history.get(index);
        }
        Request r = new Request();
        r.url = url;
        r.historyMove = index;
        navigate(r);
    }

    public void goBack()
    {
        historyMove(historyIndex - 1);
    }

    public void goForward()
    {
        historyMove(historyIndex + 1);
    }

    public void goHome()
    {
        // the stand-in has no start page setting: home is about:blank
        navigateFrom(null, "about:blank", null, null, null);
    }

    public void refresh()
    {
        StandInDocument d = document;
        if (d == null)
        {
            return;
        }
        Request r = new Request();
        r.url = d.getLocation();
        r.refresh = true;
        // a refresh fires no BeforeNavigate2
        startLoad(r, "stand-in browser refresh: ");
    }

    public void stop()
    {
        synchronized (this)
        {
            generation++;
        }
        if (busy)
        {
            endDownload();
        }
        StandInDocument d = document;
        if (d != null)
        {
            d.getWindow().script().dispose();
        }
    }

    public IDispatch getApplication()
    {
        return self();
    }

    public IDispatch getDocument()
    {
        IDispatchImpl d = new IDispatchImpl();
        d.setPeer(document);
        return d;
    }

    public Int32 getLeft()
    {
        return new Int32(left);
    }

    public Int32 getTop()
    {
        return new Int32(top);
    }

    public Int32 getWidth()
    {
        return new Int32(width);
    }

    public Int32 getHeight()
    {
        return new Int32(height);
    }

    public BStr getLocationName()
    {
        StandInDocument d = document;
        if (d == null)
        {
            return new BStr("");
        }
        String title = d.getJsoup().title();
        return new BStr(title.length() > 0 ? title : d.getLocation());
    }

    public BStr getLocationURL()
    {
        StandInDocument d = document;
        return new BStr(d == null ? "" : d.getLocation());
    }

    public VariantBool getBusy()
    {
        return new VariantBool(busy);
    }

    public BStr getType()
    {
        if (document == null)
        {
            throw new ComException(0x80004005, "no document is loaded");
        }
        return new BStr("HTML Document");
    }

    /**
     * The real WebBrowser control ignores Quit and reports success; here it throws E_NOTIMPL, and
     * only StandInInternetExplorer overrides it.
     */
    public void quit()
    {
        throw new ComException(E_NOTIMPL, "IWebBrowser2.Quit of the WebBrowser control (only the application quits)");
    }

    public Int32 getHWND()
    {
        return new Int32(window == null ? 0 : window.getValue());
    }

    public void setVisible(VariantBool v)
    {
        visible = v.getBooleanValue();
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.onVisible(new VariantBool(visible));
        }
    }

    public VariantBool getVisible()
    {
        return new VariantBool(visible);
    }

    public void execWB(OleCmdID cmdID, OleCmdExecOpt option, Variant in, Variant out)
    {
        exec(null, new Int32(cmdID.getValue()), option, in, out);
    }

    public Int32 getReadyState()
    {
        return new Int32(readyState);
    }

    public void setSilent(VariantBool v)
    {
        // Silent is only stored and read back. In the real control it suppresses dialog boxes, but
        // here nothing reads it: messages and script errors still go to the host.
        silent = v.getBooleanValue();
    }

    public VariantBool getSilent()
    {
        return new VariantBool(silent);
    }

    public void setRegisterAsBrowser(VariantBool v)
    {
        // The real property also makes the control a target that other browsers can find by window
        // name; here it only adds this browser to, or removes it from, the ShellWindows list.
        register(v.getBooleanValue());
    }

    // ==================================================================================================
    // OLE

    public void setClientSite(IOleClientSite clientSite)
    {
        site = clientSite == null ? null : IUnknownImpl.peerOf(clientSite);
        if (site != null)
        {
            readAmbientProperties();
        }
    }

    public void close(OleClose saveOption)
    {
        stop();
        if (window != null)
        {
            destroyWindows(window);
            window = null;
        }
    }

    private static void destroyWindows(Wnd w)
    {
        Wnd child = w.getWindow(5);
        if (!child.isNull())
        {
            destroyWindows(child);
        }
        w.destroy();
    }

    /** Shows the control in the host window: the browser's window, its document view and its renderer window. */
    public void doVerb(LongInt verb, Msg msg, IOleClientSite activeSite, LongInt lindex, Wnd parent, Rect posRect)
    {
        if (activeSite != null && site == null)
        {
            site = IUnknownImpl.peerOf(activeSite);
        }
        if (window == null)
        {
            window = Wnd.createWindow("Shell Embedding", "", parent, null);
            Wnd view = Wnd.createWindow("Shell DocObject View", "", window, null);
            Wnd.createWindow("Internet Explorer_Server", "", view, null);
        }
        if (posRect != null)
        {
            left = posRect.getLeft();
            top = posRect.getTop();
            width = posRect.getWidth();
            height = posRect.getHeight();
        }
    }

    public void update()
    {
    }

    public Int32 getWindow()
    {
        return new Int32(window == null ? 0 : window.getValue());
    }

    public void contextSensitiveHelp(VariantBool enterMode)
    {
        throw new ComException(E_NOTIMPL, "IOleWindow.ContextSensitiveHelp");
    }

    public void onFrameWindowActivate(VariantBool activate)
    {
    }

    public void onDocWindowActivate(VariantBool activate)
    {
    }

    public void onAmbientPropertyChange(DispID dispID)
    {
        readAmbientProperties();
    }

    public void queryStatus(GUID group, Int32 count, OleCmd commands, OleCmdText text)
    {
        // The real control answers QueryStatus with each command's enabled state; here every call
        // fails, so a host cannot ask whether printing or stopping is available.
        throw new ComException(E_NOTIMPL, "IOleCommandTarget.QueryStatus of the stand-in browser");
    }

    /**
     * OLECMDID_ONUNLOAD (37) asks the page's onbeforeunload handlers; print, preview and page setup have no
     * printer here and are only recorded; the zoom goes to the document.
     */
    public void exec(GUID group, Int32 commandId, OleCmdExecOpt option, Variant in, Variant out)
    {
        int id = (int) commandId.getValue();
        StandInDocument d = document;
        switch (id)
        {
            case 37:
            {
                boolean allowed = true;
                if (d != null)
                {
                    StandInWindow.EventObj event = new StandInWindow.EventObj(d, null);
                    d.fireWindowEvent("onbeforeunload", event, null);
                    Object message = event.getReturnValue().toJavaObject();
                    if (message != null && !Boolean.TRUE.equals(message))
                    {
                        allowed = showMessage("Leave this page?\n\n" + message, "Page", 0x21) == 1;
                    }
                }
                if (out != null)
                {
                    out.setValue(Boolean.valueOf(allowed), VarType.VT_BOOL);
                }
                return;
            }
            case 6:
            case 7:
            case 8:
                lastPrintCommand = id == 6 ? "print" : id == 7 ? "print preview" : "page setup";
                return;
            case 19:
                if (d == null)
                {
                    throw new ComException(0x80040100, "no document to zoom");
                }
                d.exec(null, commandId, option, in, out);
                return;
            case 23:
                // OLECMDID_STOP
                stop();
                return;
            default:
                break;
        }
        // Other standard commands that the real control carries out, such as Save As, Copy, Select
        // All or Refresh, are refused here.
        throw new ComException(0x80040100, "command " + id + " is not supported by the stand-in browser");
    }

    /** The print command last given (print, print preview, page setup), or null; nothing is printed. */
    public String getLastPrintCommand()
    {
        return lastPrintCommand;
    }

    /** Nothing is rendered: the asked rectangle becomes blank (white). */
    public void draw(DvAspect aspect, DC dc, Rect bounds)
    {
        StandInDocument d = document;
        if (d != null)
        {
            d.draw(aspect, dc, bounds);
        }
    }

    // ==================================================================================================
    // late-bound access (Automation)

    public Object getMember(String name)
    {
        if ("LocationURL".equalsIgnoreCase(name))
        {
            return getLocationURL().getValue();
        }
        if ("LocationName".equalsIgnoreCase(name))
        {
            return getLocationName().getValue();
        }
        if ("Document".equalsIgnoreCase(name))
        {
            return document;
        }
        if ("ReadyState".equalsIgnoreCase(name))
        {
            return Integer.valueOf(readyState);
        }
        if ("Busy".equalsIgnoreCase(name))
        {
            return Boolean.valueOf(busy);
        }
        if ("Visible".equalsIgnoreCase(name))
        {
            return Boolean.valueOf(visible);
        }
        if ("Silent".equalsIgnoreCase(name))
        {
            return Boolean.valueOf(silent);
        }
        if ("Application".equalsIgnoreCase(name))
        {
            return this;
        }
        if ("HWND".equalsIgnoreCase(name))
        {
            return Long.valueOf(window == null ? 0 : window.getValue());
        }
        // Only these properties are readable late-bound; others of the real interface, such as
        // StatusText, Offline or FullName, fail.
        throw new ComException(0x80020003, "IWebBrowser2 has no property " + name + " in the stand-in");
    }

    public void setMember(String name, Object value)
    {
        if ("Visible".equalsIgnoreCase(name))
        {
            setVisible(new VariantBool(Boolean.TRUE.equals(value)));
        }
        else if ("Silent".equalsIgnoreCase(name))
        {
            silent = Boolean.TRUE.equals(value);
        }
        else
        {
            throw new ComException(0x80020003, "IWebBrowser2 property " + name + " cannot be set in the stand-in");
        }
    }

    public Object invokeMember(String name, Object[] args)
    {
        if ("Navigate".equalsIgnoreCase(name) || "Navigate2".equalsIgnoreCase(name))
        {
            // Only the URL argument is used; the flags, target frame, post data and headers that
            // the real Navigate takes are ignored.
            navigateFrom(null, normalize(String.valueOf(args[0])), null, null, null);
            return null;
        }
        if ("GoBack".equalsIgnoreCase(name))
        {
            goBack();
            return null;
        }
        if ("GoForward".equalsIgnoreCase(name))
        {
            goForward();
            return null;
        }
        if ("Refresh".equalsIgnoreCase(name))
        {
            refresh();
            return null;
        }
        if ("Stop".equalsIgnoreCase(name))
        {
            stop();
            return null;
        }
        if ("Quit".equalsIgnoreCase(name))
        {
            quit();
            return null;
        }
        throw new ComException(0x80020003, "IWebBrowser2 has no method " + name + " in the stand-in");
    }

    protected void fireQuit()
    {
        quit = true;
        stop();
        register(false);
        for (DWebBrowserEvents2Server s : ownEventSinks())
        {
            s.onQuit();
        }
    }

    public String toString()
    {
        StandInDocument d = document;
        return "[stand-in browser " + (d == null ? "" : d.getLocation()) + "]";
    }
}
