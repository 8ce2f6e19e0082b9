/*
 * Drives a BrowserSupport engine over a real browser control against a local HTTP server. It
 * covers navigation, back, forward, refresh, stop, home, post data, content and script access,
 * print commands, command validation, silent mode and disposal. The loop and server start once and
 * are shared with BrowserConnectionTest through static state. Each engine() call builds a fresh
 * control on the loop thread and keeps it in control. The server counts hits per path, keeps the
 * last POST body, delays /slow and answers /missing with 404.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.ie.command.BrowserCommand;
import com.jniwrapper.win32.ie.command.PrintCommand;
import com.jniwrapper.win32.ie.command.PrintPreviewCommand;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.shdocvw.StandInWebBrowser;
import com.jniwrapper.win32.shdocvw.impl.IWebBrowser2Impl;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.sun.net.httpserver.HttpServer;
import org.junit.jupiter.api.Test;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;
import java.util.function.BiFunction;

import static org.junit.jupiter.api.Assertions.*;

/** BrowserSupport over the browser control, joined by createSimpleEngine as InternetExplorerEngine and frames join it (behind the licence check). */
class BrowserSupportTest {
    /**
     * One loop for every test in the JVM, started lazily by start and not stopped anywhere in this
     * class.
     */
    static final OleMessageLoop LOOP = new OleMessageLoop();
    static HttpServer server;
    /**
     * Hit counts per request path, merged from the server's pool threads. Paths never requested
     * have no key, so get returns null for them.
     */
    static final Map<String, Integer> hits = new ConcurrentHashMap<>();
    /**
     * Written on a server thread and read by the test thread, hence volatile.
     */
    static volatile String lastPost;
    static IWebBrowser2 control; // the control of the latest engine()

