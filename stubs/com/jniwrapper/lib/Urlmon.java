/* Stand-in for urlmon.dll (no Windows here): the feature-control switches of the browser,
   kept in memory per feature and per scope flags. */
package com.jniwrapper.lib;

import java.util.HashMap;
import java.util.Map;

import com.jniwrapper.Parameter;

public final class Urlmon extends StandInLibrary
{
    static final Urlmon INSTANCE = new Urlmon();

    private static final int S_OK = 0;
    private static final int S_FALSE = 1;
    private static final int E_INVALIDARG = 0x80070057;
    /** Number of INTERNETFEATURELIST entries (FEATURE_OBJECT_CACHING .. FEATURE_BLOCK_INPUT_PROMPTS). */
    private static final int FEATURE_ENTRY_COUNT = 28;

    /** (feature, scope flags) -> enabled */
    private final Map features = new HashMap();

    private Urlmon()
    {
    }

    protected boolean implemented(String function)
    {
        return function.equals("CoInternetSetFeatureEnabled") || function.equals("CoInternetIsFeatureEnabled");
    }

    protected synchronized long call(String function, Parameter ret, Parameter[] a)
    {
        int feature = (int) Args.number(a[0]);
        int flags = (int) Args.number(a[1]);
        // The scopes are thread, process and the thread zones (1, 2, 8..128); no scope, an unknown one
        // or the registry scope (4, not supported by the browser) is refused.
        if (feature < 0 || feature >= FEATURE_ENTRY_COUNT || flags == 0 || (flags & ~0xFB) != 0)
        {
            Args.setNumber(ret, E_INVALIDARG);
            return 0;
        }
        String key = feature + "/" + flags;
        if (function.equals("CoInternetSetFeatureEnabled"))
        {
            features.put(key, Boolean.valueOf(Args.number(a[2]) != 0));
            Args.setNumber(ret, S_OK);
        }
        else
        {
            Args.setNumber(ret, Boolean.TRUE.equals(features.get(key)) ? S_OK : S_FALSE);
        }
        return 0;
    }
}
