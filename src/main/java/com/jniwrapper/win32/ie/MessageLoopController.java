package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.automation.OleMessageLoop;

/**
 * Stands for a browser where only a message loop exists, such as an HTML dialog: DOM wrappers
 * get their loop from it. Two controllers of the same loop are equal, so they share one DOM
 * factory.
 */
public class MessageLoopController extends UnsupportedWebBrowser {
  public MessageLoopController(OleMessageLoop messageLoop) {
    super(messageLoop);
  }

  public boolean equals(Object o) {
    return o instanceof MessageLoopController
        && getOleMessageLoop() == ((MessageLoopController) o).getOleMessageLoop();
  }

  public int hashCode() {
    return System.identityHashCode(getOleMessageLoop());
  }
}
