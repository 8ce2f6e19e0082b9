package com.jniwrapper.win32.ie;

/**
 * Stands for the decoder of the strings the licence code keeps encoded. No decoder ships here:
 * an encoded string stays opaque, so it names no product, property or file, and nothing that is
 * compared with it matches.
 */
public final class StringDecoder {
    private StringDecoder() {
    }

    /**
     * Returns an opaque token for the encoded string, never its plain text.
     */
    public static String decode(String encoded) {
        return "\u0000" + encoded;
    }
}
