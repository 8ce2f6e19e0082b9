/* Stand-in for the browser's script engine (no Windows, no JScript here): Rhino 1.9.2 runs the page's scripts,
   inline event handlers and execScript/eval against a small window/document object model that is the stand-in DOM
   itself (the objects' DispatchTarget members). The window is the global object; element ids are globals as in the
   browser. Script errors go to the window's onerror handlers and to the host browser. */
package com.jniwrapper.win32.mshtml;

import com.jniwrapper.win32.automation.impl.DispatchTarget;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.impl.IUnknownImpl;

import org.mozilla.javascript.BaseFunction;
import org.mozilla.javascript.ConsString;
import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.RhinoException;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.Undefined;
import org.mozilla.javascript.Wrapper;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class StandInScript
{
    /** Returned by getMember of the stand-in objects for a member they do not have. */
    public static final Object NOT_FOUND = new Object()
    {
        public String toString()
        {
            return "undefined";
        }
    };

    /** The members of a stand-in object that script calls as methods. */
    public interface Members
    {
        boolean isMethod(String name);
    }

    private static Timer timer;

    private final StandInWindow window;
    private final Map<Object, HostObject> hosts = new IdentityHashMap<Object, HostObject>();
    private final Map<Integer, TimerTask> timers = new HashMap<Integer, TimerTask>();
    private int timerIds;
    private ScriptableObject global;
    private volatile boolean loading;

    StandInScript(StandInWindow window)
    {
        this.window = window;
    }

    public boolean isLoading()
    {
        return loading;
    }

    public void setLoading(boolean loading)
    {
        this.loading = loading;
    }

    private Context enter()
    {
        Context cx = Context.enter();
        cx.setLanguageVersion(Context.VERSION_ES6);
        cx.setInterpretedMode(true);
        if (global == null)
        {
            global = new Global();
            cx.initStandardObjects(global);
        }
        return cx;
    }

    static boolean isFunction(Object o)
    {
        return o instanceof Function;
    }

    /** Runs script code in the page (execScript, script elements, javascript: URLs). */
    public synchronized Object evaluate(String code, String language)
    {
        // Internet Explorer runs VBScript as well as JScript, but here a VBScript block or
        // execScript(code, "VBScript") fails with E_NOTIMPL.
        if (language != null && language.length() > 0 && !language.toLowerCase().startsWith("javascript")
                && !language.equalsIgnoreCase("jscript") && !language.equalsIgnoreCase("ecmascript")
                && !language.equalsIgnoreCase("text/javascript"))
        {
            throw new ComException(StandInNode.E_NOTIMPL, "script language " + language
                    + " is not run by the stand-in browser");
        }
        return evaluate(code, window.getStandInDocument().getLocation(), 1);
    }

    synchronized Object evaluate(String code, String source, int line)
    {
        Context cx = enter();
        try
        {
            return toJava(cx.evaluateString(global, code == null ? "" : code, source, line, null));
        }
        catch (RhinoException e)
        {
            reportError(e);
            throw new ComException(0x80020101, "script error: " + e.getMessage());
        }
        finally
        {
            Context.exit();
        }
    }

    /** Runs an inline handler attribute (onclick="...") with this = the element and the event as "event". */
    synchronized Object runHandlerCode(String code, Object thisObject, StandInWindow.EventObj event)
    {
        Context cx = enter();
        try
        {
            Function f = cx.compileFunction(global, "function anonymous(event) {\n" + code + "\n}",
                    window.getStandInDocument().getLocation(), 1, null);
            return toJava(f.call(cx, global, toScriptable(thisObject), new Object[]{toJS(event)}));
        }
        catch (RhinoException e)
        {
            reportError(e);
            return null;
        }
        finally
        {
            Context.exit();
        }
    }

    /** Calls a script function (a handler property, or one given to attachEvent). */
    synchronized Object callFunction(Object function, Object thisObject, Object[] args)
    {
        Context cx = enter();
        try
        {
            Object[] jsArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++)
            {
                jsArgs[i] = toJS(args[i]);
            }
            Scriptable self = thisObject == null ? global : toScriptable(thisObject);
            return toJava(((Function) function).call(cx, global, self, jsArgs));
        }
        catch (RhinoException e)
        {
            reportError(e);
            return null;
        }
        finally
        {
            Context.exit();
        }
    }

    private void reportError(RhinoException e)
    {
        StandInDocument document = window.getStandInDocument();
        String message = e.details();
        int line = e.lineNumber();
        int column = e.columnNumber();
        String url = e.sourceName() == null ? document.getLocation() : e.sourceName();
        StandInWindow.EventObj event = new StandInWindow.EventObj(document, null);
        event.set("errorMessage", message);
        event.set("errorLine", Integer.valueOf(line));
        event.set("errorCharacter", Integer.valueOf(column));
        event.set("errorCode", Integer.valueOf(0));
        event.set("errorUrl", url);
        Variant[] comArgs = new Variant[]{new Variant(event), new Variant(line), new Variant(message),
                new Variant(url)};
        boolean handled = !document.fireWindowEvent("onerror", event, comArgs);
        if (!handled)
        {
            StandInWindow.EventObj previous = window.currentEvent();
            window.setCurrentEvent(event);
            try
            {
                document.getHost().scriptError(document, message, line, column, url);
            }
            finally
            {
                window.setCurrentEvent(previous);
            }
        }
    }

    /** setTimeout / setInterval: the code or function runs after the delay (ms) on a timer thread. */
    synchronized int schedule(final Object code, final boolean repeat, long delay)
    {
        final int id = ++timerIds;
        TimerTask task = new TimerTask()
        {
            public void run()
            {
                try
                {
                    if (isFunction(code))
                    {
                        callFunction(code, null, new Object[0]);
                    }
                    else
                    {
                        evaluate(String.valueOf(code), window.getStandInDocument().getLocation(), 1);
                    }
                }
                catch (RuntimeException e)
                {
                    // reported to the page already
                }
                if (!repeat)
                {
                    synchronized (StandInScript.this)
                    {
                        timers.remove(Integer.valueOf(id));
                    }
                }
            }
        };
        timers.put(Integer.valueOf(id), task);
        synchronized (StandInScript.class)
        {
            if (timer == null)
            {
                timer = new Timer("stand-in browser script timers", true);
            }
        }
        if (repeat)
        {
            timer.schedule(task, Math.max(delay, 10), Math.max(delay, 10));
        }
        else
        {
            timer.schedule(task, Math.max(delay, 0));
        }
        return id;
    }

    synchronized void cancel(int id)
    {
        TimerTask task = timers.remove(Integer.valueOf(id));
        if (task != null)
        {
            task.cancel();
        }
    }

    /** Stops the timers of the page (it is being left). */
    public synchronized void dispose()
    {
        for (TimerTask t : timers.values())
        {
            t.cancel();
        }
        timers.clear();
    }

    // ---- value conversion ----

    Object toJS(Object value)
    {
        if (value == null)
        {
            return null;
        }
        if (value == NOT_FOUND)
        {
            return Undefined.instance;
        }
        if (value instanceof IUnknownImpl)
        {
            value = ((IUnknownImpl) value).getPeer();
            if (value == null)
            {
                return null;
            }
        }
        if (value instanceof Variant)
        {
            return toJS(((Variant) value).toJavaObject());
        }
        if (value instanceof Long)
        {
            return Double.valueOf(((Long) value).doubleValue());
        }
        if (value instanceof DispatchTarget)
        {
            return host(value);
        }
        return value;
    }

    Scriptable toScriptable(Object value)
    {
        Object js = toJS(value);
        return js instanceof Scriptable ? (Scriptable) js : global;
    }

    static Object toJava(Object value)
    {
        if (value == null || value instanceof Undefined)
        {
            return null;
        }
        if (value instanceof HostObject)
        {
            return ((HostObject) value).peer;
        }
        if (value instanceof Global)
        {
            return ((Global) value).window();
        }
        if (value instanceof CharSequence)
        {
            return value.toString();
        }
        if (value instanceof Double)
        {
            double d = ((Double) value).doubleValue();
            if (d == Math.rint(d) && Math.abs(d) <= Integer.MAX_VALUE && !(d == 0 && 1 / d < 0))
            {
                return Integer.valueOf((int) d);
            }
            return value;
        }
        if (value instanceof Wrapper)
        {
            return ((Wrapper) value).unwrap();
        }
        return value;
    }

    /** The text script would show for a value (alert, document.write). */
    static String toDisplayString(Object value)
    {
        if (value == null)
        {
            return "null";
        }
        if (value instanceof Double)
        {
            double d = ((Double) value).doubleValue();
            if (d == Math.rint(d) && !Double.isInfinite(d))
            {
                return String.valueOf((long) d);
            }
        }
        if (value instanceof Scriptable)
        {
            return Context.toString(value);
        }
        return value.toString();
    }

    synchronized HostObject host(Object peer)
    {
        HostObject h = hosts.get(peer);
        if (h == null)
        {
            h = new HostObject(peer);
            hosts.put(peer, h);
        }
        return h;
    }

    /** A stand-in DOM object seen from script. */
    class HostObject extends ScriptableObject
    {
        final Object peer;
        private final Map<String, Function> methods = new HashMap<String, Function>();

        HostObject(Object peer)
        {
            this.peer = peer;
            setParentScope(global);
            setPrototype(ScriptableObject.getObjectPrototype(global));
        }

        DispatchTarget target()
        {
            return (DispatchTarget) peer;
        }

        public String getClassName()
        {
            return peer instanceof StandInNode ? "HTMLElement" : peer instanceof StandInDocument ? "HTMLDocument"
                    : "Object";
        }

        public Object get(String name, Scriptable start)
        {
            if (super.has(name, start))
            {
                return super.get(name, start);
            }
            if (peer instanceof Members && ((Members) peer).isMethod(name))
            {
                Function f = methods.get(name);
                if (f == null)
                {
                    f = new HostMethod(this, name);
                    methods.put(name, f);
                }
                return f;
            }
            if ("toString".equals(name) || "valueOf".equals(name))
            {
                return super.get(name, start);
            }
            Object v = target().getMember(name);
            if (v == StandInScript.NOT_FOUND)
            {
                return Scriptable.NOT_FOUND;
            }
            return toJS(v);
        }

        public Object get(int index, Scriptable start)
        {
            Object v = target().getMember(String.valueOf(index));
            return v == StandInScript.NOT_FOUND ? Scriptable.NOT_FOUND : toJS(v);
        }

        public boolean has(String name, Scriptable start)
        {
            return super.has(name, start) || peer instanceof Members && ((Members) peer).isMethod(name)
                    || target().getMember(name) != StandInScript.NOT_FOUND;
        }

        public boolean has(int index, Scriptable start)
        {
            return target().getMember(String.valueOf(index)) != StandInScript.NOT_FOUND;
        }

        public void put(String name, Scriptable start, Object value)
        {
            try
            {
                target().setMember(name, toJava(value));
            }
            catch (ComException e)
            {
                super.put(name, start, value);
            }
        }

        public Object getDefaultValue(Class<?> hint)
        {
            if (hint == null || hint == String.class)
            {
                return peer.toString();
            }
            return super.getDefaultValue(hint);
        }
    }

    /** A method of a stand-in object; calls invokeMember. */
    class HostMethod extends BaseFunction
    {
        private final HostObject owner;
        private final String name;

        HostMethod(HostObject owner, String name)
        {
            this.owner = owner;
            this.name = name;
            setParentScope(global);
            setPrototype(ScriptableObject.getFunctionPrototype(global));
        }

        public Object call(Context cx, Scriptable scope, Scriptable thisObj, Object[] args)
        {
            Object[] javaArgs = new Object[args.length];
            for (int i = 0; i < args.length; i++)
            {
                javaArgs[i] = toJava(args[i]);
            }
            Object target = thisObj instanceof HostObject ? ((HostObject) thisObj).peer : owner.peer;
            if (thisObj instanceof Global)
            {
                target = window;
            }
            return toJS(((DispatchTarget) target).invokeMember(name, javaArgs));
        }

        public String getFunctionName()
        {
            return name;
        }
    }

    /** The global object: the window, with element ids as global names. */
    class Global extends ScriptableObject
    {
        StandInWindow window()
        {
            return window;
        }

        public String getClassName()
        {
            return "Window";
        }

        public Object get(String name, Scriptable start)
        {
            Object own = super.get(name, start);
            if (own != Scriptable.NOT_FOUND)
            {
                return own;
            }
            if ("window".equals(name) || "self".equals(name))
            {
                return this;
            }
            if (window.isMethod(name))
            {
                HostObject w = host(window);
                return w.get(name, w);
            }
            Object v = window.getMember(name);
            if (v != StandInScript.NOT_FOUND)
            {
                return toJS(v);
            }
            StandInNode byId = window.getStandInDocument().byId(name);
            return byId == null ? Scriptable.NOT_FOUND : toJS(byId);
        }

        public boolean has(String name, Scriptable start)
        {
            return super.has(name, start) || window.isMethod(name) || window.getMember(name) != StandInScript.NOT_FOUND
                    || window.getStandInDocument().byId(name) != null || "window".equals(name);
        }

        public void put(String name, Scriptable start, Object value)
        {
            if (super.has(name, start))
            {
                super.put(name, start, value);
                return;
            }
            if (name.startsWith("on") || "status".equals(name) || "defaultStatus".equals(name)
                    || "location".equals(name) || "name".equals(name) || "returnValue".equals(name))
            {
                window.setMember(name, toJava(value));
                return;
            }
            super.put(name, start, value);
        }
    }
}
