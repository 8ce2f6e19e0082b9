package com.jniwrapper.win32.ie;

/**
 * Thrown by InternetFeatures when a feature cannot be queried or set.
 */
public class UnsupportedInternetFeatureException extends Exception {
}
