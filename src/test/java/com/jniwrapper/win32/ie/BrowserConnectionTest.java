/*
 * Checks that a browser engine's events sink relays navigation, status, title, back-button and
 * new-window events to registered listeners. It also checks that handlers can let a new window
 * open elsewhere or cancel one, and can cancel a navigation. Further checks confirm that post data
 * and headers reach beforeNavigate, that a 404 arrives as NOT_FOUND, and that resetting the
 * browser connection stops all events. Engines, pages and the load helper come from
 * BrowserSupportTest.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ie.event.DefaultWebBrowserEventsHandler;
import com.jniwrapper.win32.ie.event.NavigationEventAdapter;
import com.jniwrapper.win32.ie.event.NewWindowEventHandler.NewWindowAction;
import com.jniwrapper.win32.ie.event.StatusCode;
import com.jniwrapper.win32.ie.event.StatusEventAdapter;
import org.junit.jupiter.api.Test;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static com.jniwrapper.win32.ie.BrowserSupportTest.*;
import static org.junit.jupiter.api.Assertions.*;

/** The connection's events sink (BrowserEventsSink) delivers the control's events to the listeners, naming the WebBrowser it was given. */
class BrowserConnectionTest {
    /**
     * Listeners append from whatever thread delivers events while the test thread reads, so a
     * copy-on-write list is used.
     */
    final List<String> events = new CopyOnWriteArrayList<>();

    /**
     * Each navigation entry begins with whether the reported browser is the very object the engine
     * was built with. An entry like "true navigated <url>" therefore proves the right WebBrowser
     * was named.
     */
    BrowserEventsSink connect(BrowserSupport s) {
        BrowserEventsSink sink = s.getBrowserEvents().getEventDispatcher();
        WebBrowser given = s.getContext();
        sink.addNavigationListener(new NavigationEventAdapter() {
            public void navigationCompleted(WebBrowser b, String url) { events.add((b == given) + " navigated " + url); }
            public void entireDocumentCompleted(WebBrowser b, String url) { events.add((b == given) + " complete " + url); }
        });
        sink.addStatusListener(new StatusEventAdapter() {
            public void statusTextChanged(String text) { events.add("status " + text); }
            public void titleChanged(String title) { events.add("title " + title); }
            public void backButtonEnabled(boolean enabled) { events.add("back " + enabled); }
        });
        // The argument is logged as given, so a window opened outside this component appears as
        // "window null".
        sink.addNewWindowListener(b -> events.add("window " + b));
        return sink;
    }

    @Test
    void deliversNavigationStatusTitleAndNewWindowEvents() throws Exception {
        BrowserSupport s = engine();
        BrowserEventsSink sink = connect(s);
        load(s, () -> s.navigate(url("/a"), null, null));
        // A second page gives the history an earlier entry, which is why the back button is
        // reported as enabled.
        load(s, () -> s.navigate(url("/b"), null, null));
        assertTrue(events.containsAll(List.of("true navigated " + url("/b"), "true complete " + url("/b"),
            "title Page /b", "status Done", "back true")), events.toString());

        // An action built with no arguments lets the window open elsewhere, so the listener fires
        // and the location stays on /b.
        sink.setNewWindowHandler(() -> new NewWindowAction());
        s.navigate(url("/c"), "_blank", null); // the window opens elsewhere; this browser stays
        assertTrue(events.contains("window null"), events.toString());
        assertEquals(url("/b"), s.getLocationURL());
    }

    @Test
    void handlersDecideAndResetStopsEvents() throws Exception {
        BrowserSupport s = engine();
        BrowserEventsSink sink = connect(s);
        load(s, () -> s.navigate(url("/a"), null, null));

        // In both cases, with no handler and with an explicit cancel, nothing reaches the
        // new-window listener. No "window" entry may therefore appear.
        s.navigate(url("/c"), "_blank", null); // no new-window handler: the window is cancelled
        sink.setNewWindowHandler(() -> new NewWindowAction(NewWindowAction.ACTION_CANCEL));
        s.navigate(url("/c"), "_blank", null);
        assertFalse(events.stream().anyMatch(e -> e.startsWith("window")), events.toString());

        String[] seen = new String[3];
        sink.setEventHandler(new DefaultWebBrowserEventsHandler() {
            // Returning true here cancels the navigation. That is why /cancelled is later absent
            // from the server's hit counts.
            public boolean beforeNavigate(WebBrowser b, String url, String frame, String postData, String headers) {
                seen[0] = postData;
                seen[1] = headers;
                return true;
            }
        });
        // The third argument is post data. The engine adds a form-encoded Content-Type header for
        // it, which the handler sees.
        s.navigate(url("/cancelled"), null, "q=1");
        assertEquals("q=1", seen[0]);
        assertEquals("Content-Type: application/x-www-form-urlencoded", seen[1]);

        // This handler replaces the cancelling one, so /missing proceeds and its 404 reaches
        // navigationErrorOccured as NOT_FOUND.
        sink.setEventHandler(new DefaultWebBrowserEventsHandler() {
            public boolean navigationErrorOccured(WebBrowser b, String url, String frame, StatusCode code) {
                seen[2] = code.toString();
                return false;
            }
        });
        load(s, () -> s.navigate(url("/missing"), null, null));
        assertEquals(StatusCode.NOT_FOUND.toString(), seen[2]);
        assertNull(hits.get("/cancelled"), "the handler cancelled the navigation");

        // Once the connection is reset, the page still loads but no listener is called. The list
        // is cleared after the reset so that earlier events don't count.
        s.getBrowserEvents().resetBrowser();
        events.clear();
        s.navigate(url("/b"), null, null);
        // With no events left to signal completion, this loop polls the location up to 50 times at
        // 100 ms, about five seconds.
        for (int i = 0; i < 50 && !url("/b").equals(s.getLocationURL()); i++) Thread.sleep(100);
        assertEquals(url("/b"), s.getLocationURL());
        assertTrue(events.isEmpty(), "no events after the connection is reset: " + events);
    }
}
