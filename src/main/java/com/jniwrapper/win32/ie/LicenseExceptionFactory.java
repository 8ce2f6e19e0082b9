/*
 * Checks product licenses. checkLicense reads every license frame from a LicenseSource, rejects
 * blocks whose signature is invalid, checks the fields of the rest with validateLicense, and keeps
 * the last block that passes so that getField can read it. A successful check is cached for 24
 * hours through lastCheckTime. Failures are logged, stripped of their stack traces and rethrown as
 * RuntimeExceptions made by licenseError. log, logError, getExpiredMessage and onLicenseValid are
 * public and non-final, so a subclass can override them.
 */
package com.jniwrapper.win32.ie;

import java.text.MessageFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;

public class LicenseExceptionFactory {
    public LicenseSource licenses;
    public String product;
    public String version;
    /**
     * Time in milliseconds of the last successful check. The value 0 means no check has passed
     * yet, which forces a full check.
     */
    private long lastCheckTime = 0;
    private LicenseBlockReader validLicense = null;
    /**
     * Fixed day-month-year pattern with an English locale, used to parse both the generation date
     * and the expiration date.
     */
    public static final SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.ENGLISH);

    /**
     * The license source here is a LicenseFileProvider built from the product name and the two
     * paths.
     */
    public LicenseExceptionFactory(String product, String currentPath,
                                   String alternativePath, String productVersion) {
        this.product = product;
        this.licenses = new LicenseFileProvider(this.product, currentPath, alternativePath);
        this.version = productVersion;
    }

    public LicenseExceptionFactory(String product, String version, LicenseSource licenses) {
        this.product = product;
        this.version = version;
        this.licenses = licenses;
    }

    /**
     * Returns null until a checkLicense call has accepted a block.
     */
    public String getField(String name) {
        if (validLicense != null) {
            return validLicense.getField(name);
        }
        return null;
    }

    /**
     * Synchronized, so concurrent callers share one check and one lastCheckTime. A
     * RuntimeException from one frame is logged and the loop goes on to the next frame. The method
     * throws only when no block has ever been accepted.
     */
    public synchronized void checkLicense() {
        try {
            Date currentDate = new Date();
            long currentTime = currentDate.getTime();
            // 24 * 60 * 60 * 1000 = 86,400,000 ms. After a pass at time T, any call made before T
            // + 86,400,000 returns at once without checking.
            if (lastCheckTime != 0 && currentTime - lastCheckTime < 24 * 60 * 60 * 1000) {
                return;
            }
            Collection frames = licenses.getFrames();
            for (Iterator iterator = frames.iterator(); iterator.hasNext();) {
                try {
                    License license = (License)iterator.next();
                    String sourceName = license.getName();
                    log(MessageFormat.format("Checking {0} license {1}:", product, sourceName));
                    LicenseBlockReader block = license.getBlock();
                    if (!block.isValid()) {
                        throw licenseError(product, "Signature is not valid.");
                    }
                    validateLicense(block, currentDate);
                    // The block is fetched again instead of keeping the one just checked, and a
                    // later valid frame replaces an earlier one.
                    validLicense = license.getBlock();
                } catch (RuntimeException e) {
                    logException(e);
                }
            }
            // validLicense is never reset, so a block accepted by an earlier call still satisfies
            // this test.
            if (validLicense == null) {
                throw licenseError(product, "No valid license found.");
            }
            log(MessageFormat.format("{0} license valid.", product));
            lastCheckTime = currentTime;
        } catch (RuntimeException e) {
            logException(e);
            throw e;
        } catch (Error e) {
            logException(e);
            throw e;
        }
    }

    /**
     * Every field is logged first and onLicenseValid runs before any comparison, so the hook also
     * runs for a block that then fails. The checks then run in this order: exact product name,
     * license version starting with the required version, optional product binding, and expiry.
     */
    public void validateLicense(LicenseBlockReader block, Date date) {
        String productNameFromLicense = block.getField("Product");
        String versionFromLicense = block.getField("Version");
        String licensedTo = block.getField("Licensed to");
        String licenseType = block.getField("License type");
        Date expirationDate = parseExpirationDate(block);
        String licenseInfo = block.getField("License info");
        String productBinding = block.getField("Product binding");
        String productBindingInfo = block.getField("Product binding info");
        // 0 stands for no expiration and is only compared when expirationDate is non-null.
        long expirationTime = expirationDate != null ? expirationDate.getTime() : 0;
        Date generationDate = parseGenerationDate(block);

        log("-- Product name: " + productNameFromLicense);
        log("-- Licensed version: " + versionFromLicense);
        log("-- Licensed to: " + licensedTo);
        log("-- License type: " + licenseType);
        if (productBinding != null) {
            log("-- License bound to product: " + productBinding);
        }
        log("-- Generation date: " + formatDate(generationDate));
        log("-- Expiration date: "
                + (expirationDate != null ? formatDate(expirationDate) : LicenseBlockReader.text("1js3qp8y")));
        log("-- License info: " + licenseInfo);
        log("-- Current date: " + formatDate(date));
        onLicenseValid();
        if (!product.equals(productNameFromLicense)) {
            throw licenseError(product, "Wrong product name.");
        }
        if (!versionFromLicense.startsWith(version)) {
            throw licenseError(product, "Wrong product version. Required: " + version + "x, found: "
                    + versionFromLicense + '.');
        }
        // The binding-info field names a class, and the license is accepted only if Class.forName
        // can load that class.
        if (productBinding != null) {
            try {
                Class.forName(productBindingInfo);
            } catch (ClassNotFoundException e) {
                throw licenseError(product, "This license can only be used with " + productBinding);
            }
        }
        // The expiration instant is the parsed midnight in the default time zone, and it is
        // exclusive. A check made at that instant or later fails with getExpiredMessage.
        if (expirationDate != null && date.getTime() >= expirationTime) {
            throw licenseError(product, getExpiredMessage());
        }
    }

    public void log(String message) {
        System.out.println(message);
    }

    public void logError(String message, Throwable th) {
        System.out.println(message);
        th.printStackTrace();
    }

    public String getExpiredMessage() {
        return "License has expired.";
    }

    public void onLicenseValid() {
    }

    /**
     * Logs the message, falling back to System.out if the overridable log throws. It then gives
     * the exception and every cause in its chain an empty stack trace, so the rethrown exception
     * carries no trace.
     */
    private void logException(Throwable e) {
        try {
            log(e.getMessage());
        } catch (Exception e2) {
            System.out.println(e.getMessage());
        }
        for (Throwable th = e; th != null; th = th.getCause()) {
            th.setStackTrace(new StackTraceElement[0]);
        }
    }

    /**
     * Uses the default locale's medium style, unlike the fixed English pattern used for parsing.
     */
    private String formatDate(Date date) {
        return SimpleDateFormat.getDateInstance(SimpleDateFormat.MEDIUM).format(date);
    }

    /**
     * For example, product "Demo" with reason "Wrong product name." gives "Demo license check
     * failed: Wrong product name.". The exception is returned, not thrown, so callers write throw
     * licenseError(...).
     */
    public static RuntimeException licenseError(String product, String reason) {
        String message = MessageFormat.format("{0} license check failed: {1}", product, reason);
        return new RuntimeException(message);
    }

    private Date parseGenerationDate(LicenseBlockReader block) {
        String generationDateStr = block.getField("Generation date");
        if (generationDateStr == null) {
            throw licenseError(product, "No generation date field found in the license file");
        }
        try {
            return dateFormat.parse(generationDateStr);
        } catch (ParseException ex) {
            throw licenseError(product, "Couldn't parse license generation date: " + generationDateStr);
        }
    }

    /**
     * Returns null, meaning the license never expires, when the field in upper case equals the
     * text from LicenseBlockReader.text. A missing field is an error rather than an unlimited
     * license.
     */
    private Date parseExpirationDate(LicenseBlockReader block) {
        String expirationDateStr = block.getField("Expiration date");
        if (expirationDateStr == null) {
            throw licenseError(product, "No expiration date field found in the license file");
        }
        if (expirationDateStr.toUpperCase().equals(LicenseBlockReader.text("1js3qp8y"))) {
            return null;
        }
        try {
            return dateFormat.parse(expirationDateStr);
        } catch (ParseException ex) {
            throw licenseError(product, "Couldn't parse license expiration date: " + expirationDateStr);
        }
    }

}
