package com.jniwrapper.win32.ie;

/**
 * A licence block together with where it was read from.
 */
public class License {
    private final LicenseBlockReader block;
    private final String name;

    public License(LicenseBlockReader block, String name) {
        this.block = block;
        this.name = name;
    }

    /**
     * The location the licence was read from.
     */
    public String getName() {
        return name;
    }

    public LicenseBlockReader getBlock() {
        return block;
    }
}
