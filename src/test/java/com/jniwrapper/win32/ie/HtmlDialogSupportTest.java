/*
 * Serves an opener page that calls showModalDialog and a dialog page that sets returnValue from
 * its arguments, then loads the opener in the engine. A DialogSite, installed as the control's
 * client site, starts HtmlDialogSupport listening when a new-window request is flagged as an HTML
 * dialog and a listener is set. The listener reads the dialog's return value, replaces it and
 * closes the dialog. The opener then writes what showModalDialog returned into its paragraph,
 * where the final script reads it.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Int32;
import com.jniwrapper.UInt32;
import com.jniwrapper.WideString;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.server.IUnknownServer;
import com.jniwrapper.win32.ie.event.NewWindowEventHandlerExt.NewWindowManagerFlags;
import com.jniwrapper.win32.mshtmhst.INewWindowManager;
import com.jniwrapper.win32.ole.impl.IOleClientSiteImpl;
import com.jniwrapper.win32.ole.impl.IOleObjectImpl;
import org.junit.jupiter.api.Test;

import java.nio.charset.StandardCharsets;

import static com.jniwrapper.win32.ie.BrowserSupportTest.*;
import static org.junit.jupiter.api.Assertions.*;

/** A page's showModalDialog reaches HtmlDialogSupport's listener as an HTMLDialog (behind the licence check). */
class HtmlDialogSupportTest {
    /**
     * The client site's INewWindowManager as BrowserControlSiteImpl.evaluateNewWindow answers an HTML dialog; that
     * class reaches the dialog support only through its WebBrowserImpl, which runs the licence check.
     */
    static class DialogSite extends IUnknownServer implements INewWindowManager {
        /**
         * The support whose listener decides whether a dialog is intercepted.
         */
        final HtmlDialogSupport support;

        DialogSite(HtmlDialogSupport support) {
            super(null);
            this.support = support;
        }

        public void evaluateNewWindow(WideString url, WideString name, WideString urlContext, WideString features,
                                      Int32 replace, UInt32 flags, UInt32 userActionTime) {
            // Both the HTML-dialog flag and a registered listener are required; any other
            // new-window request leaves the support idle.
            if (new NewWindowManagerFlags(flags.getValue()).isHtmlDialog() && (support.getListener() != null)) {
                support.startListening();
            }
        }
    }

    @Test
    void listenerReadsAndSetsTheReturnValueThatEndsTheScriptsCall() throws Exception {
        start();
        // One handler serves both pages. A path ending in /opener gets the calling page, and any
        // other path under /modal/ gets the dialog, so the relative URL dialog resolves to the
        // second page.
        server.createContext("/modal/", ex -> {
            byte[] page = (ex.getRequestURI().getPath().endsWith("/opener")
                ? "<p id='a'></p><script>a.innerHTML = showModalDialog('dialog', 'hello');</script>"
                : "<script>returnValue = 'got ' + dialogArguments;</script>").getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, page.length);
            ex.getResponseBody().write(page);
            ex.close();
        });
        BrowserSupport s = engine();
        HtmlDialogSupport support = new HtmlDialogSupport();
        Object[] seen = new Object[1];
        support.setListener(dialog -> {
            // Read before setReturnValue, so this is the value the dialog's own script set from
            // dialogArguments.
            seen[0] = dialog.getReturnValue().toJavaObject();
            dialog.setReturnValue(new Variant("answer"));
            dialog.close();
        });
        IOleClientSiteImpl site = new IOleClientSiteImpl();
        // The client site only carries the DialogSite as its peer. Attaching it to the control
        // through IOleObject happens on the loop thread.
        site.setPeer(new DialogSite(support));
        LOOP.doInvokeAndWait(() -> new IOleObjectImpl(control).setClientSite(site));

        load(s, () -> s.navigate(url("/modal/opener"), null, null));
        // Listening stops after the load finishes; the assertions use values captured during the
        // load.
        support.stop();
        assertEquals("got hello", seen[0], "the dialog's script read its arguments");
        assertEquals("answer", s.executeScript("a.innerHTML"));
    }
}
