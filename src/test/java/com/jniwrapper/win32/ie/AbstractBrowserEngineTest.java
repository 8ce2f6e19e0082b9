package com.jniwrapper.win32.ie;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class AbstractBrowserEngineTest {
    @Test
    void aBrowserAddedAfterTheLastOneWasRemovedGetsARunningLoop() throws Exception {
        InternetExplorerComponent group = new InternetExplorerComponent();
        try {
            WebBrowser first = new UnsupportedWebBrowser(group.getMessageLoop());
            group.addBrowser(first);
            group.removeBrowser(first); // the last one: the group shuts down

            // the next browser asks for the loop and runs its native calls on it
            group.addBrowser(new UnsupportedWebBrowser(group.getMessageLoop()));
            boolean[] ran = {false};
            group.getMessageLoop().doInvokeAndWait(() -> ran[0] = true);
            assertTrue(ran[0]);
        } finally {
            group.shutdown();
        }
    }
}
