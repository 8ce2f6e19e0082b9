package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.ie.event.IEApplicationEventAdapter;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;
import com.jniwrapper.win32.shdocvw.impl.IWebBrowser2Impl;
import org.junit.jupiter.api.Test;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import static com.jniwrapper.win32.ie.BrowserSupportTest.*;
import static org.junit.jupiter.api.Assertions.*;

/** IEAutomation's engine over the browser application, joined as dc's constructor joins it (behind the licence check). */
class IEAutomationEngineTest {
    @Test
    void navigatesShowsHidesAndQuitsTheApplication() throws Exception {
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
            public void onVisible(boolean visible) { events.add("visible " + visible); }
            public void onQuit() { events.add("quit"); }
        });
        load(s, () -> s.navigate(url("/app/1"), null, null));
        assertEquals(url("/app/1"), s.getLocationURL());
        load(s, () -> s.navigate(url("/app/2"), null, null));
        assertEquals(url("/app/2"), s.getLocationURL());

        IWebBrowser2 peer = (IWebBrowser2) s.getBrowserPeer(); // as dc's setVisible and close reach it
        peer.setVisible(VariantBool.TRUE);
        assertEquals("visible true", events.poll(5, TimeUnit.SECONDS));
        peer.setVisible(VariantBool.FALSE);
        assertEquals("visible false", events.poll(5, TimeUnit.SECONDS));
        assertFalse(peer.getVisible().getBooleanValue());
        peer.quit();
        assertEquals("quit", events.poll(5, TimeUnit.SECONDS));
    }
}
