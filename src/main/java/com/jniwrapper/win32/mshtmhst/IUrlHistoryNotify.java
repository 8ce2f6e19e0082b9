package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.win32.ole.IOleCommandTarget;

/**
 * Declares no methods of its own; notifications arrive through IOleCommandTarget.
 */
public interface IUrlHistoryNotify extends IOleCommandTarget {
    String INTERFACE_IDENTIFIER = "{BC40BEC1-C493-11D0-831B-00C04FD5AE38}";
}
