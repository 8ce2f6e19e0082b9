/*
 * Launches a helper executable as a separate process and controls it through a COM object. The
 * child gets the path of an extracted native library and a freshly generated CLSID, and the
 * control object is created by that CLSID. The constructor starts a daemon watcher thread that
 * runs the process and waits on it, while the calling thread polls until the class can be created,
 * then tells the child the parent process ID and the name of a stop event. When the process exits,
 * the watcher clears the control, cancels pending COM calls of threads recorded by
 * createComObject, runs the exit callback and marks the shared StartStopValue stopped. Most other
 * methods convert Java values into COM types, forward them to the control and convert the results
 * back.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.DoubleFloat;
import com.jniwrapper.Function;
import com.jniwrapper.Int;
import com.jniwrapper.Int32;
import com.jniwrapper.Library;
import com.jniwrapper.Pointer;
import com.jniwrapper.UInt32;
import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.MessageLoopListener;
import com.jniwrapper.win32.Msg;
import com.jniwrapper.win32.Rect;
import com.jniwrapper.win32.Size;
import com.jniwrapper.win32.automation.types.BStr;
import com.jniwrapper.win32.automation.types.SafeArray;
import com.jniwrapper.win32.automation.types.Variant;
import com.jniwrapper.win32.automation.types.VariantBool;
import com.jniwrapper.win32.com.ComException;
import com.jniwrapper.win32.com.ComFunctions;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;
import com.jniwrapper.win32.com.server.CoClassMetaInfo;
import com.jniwrapper.win32.com.server.IClassFactoryServer;
import com.jniwrapper.win32.com.server.IUnknownServer;
import com.jniwrapper.win32.com.types.CLSID;
import com.jniwrapper.win32.com.types.ClsCtx;
import com.jniwrapper.win32.com.types.IID;
import com.jniwrapper.win32.ie.dom.Cookie;
import com.jniwrapper.win32.mshtmhst.IIsolatedProcessControl;
import com.jniwrapper.win32.mshtmhst.IMessageHook;
import com.jniwrapper.win32.mshtmhst.IProxyStubControl;
import com.jniwrapper.win32.mshtmhst.impl.IIsolatedProcessControlImpl;
import com.jniwrapper.win32.mshtmhst.impl.IMessageHookImpl;
import com.jniwrapper.win32.mshtmhst.impl.IProxyStubControlImpl;
import com.jniwrapper.win32.system.EventObject;
import com.jniwrapper.win32.system.Kernel32;
import com.jniwrapper.win32.ui.Wnd;

import java.awt.Rectangle;
import java.io.File;
import java.net.URL;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Starts a separate process hosting COM objects and controls it through
 * {@link IIsolatedProcessControl}.
 */
public final class IsolatedProcess
{
  /**
   * Shared between the watcher thread, which marks start and stop, and the threads that wait on it
   * in the constructor and in stop().
   */
  private final StartStopValue startStopValue = new StartStopValue();
  /**
   * Set by the watcher thread when exec succeeds; stop() calls destroy on it.
   */
  private Process process;
  /**
   * Created by the constructor's polling loop and set to null by the watcher thread once the child
   * exits; revokeTranslateAcceleratorCallback is the only method here that checks for that null.
   */
  private IIsolatedProcessControl control;
  private static final Logger logger = Logger.getInstance(IsolatedProcess.class);
  /**
   * IDs of threads that called createComObject; when the child exits, each one's outstanding COM
   * call is cancelled. The copy-on-write set lets the watcher iterate while other threads keep
   * adding, and repeated calls from one thread leave a single entry.
   */
  private final Set threadIds = new CopyOnWriteArraySet();
  /**
   * Named event whose name embeds the generated CLSID, so each instance signals only its own
   * child.
   */
  private final EventObject stopEvent;
  /**
   * Run on the watcher thread after the child exits and pending calls are cancelled; may be null.
   */
  private final Runnable exitCallback;
  /**
   * Proxy/stub registrar in this process, obtained from the native library in the constructor and
   * used by registerAdditionalMarshalledInterface.
   */
  private IProxyStubControl proxyStubControl = null;
  private Library library;

