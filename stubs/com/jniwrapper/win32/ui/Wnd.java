/* Stand-in for the native bridge's Wnd (a window handle; no Windows here): handles index a table
   of stand-in windows kept in Java - AWT components registered through WindowTools, windows the
   stand-ins create, and the desktop. */
package com.jniwrapper.win32.ui;

import java.awt.Component;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.jniwrapper.win32.Handle;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.system.Kernel32;

/**
 * Windows here are entries in a Java table keyed by counted handles, not system windows, and no
 * Windows call is made. On a handle that is not in the table, setParent, moveWindow,
 * getWindowRect, getWindowStyle, setWindowStyle, setFocus and setProcessId throw
 * IllegalStateException, where Windows calls report failure through their return value.
 */
public class Wnd extends Handle
{
    /** Receives the messages sent to a stand-in window. */
    public interface WindowProcedure
    {
        long windowProc(long message, long wParam, long lParam);
    }

    private static class Window
    {
        String className;
        String text;
        long parent;
        Component component;
        WindowProcedure procedure;
        Rect rect = new Rect();
        long style;
        int processId = Kernel32.getCurrentProcessId();
    }

    private static final int GW_CHILD = 5;
    private static final java.util.concurrent.Executor postedMessages =
        java.util.concurrent.Executors.newSingleThreadExecutor(new java.util.concurrent.ThreadFactory()
        {
            public Thread newThread(Runnable r)
            {
                Thread thread = new Thread(r, "Posted window messages");
                thread.setDaemon(true);
                return thread;
            }
        });

    private static final Map windows = new LinkedHashMap();
    private static long nextHandle = 0x10010;
    private static final long desktop = createWindow("#32769", "", null, null).getValue();

    public Wnd()
    {
    }

    public Wnd(long handle)
    {
        super(handle);
    }

    /** Adds a window to the table and returns its handle. */
    public static synchronized Wnd createWindow(String className, String text, Wnd parent, WindowProcedure procedure)
    {
        Window window = new Window();
        window.className = className;
        window.text = text;
        window.parent = parent == null ? 0 : parent.getValue();
        window.procedure = procedure;
        long handle = nextHandle;
        nextHandle += 2;
        windows.put(new Long(handle), window);
        return new Wnd(handle);
    }

    static synchronized long handleOf(Component component)
    {
        for (Iterator i = windows.entrySet().iterator(); i.hasNext();)
        {
            Map.Entry e = (Map.Entry) i.next();
            if (((Window) e.getValue()).component == component)
            {
                return ((Long) e.getKey()).longValue();
            }
        }
        long handle = createWindow(component.getClass().getName(), component.getName(), null, null).getValue();
        window(handle).component = component;
        return handle;
    }

    private static Window window(long handle)
    {
        return (Window) windows.get(new Long(handle));
    }

    private Window window()
    {
        Window window = window(getValue());
        if (window == null)
        {
            throw new IllegalStateException("Invalid window handle " + getValue());
        }
        return window;
    }

    public static synchronized boolean isWindow(long handle)
    {
        return window(handle) != null;
    }

    public void destroy()
    {
        synchronized (Wnd.class)
        {
            windows.remove(new Long(getValue()));
        }
    }

    public static synchronized WindowProcedure getWindowProcedure(long handle)
    {
        Window window = window(handle);
        return window == null ? null : window.procedure;
    }

    /** FindWindowEx: the next child of parent (0: of the desktop) after childAfter with the class name and text given (null: any). */
    public static synchronized long findWindow(long parent, long childAfter, String className, String text)
    {
        if (parent == 0)
        {
            parent = desktop;
        }
        List handles = new ArrayList(windows.keySet());
        int start = childAfter == 0 ? 0 : handles.indexOf(new Long(childAfter)) + 1;
        for (int i = start; i < handles.size(); i++)
        {
            long handle = ((Long) handles.get(i)).longValue();
            Window window = window(handle);
            long windowParent = window.parent == 0 ? desktop : window.parent;
            if (handle != desktop && windowParent == parent
                && (className == null || className.equalsIgnoreCase(window.className))
                && (text == null || text.equals(window.text)))
            {
                return handle;
            }
        }
        return 0;
    }

    /** GetWindow; only GW_CHILD (5), the first child window, is kept here. Returns a null window when there is none. */
    public Wnd getWindow(int command)
    {
        synchronized (Wnd.class)
        {
            if (command != GW_CHILD)
            {
                throw new UnsupportedOperationException("GetWindow(" + command + ")");
            }
            // Unlike GetWindow, which gives the child at the top of the Z order, this gives the
            // first child in the table's insertion order, which is the order the windows were
            // created in.
            for (Iterator i = windows.entrySet().iterator(); i.hasNext();)
            {
                Map.Entry e = (Map.Entry) i.next();
                if (((Window) e.getValue()).parent == getValue())
                {
                    return new Wnd(((Long) e.getKey()).longValue());
                }
            }
            return new Wnd();
        }
    }

    /** PostMessage: queues the message for the window's procedure; false for an invalid window. */
    public boolean postMessage(final int message, final int wParam, final int lParam)
    {
        final WindowProcedure procedure;
        synchronized (Wnd.class)
        {
            Window window = window(getValue());
            if (window == null)
            {
                return false;
            }
            procedure = window.procedure;
        }
        if (procedure != null)
        {
            // Unlike PostMessage, which puts the message in the queue of the thread that created
            // the window, this runs the procedure on one shared daemon thread, in posting order,
            // and drops its return value.
            postedMessages.execute(new Runnable()
            {
                public void run()
                {
                    procedure.windowProc(message, wParam, lParam);
                }
            });
        }
        return true;
    }

    public static Wnd getDesktopWindow()
    {
        return new Wnd(desktop);
    }

    public void setParent(Wnd parent)
    {
        synchronized (Wnd.class)
        {
            window().parent = parent == null ? 0 : parent.getValue();
        }
    }

    public void moveWindow(int x, int y, int width, int height, boolean repaint)
    {
        synchronized (Wnd.class)
        {
            Window window = window();
            window.rect = new Rect(x, y, width, height);
            if (window.component != null)
            {
                window.component.setBounds(x, y, width, height);
            }
        }
    }

    /** The window's rectangle in screen coordinates. */
    public Rect getWindowRect()
    {
        synchronized (Wnd.class)
        {
            Window window = window();
            if (window.component != null && window.component.isShowing())
            {
                java.awt.Point p = window.component.getLocationOnScreen();
                return new Rect(p.x, p.y, window.component.getWidth(), window.component.getHeight());
            }
            return (Rect) window.rect.clone();
        }
    }

    public long getWindowStyle()
    {
        synchronized (Wnd.class)
        {
            return window().style;
        }
    }

    public void setWindowStyle(long style)
    {
        synchronized (Wnd.class)
        {
            window().style = style;
        }
    }

    public void setFocus()
    {
        Component component = window().component;
        if (component != null)
        {
            component.requestFocus();
        }
    }

    /** The window's process: this one, or the stand-in application's that created it (see Process.start); 0 for no window. */
    public int getProcessId()
    {
        synchronized (Wnd.class)
        {
            Window window = window(getValue());
            return window == null ? 0 : window.processId;
        }
    }

    public void setProcessId(int processId)
    {
        synchronized (Wnd.class)
        {
            window().processId = processId;
        }
    }
}
