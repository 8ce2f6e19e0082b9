/*
 * Creates COM listener objects that pass DOM events from the browser to one Java EventListener.
 * The constructor registers IDispatch, through an IDispatchVTBL, as the interface each created
 * object serves. getClassFactory builds one IClassFactory on first use and caches it. Each
 * EventListenerServer copies the listener that is current when it is constructed, so
 * setEventListener must come before the factory creates the object meant to use that listener.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.IDispatch;
import com.jniwrapper.win32.automation.server.IDispatchVTBL;
import com.jniwrapper.win32.automation.types.DispParams;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.IClassFactory;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IClassFactoryServer;
import com.jniwrapper.win32.ie.dom.DomFactory;

import org.w3c.dom.events.EventListener;

/**
 * COM class-factory server for the coclass below. It registers IDispatch with an
 * IDispatchVTBL, and an EventListenerServer passes the events it receives on to the Java
 * EventListener.
 */
public class ClassFactoryServer extends IClassFactoryServer {
    private WebBrowser browser;
    private EventListener eventListener;
    private IClassFactory cf;

    public ClassFactoryServer(WebBrowser browser) {
        super(EventListenerServer.class);
        this.browser = browser;
        // register outgoing interface
        registerInterface(IDispatch.class, new IDispatchVTBL(this));
    }

    public void setEventListener(EventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * The factory is created on the first call, and the same instance is returned on every later
     * call.
     */
    public IClassFactory getClassFactory() {
        if (cf == null) {
            cf = createIClassFactory();
        }
        return cf;
    }

    private static class EventListenerServer extends DispatchServer {
        private EventListener listener;
        private DomFactory domFactory;

        /**
         * The meta info passed in is the owning ClassFactoryServer, so the cast gives access to
         * its listener and browser.
         */
        public EventListenerServer(CoClassMetaInfo coClassMetaInfo) {
            super(coClassMetaInfo);
            ClassFactoryServer clsFactory = (ClassFactoryServer)coClassMetaInfo;
            listener = clsFactory.eventListener;
            domFactory = DomFactory.getInstance(clsFactory.browser);
        }

        /**
         * Whatever member is invoked, the first argument is read as a VARIANT that holds the
         * event's IDispatch. Auto-delete is switched off before the wrapper goes into the DOM
         * event that DomFactory creates, so the wrapper is not released automatically while that
         * event still refers to it. Null is returned, meaning no result is passed back.
         */
        public Object invokeMethod(DispParams params) {
            Variant arg = (Variant) params.getArgs()[0];
            IDispatch event = arg.getPdispVal();
            event.setAutoDelete(false);
            listener.handleEvent(domFactory.createEvent(event));
            return null;
        }
    }
}