  /**
   * Starts an isolated process with no exit callback and blocks until the child's control object
   * is reachable or startup fails.
   */
  public static IsolatedProcess start()
  {
    return start(null);
  }

  /**
   * All work, including the blocking wait for startup, happens in the constructor. It throws
   * RuntimeException if the child exits first or does not register within about 30 seconds.
   */
  public static IsolatedProcess start(Runnable exitCallback)
  {
    return new IsolatedProcess(exitCallback);
  }

  private IsolatedProcess(final Runnable exitCallback)
  {
    // The same extractor supplies both the library loaded here and the executable launched below,
    // and the library path is also passed to the child on its command line.
    NativeLibraryExtractor extractor = new NativeLibraryExtractor();
    this.exitCallback = exitCallback;
    File dll = extractor.getDllFile();

    if (proxyStubControl == null) {
      library = new Library(dll.getAbsolutePath());
      IUnknownImpl iUnknownImpl = new IUnknownImpl();
      // Calls the library's exported GetProxyStubControl, which fills the IUnknown passed by
      // pointer; that object is then used as an IProxyStubControl.
      Function getProxyStubControl = library.getFunction("GetProxyStubControl");
      getProxyStubControl.setCallingConvention((byte)1);
      getProxyStubControl.invoke(null, new Pointer(iUnknownImpl));
      proxyStubControl = new IProxyStubControlImpl((IUnknown)iUnknownImpl);
    }

    // Generate CLSID.
    CLSID clsid = new CLSID(ComFunctions.coCreateGuid());
    // The child learns this name only at the end of the constructor, through
    // setStopProcessEventName.
    String eventName = "JExplorer.Stop." + clsid.toString();

    stopEvent = new EventObject(eventName);

    // Run process.
    final File exe = extractor.getExeFile();
    // Quoted executable path, quoted library path, then the unquoted CLSID, so paths containing
    // spaces stay single arguments.
    final String commandLine = "\"" + exe.getAbsolutePath() + "\" \"" + dll.getAbsolutePath() +
        "\" " + clsid.toString();
    // One-element array lets the watcher thread hand an exception back to the constructor thread,
    // which attaches it as the cause when startup fails.
    final Throwable[] error = new Throwable[]{null};
    Runnable runnable = new Runnable()
    {
      public void run()
      {
        try {
          logger.info("Executing command: " + commandLine);

          // Marked before exec; if exec throws, the finally block still moves the state to
          // stopped.
          startStopValue.markStarted();
          process = Runtime.getRuntime().exec(commandLine);
          // Blocks this watcher thread for the whole life of the child process.
          process.waitFor();
          // Cleared first, so methods invoked after exit see null rather than a proxy to a server
          // that is gone.
          control = null;
          for (Iterator iterator = threadIds.iterator(); iterator.hasNext();) {
            Integer integer = (Integer)iterator.next();
            try {
              // Cancels any COM call the recorded thread is blocked in, so callers waiting on the
              // dead process are released. A failure for one thread is ignored so that every
              // thread is still tried.
              ComFunctions.coCancelCall(integer.intValue(), 100);
            }
            catch (Throwable ignored) {
              // Ignore cancellation failures.
            }
          }
          if (IsolatedProcess.this.exitCallback != null) {
            IsolatedProcess.this.exitCallback.run();
          }
        }
        catch (Throwable e) {
          // Reached when exec, waitFor or the exit callback throws; the exception is kept in
          // error[0] for the constructor's startup loop.
          logger.error("Unable to start the process " +
                       "because of exception:", e);
          error[0] = e;
        }
        finally {
          // Always reached, so both the startup loop and stop() are released whether the process
          // ended normally or failed to launch.
          startStopValue.markStopped();
        }
      }
    };
    Thread thread = new Thread(runnable, "Isolated Process Thread");
    // Daemon, so this watcher, which lives as long as the child, does not keep the JVM running.
    thread.setDaemon(true);
    thread.start();

    // Wait for the process to start.
    long timeout = 30 * 1000;
    // Each attempt tries to create the control by the generated CLSID as a local server.
    // Class-not-registered means the child is not ready yet; any other COM error is rethrown at
    // once.
    while (control == null) {
      try {
        control = new IIsolatedProcessControlImpl(clsid, ClsCtx.LOCAL_SERVER);
      }
      catch (ComException e) {
        if (e.getHResult() == -2147221164) { // REGDB_E_CLASSNOTREG error code
          // Waiting on startStopValue instead of sleeping ends the pause early if the watcher
          // marks the process stopped. A child that exits or fails to launch therefore makes
          // startup fail right away, with the recorded exception as cause, or null.
          if (startStopValue.waitForStop(50)) {
            throw new RuntimeException("Unable to start the process", error[0]);
          }
          // Each retry charges a full 50 ms even if the wait returned early, so the loop runs at
          // most about 600 times (30000 / 50) before the timeout error.
          timeout -= 50;
          if (timeout < 0) {
            throw new RuntimeException("Unable to start the process: startup " +
                                       "timeout");
          }
          continue;
        }
        else {
          throw e;
        }
      }
    }

    // Set the parent process ID.
    Int32 parentProcessID = new Int32(Kernel32.getCurrentProcessId());
    // Both calls need the control, so they follow the polling loop; stop() depends on the second
    // one, since only then does the child know which event to watch.
    control.setParentProcessID(parentProcessID);

    // Set the stop event name.
    control.setStopProcessEventName(new BStr(eventName));
  }

