package com.jniwrapper.win32.ie;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One licence block: "Name: value" lines. No verification key ships with this code, so no
 * block's signature verifies and isValid is always false.
 */
public class LicenseBlockReader {
    private final Map fields = new LinkedHashMap();

    public LicenseBlockReader(InputStream input) throws IOException {
        BufferedReader reader = new BufferedReader(new InputStreamReader(input, "UTF-8"));
        for (String line = reader.readLine(); line != null; line = reader.readLine()) {
            int colon = line.indexOf(':');
            if (colon > 0) {
                fields.put(line.substring(0, colon).trim(), line.substring(colon + 1).trim());
            }
        }
    }

    /**
     * Returns the value of the named field, or null when the block has none.
     */
    public String getField(String name) {
        return (String) fields.get(name);
    }

    /**
     * Whether the block's signature verifies; without a verification key none does.
     */
    public boolean isValid() {
        return false;
    }

    /**
     * Encoded names and markers stay opaque; see StringDecoder.
     */
    public static String decode(String encoded) {
        return StringDecoder.decode(encoded);
    }

    public static String text(String encoded) {
        return StringDecoder.decode(encoded);
    }
}
