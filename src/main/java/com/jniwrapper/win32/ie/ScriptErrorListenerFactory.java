/*
 * Acts as a COM class factory whose dispatch objects pass script error notifications to a Java
 * listener. The constructor keeps the listener and the browser, and registers an IDispatch vtable
 * so that instances can be handed to native code as IDispatch. Each invocation turns the call's
 * arguments into a ScriptErrorEvent through the browser's DomFactory, passes it to the listener
 * and answers TRUE.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.DispParams;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IClassFactoryServer;
import com.jniwrapper.win32.ie.dom.DomFactory;
import com.jniwrapper.win32.ie.event.ScriptErrorEvent;
import com.jniwrapper.win32.ie.event.ScriptErrorListener;

public class ScriptErrorListenerFactory extends IClassFactoryServer {

    private ScriptErrorListener errorListener;
    private WebBrowser browser;

    public ScriptErrorListenerFactory(ScriptErrorListener errorListener, WebBrowser browser) {
        super(ScriptErrorListenerServer.class);
        this.errorListener = errorListener;
        this.browser = browser;
        registerInterface(IDispatch.class, new IDispatchVTBL(this));
    }

    private ScriptErrorListener getErrorListener() {
        return this.errorListener;
    }

    private WebBrowser getBrowser() {
        return this.browser;
    }

    private static class ScriptErrorListenerServer extends DispatchServer {
        private ScriptErrorListenerFactory owner;

        public ScriptErrorListenerServer(CoClassMetaInfo factory) {
            super(factory);
            // The factory passed in is always this class, so the cast gives access to its listener
            // and browser.
            owner = (ScriptErrorListenerFactory)factory;
        }

        public Object invokeMethod(DispParams params) {
            DomFactory domFactory = DomFactory.getInstance(owner.getBrowser());
            ScriptErrorEvent error = domFactory.createErrorEvent(params.getArgs());
            owner.getErrorListener().errorOccured(error);
            // TRUE is returned whenever the listener returns normally.
            return Boolean.TRUE;
        }
    }
}
