/*
 * Holds one shared, license-checked logger that forwards messages and errors to LicenseManager
 * only when a verbose system property reads as true.
 */
package com.jniwrapper.win32.ie;

/**
 * Logger supplied with license checker.
 */
public final class IeLogger extends LicenseManager
{
    private static final IeLogger INSTANCE = new IeLogger();

    /**
     * Read once when the class loads, so later changes to the property have no effect;
     * Boolean.valueOf gives false for a missing property.
     */
    private
    static final boolean verbose = readVerboseProperty();

    private static boolean readVerboseProperty()
    {
        return Boolean.valueOf(System.getProperty("teamdev.license.info")).booleanValue();
    }

    private IeLogger()
    {
        // Passes three decoded configuration strings to LicenseManager.
        super(LicenseBlockReader.decode("-cen6nfxv2dw8zy"), LicenseBlockReader.decode("4hshk"), LicenseBlockReader.decode("2fjeesxp1l14qkwiqgrn"));
    }

    public String getLicensePath()
    {
      return super.getLicensePath();
    }

    public static IeLogger getInstance()
    {
        // Every caller gets the single shared instance, its licence checked before it is handed out.
        INSTANCE.checkLicense();
        return INSTANCE;
    }

    public void log(String message)
    {
        // Messages are dropped silently unless verbose is on.
        if (verbose)
        {
            super.log(message);
        }
    }

    public void logError(String message, Throwable e)
    {
        if (verbose)
        {
            super.logError(message, e);
        }
    }

}
