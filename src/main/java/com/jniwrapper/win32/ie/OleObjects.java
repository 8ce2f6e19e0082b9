package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.com.IUnknown;
import com.jniwrapper.win32.com.impl.IUnknownImpl;

/**
 * Helpers for COM objects.
 */
public class OleObjects {
  /**
   * Returns the COM identity of the object: what its IUnknown interface refers to. Two wrappers
   * of one COM object have equal identities; a null object has none.
   */
  public static Object getIdentity(IUnknown object) {
    if (object == null || object.isNull()) {
      return null;
    }
    IUnknownImpl unknown = new IUnknownImpl();
    object.queryInterface(unknown.getIID(), unknown);
    unknown.setAutoDelete(false);
    Object identity = unknown.getPeer();
    unknown.release();
    return identity;
  }
}
