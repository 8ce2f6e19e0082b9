package com.jniwrapper.win32.ie;

import java.io.IOException;
import java.io.InputStream;

/**
 * A licence block in the current file layout.
 */
public class LicenseFileReader extends LicenseBlockReader {
    public LicenseFileReader(InputStream input) throws IOException {
        super(input);
    }
}
