package com.jniwrapper.win32.ie;

import java.util.List;

/**
 * Abstraction over frame holders
 *
 */
public interface LicenseSource {

    /**
     * Returns all frames
     * @return list of frames
     */
    List getFrames();
}
