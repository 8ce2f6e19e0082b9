/*
 * Calls urlmon feature-control exports through a function cache bound to the "urlmon" library,
 * using one eagerly created instance. The static methods set or query a feature for given flags
 * and translate the returned HRESULT into a boolean or a ComException.
 */
package com.jniwrapper.win32.wininet;

import com.jniwrapper.Bool;
import com.jniwrapper.Function;
import com.jniwrapper.Int;
import com.jniwrapper.UInt16;
import com.jniwrapper.win32.HResult;
import com.jniwrapper.win32.WinFunctionCache;
import com.jniwrapper.win32.com.ComException;

/**
 * Helper class for access to winapi <b>Urlmon</b> dll.
 */
public class UrlMonFunctions extends WinFunctionCache
{
    private static UrlMonFunctions instance = new UrlMonFunctions();

    private UrlMonFunctions()
    {
        super("urlmon");
    }

    /**
     * Returns the UrlMonFunctions singleton instance
     *
     * @return UrlMonFunctions object
     */
    public static UrlMonFunctions getInstance()
    {
        return instance;
    }


    public static void setInternetFeatureEnabled(int featureEntry, int flags, boolean enable) throws ComException
    {
        final Function function = UrlMonFunctions.getInstance().getFunction("CoInternetSetFeatureEnabled");
        final HResult hResult = new HResult();

        // The feature is passed as Int and the flags as UInt16, and checkResult turns any failing
        // HRESULT into a ComException.
        function.invoke(hResult, new Int(featureEntry), new UInt16(flags), new Bool(enable));
        ComException.checkResult(hResult);
    }

    public static boolean isInternetFeatureEnabled(int featureEntry, int flags) throws ComException
    {
        final Function function = UrlMonFunctions.getInstance().getFunction("CoInternetIsFeatureEnabled");
        final HResult hResult = new HResult();

        function.invoke(hResult, new Int(featureEntry), new UInt16(flags));
        // S_OK maps to true and S_FALSE to false; any other HRESULT, failing or not, is thrown as
        // a ComException carrying that code.
        int result = (int) hResult.getValue();
        if (result == 0) { // S_OK
            return true;
        } else if (result == 1) { // S_FALSE
            return false;
        }
        throw new ComException(result);
    }
}