  /**
   * Records the calling thread so that its call can be cancelled if the child dies, then asks the
   * child to create and serve an object of the given CLSID.
   */
  public IUnknown createComObject(CLSID clsid)
  {
    threadIds.add(new Integer(Kernel32.getCurrentThreadId()));
    return control.startServer(clsid);
  }

  /**
   * Both processes must know the interface before calls through it can cross the process boundary,
   * so it is registered here first and then in the child.
   */
  public void registerAdditionalMarshalledInterface(IID iid, String iidName)
      throws ComException
  {
    BStr bStrIid = new BStr(iidName);

    // Register the proxy in the host process.
    try {
      proxyStubControl.registerPSForInterface(iid, bStrIid);
    }
    catch (ComException e) {
      // An HRESULT of 1 from the local registration is tolerated and registration goes on in the
      // child; every other failure is rethrown before the child is touched.
      if (e.getHResult() != 1) {
        throw e;
      }
    }

    // Register the stub in the isolated process.
    control.registerPSForInterface(iid, bStrIid);
  }

  /**
   * Graceful stop: signals the event and kills the process only if it has not exited within 5
   * seconds.
   */
  public void stop()
  {
    stop(false);
  }

  /**
   * Signals the child through the named event, then waits up to 5 seconds for the watcher to see
   * the exit. With forceTermination, or if the exit is not seen in time, the process is destroyed.
   */
  public void stop(boolean forceTermination)
  {
    stopEvent.notifyEvent();
    if (forceTermination || !startStopValue.waitForStop(5 * 1000)) {
      logger.error("Stopping the process");
      process.destroy();
    }
    // Gives the watcher up to 5 more seconds to see a destroyed process and finish its exit
    // handling; returns at once if already stopped.
    startStopValue.waitForStop(5 * 1000);
  }

  /**
   * Returns the token assigned by the child; pass it to revokeTranslateAcceleratorCallback.
   */
  public long registerTranslateAcceleratorCallback(int fAddRef, int orderIndex,
                                                   IUnknown callback)
  {
    return control.registerTranslateAcceleratorCallback(new Int32(fAddRef),
        new Int32(orderIndex), callback).getValue();
  }

  public void revokeTranslateAcceleratorCallback(long token)
  {
    // Once the child has exited, control is null and revoking does nothing.
    if (control != null) {
      control.revokeTranslateAcceleratorCallback(new UInt32(token));
    }
  }

  public void installMessageFilter(boolean install)
  {
    control.installMessageFilter(new VariantBool(install));
  }

  /**
   * The window handle is narrowed to 32 bits and the last argument is a zero Int32.
   */
  public void updateBounds(Wnd wnd, Rectangle newBounds)
  {
    control.asyncMoveWindow(new Int32((int)wnd.getValue()), new Int(newBounds.x),
        new Int(newBounds.y), new Int(newBounds.width), new Int(newBounds.height),
        new Int32());
  }

