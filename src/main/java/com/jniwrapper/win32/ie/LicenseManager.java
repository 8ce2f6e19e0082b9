/*
 * Validates a license for this product. The base class checks run first, then the license must
 * list the current operating system and architecture. Logging is forwarded only when a boolean
 * system property is set. The product names, field keys and property name come from StringDecoder
 * at run time.
 */
package com.jniwrapper.win32.ie;

import java.util.Date;

public class LicenseManager extends LicenseExceptionFactory
{
    private static final LicenseManager instance = new LicenseManager();

    /**
     * Boolean.getBoolean is true only when the property's value is "true", ignoring case. It is
     * read once at class load, so changing the property later has no effect on log and logError.
     */
    private static final boolean logEnabled = Boolean.getBoolean(StringDecoder.decode("3wfqc2fmdua27hya5ydiasendauzwq7"));

    private LicenseManager()
    {
        // Supplies the decoded product, vendor and storage names to the public constructor.
        this(StringDecoder.decode("-2bl2trv9r4o0jzim"), StringDecoder.decode("4gdx4"), StringDecoder.decode("ece1ux7sg1g4f31ib"));
    }

    public LicenseManager(String productName, String vendor, String storageName)
    {
        // The same product name is also given, together with the storage name, to the
        // LicenseFinder passed to the base class.
        super(productName, vendor, new LicenseFinder(productName, storageName));
    }

    public String getLicensePath()
    {
        return getField(StringDecoder.decode("36xzg4lboedkeoqf811"));
    }

    public void validateLicense(LicenseBlockReader blockReader, Date curDate)
    {
        super.validateLicense(blockReader, curDate);

        String osDir;
        String osName = System.getProperty("os.name");
        // Windows and Mac are matched by prefix, while Linux, SunOS and AIX must match exactly;
        // any other name fails validation.
        if (osName.startsWith("Windows"))
        {
            osDir = "win32";
        }
        else if (osName.equals("Linux"))
        {
            osDir = "linux";
        }
        else if (osName.startsWith("Mac"))
        {
            osDir = "mac";
        }
        else if (osName.equals("SunOS"))
        {
            osDir = "SunOS";
        }
        else if (osName.equals("AIX"))
        {
            osDir = "AIX";
        }
        else
        {
            throw licenseError(product, "Unsupported OS: " + osName);
        }

        String platformDir;
        String osArch = System.getProperty("os.arch");
        // Architectures not listed are used unchanged, so aarch64 stays aarch64; i386 and x86 both
        // end in 86 and map to x86.
        if (osArch.equals("amd64") || osArch.equals("x86_64"))
        {
            platformDir = "x64";
        }
        else if (osArch.endsWith("86"))
        {
            platformDir = "x86";
        }
        else if (osArch.equals("ppc"))
        {
            platformDir = "ppc";
        }
        else if (osArch.equals("ppc64"))
        {
            platformDir = "ppc64";
        }
        else if (osArch.equals("sparc"))
        {
            platformDir = "sparc";
        }
        else if (osArch.equals("sparcv9"))
        {
            platformDir = "sparc64";
        }
        else
        {
            platformDir = osArch;
        }

        // For example, Windows 10 on amd64 gives win32/x64, and Linux on sparcv9 gives
        // linux/sparc64. The check passes if this text appears anywhere in the license field.
        String platform = osDir + "/" + platformDir;
        boolean allowed = blockReader.getField(StringDecoder.decode("-bb4dw1s9uscwb1")).indexOf(platform) != -1;
        if (!allowed)
        {
            throw licenseError(product, "License file is not suitable for this OS: " + osName);
        }
    }

    public void log(String message)
    {
        if (logEnabled)
        {
            super.log(message);
        }    
    }

    public void logError(String message, Throwable ex)
    {
        if (logEnabled)
        {
            super.logError(message, ex);
        }
    }
}
