/*
 * Exercises the licence check at three levels. The library's entry points refuse to start without
 * a licence. A LicenseExceptionFactory refuses a licence that does not verify and then exposes no
 * fields. validateLicense rejects product, version, expiry and missing-field problems one by one.
 * block builds a LicenseBlockReader over UTF-8 text so that licence fields can be written inline,
 * and messageChain joins the messages of a throwable and all its causes.
 */
package com.jniwrapper.win32.ie;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.Date;

import org.junit.jupiter.api.Test;

class LicenseTest {
    private static LicenseBlockReader block(String text) throws Exception {
        return new LicenseBlockReader(new ByteArrayInputStream(text.getBytes("UTF-8")));
    }

    /**
     * Browser's failure may come wrapped, so the message of every throwable along the cause chain
     * is collected, one per line.
     */
    private static String messageChain(Throwable e) {
        StringBuilder text = new StringBuilder();
        for (Throwable t = e; t != null; t = t.getCause()) {
            text.append(t.getMessage()).append('\n');
        }
        return text.toString();
    }

    @Test
    void refusesWithoutLicenceBeforeAnyBrowserStarts() {
        RuntimeException refused = assertThrows(RuntimeException.class, IeLogger::getInstance);
        assertTrue(refused.getMessage().contains("license check failed: No valid license found"), refused.getMessage());

        Throwable browser = assertThrows(Throwable.class, Browser::new);
        assertTrue(messageChain(browser).contains("license check failed"), messageChain(browser));
    }

    @Test
    void checkRefusesAFrameWhoseSignatureDoesNotVerify() throws Exception {
        // The supplier's only licence is this frame; it is refused, and getField then finds no
        // Product.
        final License frame = new License(block("Product: Demo\nVersion: 2.1\n"), "frame");
        // The version argument 2. appears in messages as 2.x, as the version case below shows.
        LicenseExceptionFactory check = new LicenseExceptionFactory("Demo", "2.", () -> Collections.singletonList(frame));
        RuntimeException refused = assertThrows(RuntimeException.class, check::checkLicense);
        assertEquals("Demo license check failed: No valid license found.", refused.getMessage());
        assertNull(check.getField("Product"));
    }

    @Test
    void validateLicenseRefusesWrongProductVersionAndPastExpiry() throws Exception {
        LicenseExceptionFactory check = new LicenseExceptionFactory("Demo", "2.", Collections::emptyList);
        // The expiry case below uses this same date, so an expiry equal to now already counts as
        // expired.
        Date now = LicenseExceptionFactory.dateFormat.parse("01-06-2026");
        String fields = "Licensed to: Someone\nLicense type: Test\nGeneration date: 01-01-2026\n";

        RuntimeException product = assertThrows(RuntimeException.class, () -> check.validateLicense(
                block("Product: Other\nVersion: 2.1\nExpiration date: 01-01-2030\n" + fields), now));
        assertTrue(product.getMessage().endsWith("Wrong product name."));

        RuntimeException version = assertThrows(RuntimeException.class, () -> check.validateLicense(
                block("Product: Demo\nVersion: 1.9\nExpiration date: 01-01-2030\n" + fields), now));
        assertTrue(version.getMessage().contains("Wrong product version. Required: 2.x, found: 1.9."));

        RuntimeException expired = assertThrows(RuntimeException.class, () -> check.validateLicense(
                block("Product: Demo\nVersion: 2.1\nExpiration date: 01-06-2026\n" + fields), now));
        assertTrue(expired.getMessage().endsWith("License has expired."));

        // This block has no expiration date at all, and that is the failure reported before any
        // other check.
        RuntimeException noDate = assertThrows(RuntimeException.class, () -> check.validateLicense(
                block("Product: Demo\nVersion: 2.1\nLicensed to: Someone\n"), now));
        assertTrue(noDate.getMessage().contains("No expiration date field found"));
    }
}
