/*
 * Integer enumeration of URL parse actions, with named constants numbered consecutively from 1 for
 * PARSE_CANONICALIZE to 17 for PARSE_SECURITY_DOMAIN. The value is held by the ComEnumeration base
 * and can be given as a long or as another integer parameter.
 */
package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

public class tagParseAction extends ComEnumeration
{
    public static final int PARSE_CANONICALIZE       = 1;
    public static final int PARSE_FRIENDLY           = 2;
    public static final int PARSE_SECURITY_URL       = 3;
    public static final int PARSE_ROOTDOCUMENT       = 4;
    public static final int PARSE_DOCUMENT           = 5;
    public static final int PARSE_ANCHOR             = 6;
    public static final int PARSE_ENCODE             = 7;
    public static final int PARSE_DECODE             = 8;
    public static final int PARSE_PATH_FROM_URL      = 9;
    public static final int PARSE_URL_FROM_PATH      = 10;
    public static final int PARSE_MIME               = 11;
    public static final int PARSE_SERVER             = 12;
    public static final int PARSE_SCHEMA             = 13;
    public static final int PARSE_SITE               = 14;
    public static final int PARSE_DOMAIN             = 15;
    public static final int PARSE_LOCATION           = 16;
    public static final int PARSE_SECURITY_DOMAIN    = 17;

    public tagParseAction()
    {
    }

    public tagParseAction(long value)
    {
        super(value);
    }

    public tagParseAction(IntegerParameter value)
    {
        super(value);
    }

    public Object clone()
    {
        // Passing this resolves to the IntegerParameter constructor, which compiles only because
        // ComEnumeration is itself an IntegerParameter; copying the value is left to the base
        // class.
        return new tagParseAction(this);
    }
}
