package com.jniwrapper.win32.mshtmhst;

import com.jniwrapper.IntegerParameter;
import com.jniwrapper.win32.com.types.ComEnumeration;

/**
 * Defines the query options of the <b>QUERYOPTION</b> enumeration.
 */
public class tagQueryOption extends ComEnumeration
{
    /**
     * Values start at 1 and run without gaps to 0xC; each constant must stay equal to its native
     * QUERYOPTION counterpart, so renumbering or inserting entries breaks native calls.
     */
    public static final int QUERY_EXPIRATION_DATE = 0x1;
    public static final int QUERY_TIME_OF_LAST_CHANGE = 0x2;
    public static final int QUERY_CONTENT_ENCODING = 0x3;
    public static final int QUERY_CONTENT_TYPE = 0x4;
    public static final int QUERY_REFRESH = 0x5;
    public static final int QUERY_RECOMBINE = 0x6;
    public static final int QUERY_CAN_NAVIGATE = 0x7;
    public static final int QUERY_USES_NETWORK = 0x8;
    public static final int QUERY_IS_CACHED = 0x9;
    public static final int QUERY_IS_INSTALLEDENTRY = 0xA;
    public static final int QUERY_IS_CACHED_OR_MAPPED = 0xB;
    public static final int QUERY_USES_CACHE = 0xC;

    /**
     * Creates an instance of <code>tagQueryOption</code> enumeration.
     */
    public tagQueryOption()
    {
    }

    /**
     * Creates an instance of <code>tagQueryOption</code> enumeration with the specified value.
     *
     * @param value - enumeration value. See public constants of this enumeration.
     */
    public tagQueryOption(long value)
    {
        // The value is stored as given; nothing here checks that it is one of the constants above.
        super(value);
    }

    /**
     * Creates an instance of <code>tagQueryOption</code> enumeration mapped to the specified
     * IntegerParameter object.
     *
     * @param intParameter - the IntegerParameter object to be accessed through this
     * enumeration.
     */
    public tagQueryOption(IntegerParameter intParameter)
    {
        // Reads and writes go through the given IntegerParameter, so this enumeration and that
        // parameter share one value.
        super(intParameter);
    }

    /**
     * Creates a copy of this Parameter.
     *
     * @return a copy of this Parameter.
     */
    public Object clone()
    {
        // The copy is built from this instance through the IntegerParameter constructor.
        return new tagQueryOption(this);
    }

}
