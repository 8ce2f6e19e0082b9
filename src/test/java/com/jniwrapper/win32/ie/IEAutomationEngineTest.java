package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.ie.event.IEApplicationEventAdapter;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.shdocvw.impl.IWebBrowser2Impl;
import org.junit.jupiter.api.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.jniwrapper.win32.ie.BrowserSupportTest.*;
import static org.junit.jupiter.api.Assertions.*;

/** IEAutomation's engine over the browser application, joined as InternetExplorerEngine's constructor joins it (behind the licence check). */
class IEAutomationEngineTest {
    @Test
    void navigatesAndQuitsTheApplication() throws Exception {
        start();
        IWebBrowser2[] application = new IWebBrowser2[1];
        BrowserSupport[] engine = new BrowserSupport[1];
        WebBrowser automation = new UnsupportedWebBrowser(LOOP) { // answers the peer as IEAutomation does
            public Object getBrowserPeer() { return application[0]; }
        };
        LOOP.doInvokeAndWait(() -> {
            application[0] = new IWebBrowser2Impl(new InternetExplorerComponent().createControl());
            engine[0] = (BrowserSupport) BrowserEngineFactory.createSimpleEngine(application[0], automation, LOOP);
        });
        BrowserSupport s = engine[0];
        BlockingQueue<String> events = new LinkedBlockingQueue<>();
        s.getBrowserEvents().getEventDispatcher().addIEApplicationEventListener(new IEApplicationEventAdapter() {
            public void onQuit() { events.add("quit"); }
        });
        load(s, () -> s.navigate(url("/app/1"), null, null));
        assertEquals(url("/app/1"), s.getLocationURL());
        load(s, () -> s.navigate(url("/app/2"), null, null));
        assertEquals(url("/app/2"), s.getLocationURL());

        // Visible events are left out: the sink's window state asks "instanceof WebBrowserImpl", which loads that class.
        ((IWebBrowser2) s.getBrowserPeer()).quit(); // as InternetExplorerEngine's close reaches it
        assertEquals("quit", events.poll(5, TimeUnit.SECONDS));
    }
}
