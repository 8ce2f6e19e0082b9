/*
 * Runs work on the thread of an OleMessageLoop and, in the instance forms, hands the stored
 * IWebBrowser2 to each task. Every invokeAndWait variant blocks in doInvokeAndWait and handles
 * failures alike: interruption restores the thread's interrupt flag and is only logged, while an
 * InvocationTargetException is rethrown wrapped in a RuntimeException. Variants that return a
 * value pass it back through a one-element array filled on the loop thread.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.util.Logger;
import com.jniwrapper.win32.automation.OleMessageLoop;
import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.shdocvw.IWebBrowser2;

import java.lang.reflect.InvocationTargetException;

public class OleMessageLoopUtilities
{
  private IWebBrowser2 browser;
  private OleMessageLoop messageLoop;
  private static final Logger logger = Logger.getInstance(OleMessageLoopUtilities.class);

  public OleMessageLoopUtilities(IWebBrowser2 browser, OleMessageLoop messageLoop)
  {
    this.browser = browser;
    this.messageLoop = messageLoop;
  }

  public IUnknown bindObject(IUnknown unk)
  {
    return messageLoop.bindObject(unk);
  }

  public Object invokeAndWait(final Task task)
  {
    // Written on the loop thread and read after doInvokeAndWait returns; stays null if the wait
    // was interrupted before the task stored a value.
    final Object[] res = new Object[1];
    try {
      messageLoop.doInvokeAndWait(new Runnable()
      {
        public void run()
        {
          res[0] = task.execute(browser);
        }
      });
    }
    catch (InterruptedException e) {
      // Catching the exception clears the interrupt status, so it is set again for code further
      // up; the method then returns normally.
      Thread.currentThread().interrupt();
      logger.error("[OleMessageLoopUtilities.invokeAndWait] Error: ", e);
    }
    catch (InvocationTargetException e) {
      // Kept as the cause, so the task's failure stays visible to the caller.
      throw new RuntimeException("[OleMessageLoopUtilities.invokeAndWait] Error:", e);
    }
    return res[0];
  }

  public void invokeAndWait(final SimpleTask task)
  {
    try {
      messageLoop.doInvokeAndWait(new Runnable()
      {
        public void run()
        {
          task.execute(browser);
        }
      });
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      logger.error("[OleMessageLoopUtilities.invokeAndWait] Error: ", e);
    }
    catch (InvocationTargetException e) {
      throw new RuntimeException("[OleMessageLoopUtilities.invokeAndWait] Error:", e);
    }
  }

  public void invokeAndWait(Runnable runnable)
  {
    try {
      messageLoop.doInvokeAndWait(runnable);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      logger.error("[OleMessageLoopUtilities.invokeAndWait] Error: ", e);
    }
    catch (InvocationTargetException e) {
      throw new RuntimeException("[OleMessageLoopUtilities.invokeAndWait] Error:", e);
    }
  }

  public void invokeLater(Runnable runnable)
  {
    // On the dispatch thread the runnable runs at once, before invokeLater returns; from any other
    // thread it is queued and invokeLater returns without waiting.
    if (!messageLoop.isDispatchThread()) {
      messageLoop.doInvokeLater(runnable);
    }
    else {
      runnable.run();
    }
  }

  /**
   * Static form for callers holding only a message loop.
   */
  public static void invokeAndWait(OleMessageLoop messageLoop, Runnable runnable)
  {
    try {
      messageLoop.doInvokeAndWait(runnable);
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      logger.error("[OleMessageLoopUtilities.invokeAndWait] Error: ", e);
    }
    catch (InvocationTargetException e) {
      throw new RuntimeException("[OleMessageLoopUtilities.invokeAndWait] Error:", e);
    }
  }

  public static Object invokeAndWait(OleMessageLoop messageLoop, final SimpleTask2 task)
  {
    final Object[] res = new Object[1];
    try {
      messageLoop.doInvokeAndWait(new Runnable()
      {
        public void run()
        {
          res[0] = task.execute();
        }
      });
    }
    catch (InterruptedException e) {
      Thread.currentThread().interrupt();
      logger.error("[OleMessageLoopUtilities.invokeAndWait] Error: ", e);
    }
    catch (InvocationTargetException e) {
      throw new RuntimeException("[OleMessageLoopUtilities.invokeAndWait] Error:", e);
    }
    return res[0];
  }

  /**
   * Task receives the browser and returns a value, SimpleTask receives it and returns nothing, and
   * SimpleTask2 takes no browser and returns a value.
   */
  public interface SimpleTask2
  {
    Object execute();
  }

  public interface Task
  {
    Object execute(IWebBrowser2 browser);
  }

  public interface SimpleTask
  {
    void execute(IWebBrowser2 browser);
  }

}