  public Set getCookies(URL url)
  {
    String cookies = null;
    try {
      cookies = control.internetGetCookie(new BStr(url.toString()), null).getValue();
    }
    catch (ComException e) {
      logger.debug("No cookies available.", e);
    }
    if (cookies == null) {
      return new HashSet();
    }
    else {
      Set set = Cookie.create(cookies);
      for (Iterator iterator = set.iterator(); iterator.hasNext();) {
        Cookie cookie = (Cookie)iterator.next();
        cookie.setDomain(url.toString());
      }
      return set;
    }
  }

  public void setCookies(URL url, Set cookies)
  {
    // The HashSet copy holds the same Cookie objects, so clearing domains here also changes the
    // caller's cookies, and the caller's set is what gets serialized below.
    Set cookies2 = new HashSet(cookies);
    for (Iterator iterator = cookies2.iterator(); iterator.hasNext();) {
      Cookie cookie = (Cookie)iterator.next();
      cookie.setDomain(null);
    }

    control.internetSetCookie(new BStr(url.toString()), null,
                              new BStr(Cookie.makeString(cookies)));
  }

  public long registerMessageHook(int filterType, int threadId,
                                  MessageLoopListener listener)
  {
    // Creates a Java-implemented COM object through a class factory, then maps its interface
    // pointer back to the Java instance so the listener can be attached before the hook goes to
    // the child. The returned token is for revokeMessageHook.
    IClassFactoryServer classFactory = new IClassFactoryServer(MessageHookImpl.class);
    IMessageHookImpl messageHook = new IMessageHookImpl();
    classFactory.createInstance(null, new IID("{EF191B2A-452F-42A3-9B4B-D2399A3D7DE0}"),
        messageHook);
    Pointer.Void ptr = new Pointer.Void();
    messageHook.asVoidPointer(ptr);
    MessageHookImpl messageHookInstance =
        (MessageHookImpl)classFactory.getInstanceByInterfacePointer(ptr);
    messageHookInstance.listener = listener;
    return control.registerMessageHook(new Int32(filterType), new Int32(threadId),
                                       messageHook).getValue();
  }

  public void revokeMessageHook(long token)
  {
    control.revokeMessageHook(new UInt32(token));
  }

  public long registerWindowProcedure(MessageLoopListener listener)
  {
    // Same object setup as registerMessageHook, but installed through setWindowsHook; the returned
    // value is the handle for unregisterWindowProcedure.
    IClassFactoryServer classFactory = new IClassFactoryServer(MessageHookImpl.class);
    IMessageHookImpl messageHook = new IMessageHookImpl();
    classFactory.createInstance(null, new IID("{EF191B2A-452F-42A3-9B4B-D2399A3D7DE0}"),
                                messageHook);
    Pointer.Void ptr = new Pointer.Void();
    messageHook.asVoidPointer(ptr);
    MessageHookImpl messageHookInstance =
        (MessageHookImpl)classFactory.getInstanceByInterfacePointer(ptr);
    messageHookInstance.listener = listener;

    // 12 is WH_CALLWNDPROCRET
    return control.setWindowsHook(new Int(12L),
                                  new Int(0L), messageHook).getValue();
  }

  public void unregisterWindowProcedure(long hookHandle)
  {
    control.unhookWindowsHook(new Int(hookHandle));
  }

  public boolean getFailSilentlyFlag()
  {
    return control.getFailSilently().getBooleanValue();
  }

  public void setFailSilentlyFlag(boolean fail)
  {
    control.setFailSilently(new VariantBool(fail));
  }

  public boolean getKillSelfAtExitFlag()
  {
    return control.getKillSelfAtExit().getBooleanValue();
  }

  public void setKillSelfAtExitFlag(boolean fail)
  {
    control.setKillSelfAtExit(new VariantBool(fail));
  }

  public String[] getLoadedModules()
  {
    SafeArray sa = control.getLoadedModulesList().getSafeArray();
    // One string per element, each cast from BStr; an empty array gives an empty result.
    String[] result = new String[sa.getCount()];
    for (int i = 0; i < result.length; i++) {
      BStr bstr = (BStr)sa.get(i);
      result[i] = bstr.getValue();
    }
    return result;
  }

