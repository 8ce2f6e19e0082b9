package com.jniwrapper.win32.ie.event;

import com.jniwrapper.util.EnumItem;

import java.util.EventListener;

/**
 * Receives the status changes of a browser: status text, title, Back/Forward availability,
 * full screen mode, security and privacy state.
 */
public interface StatusEventListener extends EventListener
{
    void statusTextChanged(String statusText);

    void titleChanged(String title);

    void backButtonEnabled(boolean enabled);

    void forwardButtonEnabled(boolean enabled);

    void onFullScreen(boolean fullScreen);

    void dataEncryptionLevelChanged(DataEncryptionLevel level);

    /**
     * @param impacted true when the privacy settings have blocked something on the page
     */
    void privacyStateChanged(boolean impacted);

    /**
     * Encryption level of the current page, as shown by the browser's lock icon.
     */
    public static class DataEncryptionLevel extends EnumItem
    {
        public static final DataEncryptionLevel UNSECURE = new DataEncryptionLevel(0);
        public static final DataEncryptionLevel MIXED = new DataEncryptionLevel(1);
        public static final DataEncryptionLevel UNKNOWN_BITS = new DataEncryptionLevel(2);
        public static final DataEncryptionLevel SECURE_40_BIT = new DataEncryptionLevel(3);
        public static final DataEncryptionLevel SECURE_56_BIT = new DataEncryptionLevel(4);
        public static final DataEncryptionLevel FORTEZZA = new DataEncryptionLevel(5);
        public static final DataEncryptionLevel SECURE_128_BIT = new DataEncryptionLevel(6);

        private static final DataEncryptionLevel[] LEVELS = {
                UNSECURE, MIXED, UNKNOWN_BITS, SECURE_40_BIT, SECURE_56_BIT, FORTEZZA, SECURE_128_BIT
        };

        private DataEncryptionLevel(int value)
        {
            super(value);
        }

        /**
         * @param value lock icon value reported by the browser (0 - 6)
         * @return the matching level
         * @throws IllegalArgumentException for any other value
         */
        public static DataEncryptionLevel create(int value)
        {
            if (value < 0 || value >= LEVELS.length)
            {
                throw new IllegalArgumentException("Unknown data encryption level: " + value);
            }
            return LEVELS[value];
        }
    }
}
