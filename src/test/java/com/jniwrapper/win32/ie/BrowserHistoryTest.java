/*
 * Loads a local HTML file in a browser control, then checks three things: the browser history
 * lists the file with its page title, clearing empties the list, and releasing the history twice
 * does not throw. The control is created on the component's message loop and joined to a simple
 * engine, and it is quit on that loop afterwards.
 */
package com.jniwrapper.win32.ie;

import static org.junit.jupiter.api.Assertions.*;

import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.shdocvw.impl.IWebBrowser2Impl;
import java.io.File;
import java.nio.file.Files;
import org.junit.jupiter.api.Test;

class BrowserHistoryTest {
    @Test
    void listsTheVisitedPagesAndClearsThem() throws Exception {
        File page = File.createTempFile("history", ".html");
        page.deleteOnExit();
        // The page title is what the history entry must report, so it has to match the assertion
        // below exactly.
        Files.write(page.toPath(), "<html><head><title>Visited page</title></head><body>x</body></html>".getBytes("UTF-8"));
        String url = page.toURI().toString();

        // joined as IEAutomation's engine does: control of the group -> IWebBrowser2Impl -> simple engine
        InternetExplorerComponent group = new InternetExplorerComponent();
        OleMessageLoop loop = group.getMessageLoop();
        IWebBrowser2[] peer = new IWebBrowser2[1];
        BrowserHistory history = null;
        try {
            // The control must be created on the loop's thread, so construction goes through
            // doInvokeAndWait and the result leaves through a one-element array.
            loop.doInvokeAndWait(() -> peer[0] = new IWebBrowser2Impl(group.createControl()));
            BrowserEngine engine = BrowserEngineFactory.createSimpleEngine(peer[0], null, loop);
            engine.navigate(url, null, null);
            engine.waitReady(10000);

            history = new BrowserHistory();
            BrowserHistory.Entry visited = null;
            for (Object o : history.getHistory()) {
                // Matching on the end of the URL avoids depending on how the history spells a file
                // URL. If several entries match, the last one wins.
                if (((BrowserHistory.Entry) o).getUrl().endsWith(page.getName())) {
                    visited = (BrowserHistory.Entry) o;
                }
            }
            assertNotNull(visited, "the navigated page is in the history: " + history.getHistory().size());
            assertEquals("Visited page", visited.getTitle());

            history.clearHistory();
            assertEquals(0, history.getHistory().size());
        } finally {
            if (history != null) {
                history.release();
                history.release(); // a second release is harmless
            }
            // quit also runs on the loop thread, before the group shuts that loop down.
            loop.doInvokeAndWait(() -> peer[0].quit());
            group.shutdown();
        }
    }
}