  /**
   * Each unsigned 32-bit element of the returned safe array is narrowed with a cast, so 4294967295
   * becomes -1.
   */
  public int[] oleDraw(IUnknownImpl unknownImpl, Int32 flags, Rect rect, Size size)
  {
    Variant variant = control.oleDraw(unknownImpl, flags, rect, size);

    // 8195 is VT_ARRAY | VT_I4
    if (variant.getVt().getValue() != 8195L) {
      throw new RuntimeException("Returned safe array has incorrect type, " +
                                 "probably wrong jniwrap.dll version");
    }
    SafeArray sa = variant.getSafeArray();

    int count = sa.getCount();
    int[] result = new int[count];
    for (int i = 0; i < count; i++) {
      UInt32 uInt32 = (UInt32)sa.get(i);
      result[i] = (int)uInt32.getValue();
    }
    sa.setAutoDelete(false);// released explicitly below
    sa.release();
    return result;
  }

  public long internetOpen(String agent, long accessType, String proxyName, String proxyBypass, long flags)
  {
    return control.internetOpen(new BStr(agent), new UInt32(accessType), new BStr(proxyName), new BStr(proxyBypass), new UInt32(flags)).getValue();
  }

  public long internetQueryDWORDOption(long internet, long opt)
  {
    // The handle is narrowed to int for the Int32 argument; only its low 32 bits are kept.
    return control.internetQueryDWORDOption(new Int32((int)internet), new UInt32(opt)).getValue();
  }

  public void internetSetDWORDOption(long internet, long opt, long value)
  {
    control.internetSetDWORDOption(new Int32((int)internet), new UInt32(opt), new UInt32(value));
  }

  public Object[] internetQueryPerConnectionOptions(long internetHandle, String connection, long[] optionLst)
  {
    // Codes go out as a Variant wrapping a UInt32 safe array; values come back in optionVal as a
    // safe array of variants.
    Variant optionLstVar = toUInt32Array(optionLst);

    Variant optionVal = new Variant();
    UInt32 error = new UInt32();
    control.internetQueryPerConnectionOptions(new Int32((int)internetHandle), new BStr(connection), optionLstVar, optionVal, error);
    SafeArray optionValSA = optionVal.getSafeArray();

    int count = optionValSA.getCount();
    Object[] result = new Object[count];
    for (int i = 0; i < count; i++) {
      Variant var = (Variant)optionValSA.get(i);
      Object obj = var.getValue();
      // Each variant is unwrapped to a String, an Integer (narrowed from unsigned 32 bits) or a
      // Double; any other value type raises IllegalStateException.
      if (obj instanceof BStr) {
        result[i] = ((BStr)obj).getValue();
      }
      else if (obj instanceof UInt32) {
        result[i] = new Integer((int)((UInt32)obj).getValue());
      }
      else if (obj instanceof DoubleFloat) {
        result[i] = new Double(((DoubleFloat)obj).getValue());
      }
      else {
        throw new IllegalStateException("Type does not expected :" + obj.getClass().getName());
      }
    }
    return result;
  }

  private Variant toUInt32Array(long[] optionLst)
  {
    // Same length as the input, each code stored as a UInt32; an empty input gives an empty array.
    SafeArray optionLstSA = new SafeArray(optionLst.length, UInt32.class);
    for (int i = 0; i < optionLst.length; i++) {
      optionLstSA.set(i, new UInt32(optionLst[i]));
    }
    return new Variant(optionLstSA);
  }

  public long internetSetPerConnectionOptions(long internetHandle,
                                              String connection,
                                              long[] optionLst,
                                              Object[] optionVal)
  {
    // Codes and values are matched by index, so the two arrays must be the same length.
    if (optionLst.length != optionVal.length) {
      throw new IllegalArgumentException("Length of codes and values arrays should be equal");
    }
    Variant optionLstVar = toUInt32Array(optionLst);

    SafeArray optionValSA = new SafeArray(optionLst.length, Variant.class);
    for (int i = 0; i < optionVal.length; i++) {
      Object o = optionVal[i];
      optionValSA.set(i, new Variant(o));
    }
    Variant optionValVar = new Variant(optionValSA);

    UInt32 error = new UInt32();
    control.internetSetPerConnectionOptions(new Int32((int)internetHandle), new BStr(connection), optionLstVar, optionValVar, error);
    // Returns the error value the child writes into the out parameter.
    return error.getValue();
  }

