/* Stand-in for the native OLE message loop (no Windows here): a real single Java thread that runs the tasks
   posted to it in order; COM objects are only touched from it. */
package com.jniwrapper.win32.automation;

import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.StandInClasses;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.LinkedBlockingQueue;

public class OleMessageLoop
{
    private static OleMessageLoop instance;

    private final LinkedBlockingQueue<Runnable> queue = new LinkedBlockingQueue<Runnable>();
    private final Runnable stopMarker = new Runnable()
    {
        public void run()
        {
        }
    };
    private volatile Thread thread;
    private final String name;

    public OleMessageLoop()
    {
        this("OleMessageLoop");
    }

    public OleMessageLoop(String name)
    {
        this.name = name;
    }

    /**
     * The shared loop, started on first use.
     */
    public static synchronized OleMessageLoop getInstance()
    {
        if (instance == null)
        {
            instance = new OleMessageLoop("OleMessageLoop-shared");
        }
        if (!instance.isStarted())
        {
            instance.doStart();
        }
        return instance;
    }

    public synchronized void doStart()
    {
        if (thread != null)
        {
            return;
        }
        // Only Java tasks from the queue run on this thread; unlike the library's loop, it does
        // not initialize OLE for the thread or pump Windows messages.
        Thread t = new Thread(new Runnable()
        {
            public void run()
            {
                loop();
            }
        }, name);
        t.setDaemon(true);
        thread = t;
        t.start();
    }

    private void loop()
    {
        try
        {
            while (true)
            {
                Runnable task = queue.take();
                if (task == stopMarker)
                {
                    break;
                }
                try
                {
                    task.run();
                }
                catch (Throwable e)
                {
                    // a task posted with doInvokeLater has no caller to report to
                    Thread t = Thread.currentThread();
                    t.getUncaughtExceptionHandler().uncaughtException(t, e);
                }
            }
        }
        catch (InterruptedException e)
        {
            Thread.currentThread().interrupt();
        }
        finally
        {
            synchronized (this)
            {
                if (thread == Thread.currentThread())
                {
                    thread = null;
                }
            }
        }
    }

    /**
     * Stops the loop after the tasks already posted; waits for it unless called from the loop itself.
     */
    public void doStop()
    {
        Thread t;
        synchronized (this)
        {
            t = thread;
            if (t == null)
            {
                return;
            }
            queue.add(stopMarker);
        }
        if (t != Thread.currentThread())
        {
            try
            {
                t.join();
            }
            catch (InterruptedException e)
            {
                Thread.currentThread().interrupt();
            }
        }
    }

    public boolean isStarted()
    {
        return thread != null;
    }

    public boolean isDispatchThread()
    {
        return thread != null && Thread.currentThread() == thread;
    }

    /**
     * Runs the task on the loop and waits for it; runs it inline when called on the loop thread.
     */
    public void doInvokeAndWait(final Runnable task) throws InterruptedException, InvocationTargetException
    {
        if (isDispatchThread())
        {
            try
            {
                task.run();
            }
            catch (Throwable e)
            {
                throw new InvocationTargetException(e);
            }
            return;
        }
        if (!isStarted())
        {
            throw new IllegalStateException("The OLE message loop " + name + " is not started");
        }
        final Throwable[] failure = new Throwable[1];
        final boolean[] done = new boolean[1];
        queue.add(new Runnable()
        {
            public void run()
            {
                try
                {
                    task.run();
                }
                catch (Throwable e)
                {
                    failure[0] = e;
                }
                finally
                {
                    synchronized (done)
                    {
                        done[0] = true;
                        done.notifyAll();
                    }
                }
            }
        });
        synchronized (done)
        {
            while (!done[0])
            {
                if (!isStarted())
                {
                    throw new IllegalStateException("The OLE message loop " + name + " stopped before the task ran");
                }
                done.wait(100);
            }
        }
        if (failure[0] != null)
        {
            throw new InvocationTargetException(failure[0]);
        }
    }

    /**
     * Posts the task to the loop without waiting.
     */
    public void doInvokeLater(Runnable task)
    {
        queue.add(task);
    }

    /**
     * Implemented by the proxies of bindObject: the object the proxy binds.
     */
    public interface Bound
    {
        IUnknown boundObject();
    }

    /**
     * A proxy with all interfaces of the object whose calls run on this loop.
     */
    public IUnknown bindObject(final IUnknown object)
    {
        Set<Class<?>> interfaces = new LinkedHashSet<Class<?>>();
        for (Class<?> c = object.getClass(); c != null; c = c.getSuperclass())
        {
            addInterfaces(c, interfaces);
        }
        interfaces.add(Bound.class);
        return (IUnknown) Proxy.newProxyInstance(object.getClass().getClassLoader(),
                interfaces.toArray(new Class<?>[interfaces.size()]), new InvocationHandler()
                {
                    public Object invoke(Object proxy, final Method method, final Object[] args) throws Throwable
                    {
                        if (method.getDeclaringClass() == Object.class)
                        {
                            if (method.getName().equals("equals"))
                            {
                                Object other = args[0];
                                return Boolean.valueOf(other == proxy || object.equals(other));
                            }
                            return method.invoke(object, args);
                        }
                        if (method.getDeclaringClass() == Bound.class)
                        {
                            return object;
                        }
                        final Object[] result = new Object[1];
                        Runnable call = new Runnable()
                        {
                            public void run()
                            {
                                try
                                {
                                    result[0] = method.invoke(object, args);
                                }
                                catch (IllegalAccessException e)
                                {
                                    throw new IllegalStateException(e);
                                }
                                catch (InvocationTargetException e)
                                {
                                    throw new IllegalStateException(StandInClasses.uncheckedCause(e));
                                }
                            }
                        };
                        try
                        {
                            doInvokeAndWait(call);
                        }
                        catch (InvocationTargetException e)
                        {
                            throw e.getCause();
                        }
                        return result[0];
                    }
                });
    }

    private static void addInterfaces(Class<?> c, Set<Class<?>> result)
    {
        for (Class<?> i : c.getInterfaces())
        {
            if (result.add(i))
            {
                addInterfaces(i, result);
            }
        }
    }
}
