/*
 * Toggles popup management in the process scope and checks that another feature and the thread
 * scope stay off. A scope built from an unsupported value raises
 * UnsupportedInternetFeatureException on both read and write.
 */
package com.jniwrapper.win32.ie;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class InternetFeaturesTest {
    @Test
    void setsAndReadsAFeatureInItsOwnScope() throws Exception {
        InternetFeatures process = Browsers.PROCESS_FEATURES;
        // The finally resets the process-wide switch even when an assertion fails, so the check
        // after it sees the switch off.
        try {
            process.setPopupManagement(true);
            assertTrue(process.isPopupManagement());
            assertFalse(process.isXmlhttp(), "other features keep their own switch");
            assertFalse(Browsers.THREAD_FEATURES.isPopupManagement(), "the thread scope is separate");
        } finally {
            process.setPopupManagement(false);
        }
        assertFalse(process.isPopupManagement());
    }

    @Test
    void anUnsupportedScopeFailsWithUnsupportedInternetFeatureException() {
        InternetFeatures registry = new InternetFeatures(4); // SET_FEATURE_IN_REGISTRY, not supported
        assertThrows(UnsupportedInternetFeatureException.class, registry::isTabbedBrowsing);
        assertThrows(UnsupportedInternetFeatureException.class, () -> registry.setTabbedBrowsing(true));
    }
}