    /** Once for both test classes: the OLE message loop and the page server on 127.0.0.1. */
    static synchronized void start() throws Exception {
        // The null check inside a synchronized method makes repeat calls, from either test class,
        // a no-op.
        if (server != null) return;
        LOOP.doStart();
        // Port 0 lets the system pick a free port, which url reads back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A cached pool lets the /slow request sleep without holding up other requests.
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", ex -> {
            String p = ex.getRequestURI().getPath();
            hits.merge(p, 1, Integer::sum);
            byte[] body = ex.getRequestBody().readAllBytes();
            // ISO-8859-1 maps each byte to exactly one char, so the body comes back byte for byte.
            // For example, "x=1&y=%C3%A9" stays as sent.
            if ("POST".equals(ex.getRequestMethod())) lastPost = new String(body, StandardCharsets.ISO_8859_1);
            // The 1.5-second delay keeps the load pending long enough for the stop test to see
            // isReady return false.
            if (p.equals("/slow")) try { Thread.sleep(1500); } catch (InterruptedException ignored) { }
            byte[] page = ("<html><head><title>Page " + p + "</title></head><body><p id='a'>at " + p + "</p></body></html>").getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            // /missing still sends a page body, but with status 404, which the browser reports as
            // a navigation error.
            ex.sendResponseHeaders(p.equals("/missing") ? 404 : 200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        server.start();
    }

    static String url(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    static BrowserSupport engine() throws Exception {
        return engine(IWebBrowser2Impl::new);
    }

    /** The control from the WebBrowser CLSID, wrapped and handed to the engine factory on the OLE thread. */
    static BrowserSupport engine(BiFunction<CLSID, ClsCtx, IWebBrowser2> wrapper) throws Exception {
        start();
        BrowserSupport[] engine = new BrowserSupport[1];
        // Both the control and the engine are created on the loop's thread, and the engine leaves
        // through a one-element array.
        LOOP.doInvokeAndWait(() -> {
            control = wrapper.apply(CLSID.create("{8856F961-340A-11D0-A96B-00C04FD705A2}"), ClsCtx.INPROC_SERVER);
            control.setRegisterAsBrowser(VariantBool.TRUE);
            engine[0] = (BrowserSupport) BrowserEngineFactory.createSimpleEngine(control, new MessageLoopController(LOOP), LOOP);
        });
        return engine[0];
    }

    static void load(BrowserSupport s, Runnable r) {
        // The action runs inside invokeAndWaitReady, so the wait covers the navigation that the
        // action itself starts.
        assertTrue(s.invokeAndWaitReady(r), "document completed");
    }

    @Test
    void navigatesBackForwardRefreshesAndStops() throws Exception {
        BrowserSupport s = engine();
        load(s, () -> s.navigate(url("/a"), null, null));
        load(s, () -> s.navigate(url("/b"), null, null));
        s.waitReady(5000);
        assertEquals(url("/b"), s.getLocationURL());
        assertEquals(ReadyState.READYSTATE_COMPLETE, s.getReadyState());
        load(s, s::goBack);
        assertEquals(url("/a"), s.getLocationURL());
        load(s, s::goForward);
        assertEquals(url("/b"), s.getLocationURL());
        int before = hits.get("/b");
        load(s, s::refresh);
        // Refresh must reach the server again, so the count for /b rises by exactly one, for
        // example from 2 to 3.
        assertEquals(before + 1, hits.get("/b"));

        s.navigate(url("/slow"), null, null);
        for (int i = 0; i < 50 && !hits.containsKey("/slow"); i++) Thread.sleep(100); // until the server has the request
        assertFalse(s.isReady());
        // stop ends the pending load at once, so the engine reports ready without waiting for the
        // delayed response.
        s.stop();
        assertTrue(s.isReady());
        load(s, s::goHome);
        assertEquals("about:blank", s.getLocationURL());
    }

    @Test
    void navigationRules() throws Exception {
        BrowserSupport s = engine();
        // A null URL is rejected with IllegalArgumentException rather than passed on.
        assertThrows(IllegalArgumentException.class, () -> s.navigate(null, null, null));
        load(s, () -> s.navigate(url("/a"), null, null));
        s.goBack(); // no earlier page: the control's failure is swallowed and nothing moves
        s.goForward();
        assertEquals(url("/a"), s.getLocationURL());
        // The third argument carries post data, so this request reaches /form as a POST.
        load(s, () -> s.navigate(url("/form"), null, "x=1&y=%C3%A9"));
        assertEquals("x=1&y=%C3%A9", lastPost, "post data reaches the server as the request body");
    }

    @Test
    void disposeWithoutHostReleasesTheControl() throws Exception {
        boolean[] released = new boolean[1];
        // Overriding release records the call instead of releasing the native object, so the test
        // can observe dispose without native effects.
        BrowserSupport s = engine((clsid, ctx) -> new IWebBrowser2Impl(clsid, ctx) {
            public void release() {
                released[0] = true;
            }
        });
        load(s, () -> s.navigate(url("/a"), null, null));
        assertFalse(released[0]);
        s.dispose(); // the simple engine has no host to disconnect
        assertTrue(released[0], "events reset and the control released");
    }

    @Test
    void setsAndGetsContent() throws Exception {
        BrowserSupport s = engine(); // no document yet: setContent creates one first
        // The accented and euro characters check that content round-trips without losing its
        // encoding.
        s.setContent("<html><head><title>T</title></head><body><p id=\"a\">Hi \u00e9\u20ac</p></body></html>");
        String inner = s.getContent(false);
        assertTrue(inner.startsWith("<html>") && inner.contains("<p id=\"a\">Hi \u00e9\u20ac</p>"), inner);
        String whole = s.getContent(true);
        assertTrue(whole.contains("<title>T</title>") && whole.contains("Hi \u00e9\u20ac"), whole);
    }

    @Test
    void contentAndScriptRules() throws Exception {
        BrowserSupport s = engine();
        // Without a document, content reads as an empty string but a script throws
        // IllegalStateException.
        assertEquals("", s.getContent(true), "no document: empty content");
        assertThrows(IllegalStateException.class, () -> s.executeScript("1"));
        s.setContent("<html><head></head><body></body></html>");
        // The Java literal holds two backslashes, so the script sees one escaped backslash and a
        // line break between two string parts. The result a"b\c shows that quotes, backslashes and
        // line breaks survive the trip back.
        assertEquals("a\"b\\c", s.executeScript("'a\"b\\\\' +\n'c'"), "quotes, backslashes, line breaks escaped");
        // A failing script gives null, unlike the no-document case, which throws.
        assertNull(s.executeScript("this is not javascript"), "a failing script gives null");
    }

    @Test
    void executesScriptThatChangesThePage() throws Exception {
        BrowserSupport s = engine();
        load(s, () -> s.navigate(url("/a"), null, null));
        // The value of the last expression comes back as a string, "42" for 6 * 7, after the DOM
        // change has run.
        assertEquals("42", s.executeScript("document.getElementById('a').innerHTML = 'changed'; 6 * 7"));
        assertTrue(s.getContent(false).contains("<p id=\"a\">changed</p>"));
    }

    @Test
    void printCommandsReachTheControl() throws Exception {
        BrowserSupport s = engine();
        load(s, () -> s.navigate(url("/a"), null, null));
        // The peer behind the wrapped control records the last print command, which shows what
        // execute passed through.
        StandInWebBrowser peer = (StandInWebBrowser) IUnknownImpl.peerOf(control);
        s.execute(new PrintCommand());
        assertEquals("print", peer.getLastPrintCommand());
        s.execute(new PrintPreviewCommand());
        assertEquals("print preview", peer.getLastPrintCommand());
    }

    @Test
    void commandRules() throws Exception {
        BrowserSupport s = engine();
        // Neither command id 6 nor print option 2 is accepted by execute.
        BrowserCommand badId = new BrowserCommand() {
            public Object getId() { return 6; }
        };
        assertThrows(IllegalArgumentException.class, () -> s.execute(badId));
        assertThrows(IllegalArgumentException.class, () -> s.execute(new PrintCommand() {
            public Object getOption() { return 2; }
        }));
    }

    @Test
    void setsSilentModeOnlyWhenItChanges() throws Exception {
        List<Boolean> sets = new CopyOnWriteArrayList<>();
        BrowserSupport s = engine((clsid, ctx) -> new IWebBrowser2Impl(clsid, ctx) {
            public void setSilent(VariantBool silent) {
                sets.add(silent.getBooleanValue());
                super.setSilent(silent);
            }
        });
        // false matches the starting state and is skipped, the first true is set, and the repeat
        // is skipped, leaving one recorded call.
        s.setSilent(false);
        s.setSilent(true);
        s.setSilent(true);
        assertTrue(s.isSilent());
        assertEquals(List.of(true), sets, "an unchanged value is not set again on the control");
    }
}