  public long internetConnect(long internetHandle, String server, int port, String userName, String password, long service, long flags, long context)
  {
    return control.internetConnect(new Int32((int)internetHandle), new BStr(server), new UInt32(port),
      new BStr(userName), new BStr(password), new UInt32(service), new UInt32(flags), new UInt32(context)).getValue();
  }

  public long httpOpenRequest(long connection, String verb, String objectName, String version,
    String referrer, String[] acceptTypes, long flags, long context)
  {
    SafeArray acceptTypesSA;
    // A null acceptTypes becomes an empty BStr safe array, so the child always receives an array.
    if (acceptTypes != null) {
      acceptTypesSA = new SafeArray(acceptTypes.length, BStr.class);
      for (int i = 0; i < acceptTypes.length; i++) {
        String str = acceptTypes[i];
        acceptTypesSA.set(i, new BStr(str));
      }
    }
    else {
      acceptTypesSA = new SafeArray(0, BStr.class);
    }
    return control.httpOpenRequest(new Int32((int)connection), new BStr(verb), new BStr(objectName),
      new BStr(version), new BStr(referrer), new Variant(acceptTypesSA), new UInt32(flags), new UInt32(context)).getValue();
  }

  public void httpSendRequest(long request, String headers, byte[] optional)
  {
    control.httpSendRequest(new Int32((int)request), new BStr(headers), new Variant(new SafeArray(optional)));
  }

  public void internetCloseHandle(long handle)
  {
    control.internetCloseHandle(new Int32((int)handle));
  }

  public void carefulUnloadDllOnExit(String dllName)
  {
    control.carefulUnloadDllOnExit(new BStr(dllName));
  }

  /**
   * COM-callable hook object living in this process; for each call it rebuilds a Msg from the
   * separate fields and passes it to the listener.
   */
  private static class MessageHookImpl extends IUnknownServer implements IMessageHook
  {
    /**
     * Assigned right after creation by registerMessageHook or registerWindowProcedure.
     */
    private MessageLoopListener listener;

    public MessageHookImpl(CoClassMetaInfo coClassMetaInfo)
    {
      super(coClassMetaInfo);
    }

    public void message(Int32 hWnd, Int32 msg, Int32 wParam, Int32 lParam, Int32 time, Int32 pointX, Int32 pointY)
        throws ComException
    {
      Msg msg0 = new Msg();
      msg0.getMessage().setValue(msg.getValue());
      msg0.getWnd().setValue(hWnd.getValue());
      msg0.getWParam().setValue(wParam.getValue());
      msg0.getLParam().setValue(lParam.getValue());
      msg0.getTime().setValue(time.getValue());
      msg0.getPoint().setX(pointX.getValue());
      msg0.getPoint().setY(pointY.getValue());

      listener.onMessage(msg0);
    }

  }


  /**
   * State 0 before launch, 1 once the watcher starts exec, 2 after the watcher ends for any
   * reason; each change notifies all waiters on this object's monitor.
   */
  private static class StartStopValue
  {
    private int state = 0;

    public synchronized void markStarted()
    {
      state = 1;
      notifyAll();
    }

    public synchronized void markStopped()
    {
      state = 2;
      notifyAll();
    }

    /**
     * Waits for state of this object to become <code>STOPPED</code>.
     *
     * @param timeout Maximum length of time to wait or 0 if this method
     *                should wait for ever.
     * @return <code>true</code> if object is stopped after is wait completed.
     */
    public synchronized boolean waitForStop(long timeout)
    {
      // Waits only once, so the notify from markStarted or a spurious wakeup can end the wait
      // early, and the caller then gets false.
      if (state != 2) {
        try {
          wait(timeout);
        }
        catch (InterruptedException e) {
          logger.error("Interrupted", e);
        }
      }
      return state == 2;
    }
  }

}
