package com.jniwrapper.win32.ie;

import com.jniwrapper.win32.wininet.UrlMonFunctions;

/**
 * <code>InternetFeatures</code> provides possibility to query and configure Internet Explorer
 * features for the process flags given at construction.
 * <p>Feature getters and setters throw {@link UnsupportedInternetFeatureException}
 * when the underlying call fails.
 */
public final class InternetFeatures {

    /**
     * These flags are fixed at construction and are passed unchanged to every query and set call.
     * Because of that, a single instance always works in one process scope; a different scope
     * needs a new instance.
     */
    private int processFlags;

    /**
     * Creates an instance working with the given process flags.
     *
     * @param processFlags which process flags to use.
     */
    public InternetFeatures(int processFlags) {
        this.processFlags = processFlags;
    }

    /**
     * Object caching feature.
     * @return true if the object cache is enabled, and false otherwise.
     */
    public boolean isObjectCaching() throws UnsupportedInternetFeatureException {
        // Each getter and setter pair uses one fixed index, from 0 (object caching) to 27 (block
        // input prompts). A getter and its setter must use the same index, otherwise a read would
        // not reflect the write.
        return isFeatureEnabled(0);
    }

    /**
     * Sets whether object caching is enabled.
     *
     * @see #isObjectCaching()
     */
    public void setObjectCaching(boolean objectCaching) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(0, objectCaching);
    }

    /**
     * Zone elevation feature.
     * @return true if zone elevation is enabled, and false otherwise.
     */
    public boolean isZoneElevation() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(1);
    }

    /**
     * Sets whether zone elevation is enabled.
     *
     * @see #isZoneElevation()
     */
    public void setZoneElevation(boolean zoneElevation) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(1, zoneElevation);
    }

    /**
     * MIME handling security feature.
     * @return true if MIME handling is enabled, and false otherwise.
     */
    public boolean isMimeHandling() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(2);
    }

    /**
     * Sets whether url mime handling is enabled.
     *
     * @see #isMimeHandling()
     */
    public void setMimeHandling(boolean mimeHandling) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(2, mimeHandling);
    }

    /**
     * MIME sniffing security feature.
     * @return true if MIME sniffing is enabled, and false otherwise.
     */
    public boolean isMimeSniffing() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(3);
    }

    /**
     * Sets whether url mime sniffing is enabled.
     *
     * @see #isMimeSniffing()
     */
    public void setMimeSniffing(boolean mimeSniffing) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(3, mimeSniffing);
    }

    /**
     * Window restrictions feature.
     * @return true if windows restrictions is enabled, and false otherwise.
     */
    public boolean isWindowRestrictions() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(4);
    }

    /**
     * Sets whether window restrictions are enabled.
     *
     * @see #isWindowRestrictions()  
     */
    public void setWindowRestrictions(boolean windowRestrictions) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(4, windowRestrictions);
    }

    /**
     * Popup management security feature.
     * @return true if popup management is enabled, and false otherwise.
     */
    public boolean isPopupManagement() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(5);
    }

    /**
     * Sets whether popup management is enabled.
     *
     * @see #isPopupManagement()
     */
    public void setPopupManagement(boolean popupManagement) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(5, popupManagement);
    }

    /**
     * Behaviors feature.
     * @return true if behaviors allowed, and false otherwise.
     */
    public boolean isBehaviors() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(6);
    }

    /**
     * Sets whether instantiation of behaviors is allowed.
     *
     * @see #isBehaviors()
     */
    public void setBehaviors(boolean behaviors) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(6, behaviors);
    }


    /**
     * Disabling of the "mk:" protocol.
     * @return true if disabled, and false otherwise.
     */
    public boolean isDisableMkProtocol() throws UnsupportedInternetFeatureException {
        // The index is read as an enabled flag, so true here means the disabling feature is turned
        // on. The same inverted naming applies to every feature whose name starts with Disable.
        return isFeatureEnabled(7);
    }

    /**
     * Sets Disable MkProtocol property.
     * @param disableMkProtocol - new value of the Disable MkProtocol property.
     * @see #isDisableMkProtocol()
     */
    public void setDisableMkProtocol(boolean disableMkProtocol) throws UnsupportedInternetFeatureException {
        // Passing true turns on the feature that disables the protocol. It does not enable the
        // protocol itself.
        setFeatureEnabled(7, disableMkProtocol);
    }


    /**
     * Local machine lockdown feature.
     * @return true if LocalMachineLockDown is enabled, and false otherwise.
     */
    public boolean isLocalMachineLockDown() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(8);
    }

    /**
     * Sets whether current machine is locked down.
     *
     * @see #isLocalMachineLockDown()
     */
    public void setLocalMachineLockDown(boolean localMachineLockDown) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(8, localMachineLockDown);
    }

    /**
     * Security band feature.
     * @return true if window security band is enabled, and false otherwise.
     */
    public boolean isSecurityBand() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(9);
    }

    /**
     * Sets whether a host window should display its own security band.
     *
     * @see #isSecurityBand()
     */
    public void setSecurityBand(boolean securityBand) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(9, securityBand);
    }

    /**
     * Restriction of ActiveX installation.
     * @return true if ActiveX installation restriction is enabled, and false otherwise.
     */
    public boolean isRestrictActiveXInstall() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(10);
    }

    /**
     * Sets whether ActiveX installation is restricted.
     *
     * @see #isRestrictActiveXInstall()
     */
    public void setRestrictActiveXInstall(boolean restrictActiveXInstall) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(10, restrictActiveXInstall);
    }

    /**
     * Validation of navigated URLs.
     * @return true if url navigation validation is enabled, and false otherwise.
     */
    public boolean isValidateNavigateUrl() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(11);
    }

    /**
     * Sets whether URL navigation is validated.
     *
     * @see #isValidateNavigateUrl()
     */
    public void setValidateNavigateUrl(boolean validateNavigateUrl) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(11, validateNavigateUrl);
    }

    /**
     * Restriction of file downloads.
     * @return true if restrict file downloads is enabled, and false otherwise.
     */
    public boolean isRestrictFileDownload() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(12);
    }

    /**
     * Sets whether file downloads are restricted.
     *
     * @see #isRestrictFileDownload()
     */
    public void setRestrictFileDownload(boolean restrictFileDownload) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(12, restrictFileDownload);
    }

    /**
     * Add-on management feature.
     * @return true if add-on management is enabled, and false otherwise.
     */
    public boolean isAddOnManagement() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(13);
    }

    /**
     * Sets whether add-on management is enabled.
     *
     * @see #isAddOnManagement()
     */
    public void setAddOnManagement(boolean addOnManagement) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(13, addOnManagement);
    }


    /**
     * Protocol lockdown feature.
     * @return true if protocol lockdown is enabled, and false otherwise.
     */
    public boolean isProtocolLockDown() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(14);
    }

    /**
     * Sets whether protocol lockdown is enabled.
     *
     * @see #isProtocolLockDown()
     */
    public void setProtocolLockDown(boolean protocolLockDown) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(14, protocolLockDown);
    }


    /**
     * Disabling of the HTTP username and password dialog.
     * @return true if username and password dialogs are disabled, and false otherwise.
     */
    public boolean isHttpUsernamePasswordDisable() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(15);
    }

    /**
     * Sets whether the HTTP username and password dialog is disabled.
     *
     * @see #isHttpUsernamePasswordDisable()
     */
    public void setHttpUsernamePasswordDisable(boolean httpUsernamePasswordDisable) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(15, httpUsernamePasswordDisable);
    }

    /**
     * Safe bind to object feature.
     * @return true if safe bind to object is enabled, and false otherwise.
     */
    public boolean isSafeBindToObject() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(16);
    }

    /**
     * Sets whether safe bind to object is enabled.
     *
     * @see #isSafeBindToObject()
     */
    public void setSafeBindToObject(boolean safeBindToObject) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(16, safeBindToObject);
    }

    /**
     * UNC saved file check feature.
     * @return true if UNC saved file check is enabled, and false otherwise.
     */
    public boolean isUncSavedFileCheck() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(17);
    }

    /**
     * Sets whether UNC saved file check is enabled.
     *
     * @see #isUncSavedFileCheck()
     */
    public void setUncSavedFileCheck(boolean uncSavedFileCheck) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(17, uncSavedFileCheck);
    }


    /**
     * Unencoded file path names in the DOM.
     * @return true if DOM unencoded file path name is enabled, and false otherwise.
     */
    public boolean isGetUrlDomFilepathUnencoded() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(18);
    }

    /**
     * Sets whether unencoded file path names are returned in the DOM.
     *
     * @see #isGetUrlDomFilepathUnencoded()
     */
    public void setGetUrlDomFilepathUnencoded(boolean getUrlDomFilepathUnencoded) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(18, getUrlDomFilepathUnencoded);
    }


    /**
     * Tabbed browsing feature.
     * @return true if tabbed browsing is enabled, and false otherwise
     */
    public boolean isTabbedBrowsing() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(19);
    }

    /**
     * Sets whether tabbed browsing is enabled.
     *
     * @see #isTabbedBrowsing()
     */
    public void setTabbedBrowsing(boolean tabbedBrowsing) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(19, tabbedBrowsing);
    }


    /**
     * SSL UX feature.
     * @return true if the SSL UX feature is enabled, and false otherwise.
     */
    public boolean isSslux() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(20);
    }

    /**
     * Sets whether the SSL UX feature is enabled.
     *
     * @see #isSslux()
     */
    public void setSslux(boolean sslux) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(20, sslux);
    }

    /**
     * Disabling of navigation sounds.
     * @return true if navigation sounds are disabled, and false otherwise.
     */
    public boolean isDisableNavigationSounds() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(21);
    }

    /**
     * Sets whether navigation sounds are disabled.
     *
     * @see #isDisableNavigationSounds()
     */
    public void setDisableNavigationSounds(boolean disableNavigationSounds) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(21, disableNavigationSounds);
    }


    /**
     * Disabling of legacy compression.
     * @return true if legacy compression is disabled, and false otherwise.
     */
    public boolean isDisableLegacyCompression() throws UnsupportedInternetFeatureException {
        // Here true means that legacy compression is disabled, because the feature itself is the
        // disabling one.
        return isFeatureEnabled(22);
    }

    /**
     * Sets whether legacy compression is disabled.
     *
     * @param disableLegacyCompression - true to disable compression, false to enable compression
     * @see #isDisableLegacyCompression()
     */
    public void setDisableLegacyCompression(boolean disableLegacyCompression) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(22, disableLegacyCompression);
    }


    /**
     * Forcing of address and status reporting.
     * @return true if forcing add and status is enabled, and false otherwise.
     */
    public boolean isForceAddAndStatus() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(23);
    }

    /**
     * Sets whether forcing of address and status reporting is enabled.
     *
     * @see #isForceAddAndStatus()
     */
    public void setForceAddAndStatus(boolean forceAddAndStatus) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(23, forceAddAndStatus);
    }


    /**
     *  XML HTTP request support.
     * @return true if XMLHTTP is enabled, and false otherwise.
     */
    public boolean isXmlhttp() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(24);
    }

    /**
     * Sets whether XML HTTP request support is enabled.
     *
     * @see #isXmlhttp()
     */
    public void setXmlhttp(boolean xmlhttp) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(24, xmlhttp);
    }


    /**
     * Disabling of the "telnet:" protocol.
     * @return true if TELNET protocol is disabled, and false otherwise.
     */
    public boolean isDisableTelnetProtocol() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(25);
    }

    /**
     * Sets whether the "telnet:" protocol is disabled.
     *
     * @see #isDisableTelnetProtocol()
     */
    public void setDisableTelnetProtocol(boolean disableTelnetProtocol) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(25, disableTelnetProtocol);
    }


    /**
     * Feeds feature.
     * @return true if the feeds feature is enabled, and false otherwise.
     */
    public boolean isFeeds() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(26);
    }

    /**
     * Sets whether the feeds feature is enabled.
     *
     * @see #isFeeds()
     */
    public void setFeeds(boolean feeds) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(26, feeds);
    }

    /**
     * Blocking of user input prompts.
     * @return true if user input prompts blocking is enabled, and false otherwise.
     */
    public boolean isBlockInputPrompts() throws UnsupportedInternetFeatureException {
        return isFeatureEnabled(27);
    }

    /**
     * Sets whether user input prompts are blocked.
     *
     * @see #isBlockInputPrompts()
     */
    public void setBlockInputPrompts(boolean blockInputPrompts) throws UnsupportedInternetFeatureException {
        setFeatureEnabled(27, blockInputPrompts);
    }

    // feature is the numeric feature index passed to UrlMonFunctions
    private boolean isFeatureEnabled(int feature) throws UnsupportedInternetFeatureException {
        try {
            return UrlMonFunctions.isInternetFeatureEnabled(feature, processFlags);
        } catch (Exception e) {
            throw new UnsupportedInternetFeatureException();
        }
    }

    /**
     * On success the method returns nothing. Any exception from the native call is reported as
     * UnsupportedInternetFeatureException without its cause, so callers cannot tell an unsupported
     * feature from other failures. No prior state is restored after a failure.
     */
    private void setFeatureEnabled(int feature, boolean enabled) throws UnsupportedInternetFeatureException {
        try {
            // The argument order here is feature, flags, enabled. The query call in
            // isFeatureEnabled takes only feature and flags.
            UrlMonFunctions.setInternetFeatureEnabled(feature, processFlags, enabled);
        } catch (Exception e) {
            throw new UnsupportedInternetFeatureException();
        }
    }

}
