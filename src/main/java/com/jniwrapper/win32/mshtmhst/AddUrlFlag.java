/*
 * Integer enumeration for a native flag parameter, with named values where ADDURL_FIRST and
 * ADDURL_ADDTOHISTORYANDCACHE share 0 and ADDURL_Max is the largest int. Constructors build it
 * empty, from a number or from another integer parameter.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class AddUrlFlag extends ComEnumeration {
    public static final int ADDURL_FIRST = 0;
    public static final int  ADDURL_ADDTOHISTORYANDCACHE = 0;
    public static final int ADDURL_ADDTOCACHE = 1;
    public static final int ADDURL_Max = Integer.MAX_VALUE;

    public AddUrlFlag() {
    }

    public AddUrlFlag(long value) {
        super(value);
    }

    public AddUrlFlag(IntegerParameter value) {
        super(value);
    }

    /**
     * Copies the value through the IntegerParameter constructor.
     */
    public Object clone() {
        return new AddUrlFlag(this);
    }
}
