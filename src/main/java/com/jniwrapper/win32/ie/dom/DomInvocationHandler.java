/*
 * Serves every method call on the proxies built by DomFactory, each of which has one handler
 * holding its wrapper object and factory. Identity methods and unwrap are answered at once on the
 * calling thread. Every other call runs on the OLE message loop of the factory's browser, and the
 * caller waits for its result or exception.
 */
package com.jniwrapper.win32.ie.dom;

import com.jniwrapper.win32.automation.OleMessageLoop;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Forwards proxy calls to the wrapped object on the browser's OLE message loop thread.
 */
public class DomInvocationHandler implements InvocationHandler {

    private final Object target;
    private final DomFactory factory;

    public DomInvocationHandler(DomFactory factory, Object target) {
        this.factory = factory;
        this.target = target;
    }

    public Object invoke(final Object proxy, final Method method, final Object[] args) throws Throwable {

        final String name = method.getName();

        if ("hashCode".equals(name)) {
            return new Integer(target.hashCode());
        } else if ("equals".equals(name)) {
            return new Boolean(target.equals(args[0]));
        } else if ("toString".equals(name)) {
            return target.toString();
        } else if ("unwrap".equals(name)
                && method.getDeclaringClass().equals(WrappedObject.class)) {
            return target;
        } else {
            // One-element arrays carry the result and error out of the anonymous Runnable, whose
            // captured locals must be final.
            final Object[] results = new Object[1];
            final Throwable[] errors = new Throwable[1];
            Runnable runnable = new Runnable() {
                public void run() {
                    try {
                        results[0] = method.invoke(target, args);
                    } catch (Exception e) {
                        DomFactory.getLogger().error("DomFactory.Proxy.invoke: target = " + target + ", method = " + name + ", error = " + e.getMessage(), e);
                        errors[0] = e;
                    }
                }
            };
            OleMessageLoop messageLoop = factory.getBrowser().getOleMessageLoop();
            if (messageLoop.isStarted()) {
                messageLoop.doInvokeAndWait(runnable);
            }
            if (errors[0] != null) {
                // Method.invoke wraps exceptions thrown by the target, so the original one is
                // rethrown; reflection failures are wrapped in RuntimeException instead.
                if (errors[0] instanceof InvocationTargetException) {
                    throw (((InvocationTargetException) errors[0]).getTargetException());
                } else {
                    throw new RuntimeException(errors[0]);
                }
            }
            return results[0];
        }
    }

}
