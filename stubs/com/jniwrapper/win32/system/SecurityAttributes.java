/* Stand-in for the native bridge's Windows SECURITY_ATTRIBUTES (no Windows here): the members kept in Java. */
package com.jniwrapper.win32.system;

import com.jniwrapper.Bool;
import com.jniwrapper.Parameter;
import com.jniwrapper.Pointer;
import com.jniwrapper.Structure;
import com.jniwrapper.UInt32;

public class SecurityAttributes extends Structure
{
    private final UInt32 length = new UInt32();
    private final Pointer.Void securityDescriptor = new Pointer.Void();
    private final Bool inheritHandle = new Bool();

    public SecurityAttributes()
    {
        init(new Parameter[] {length, securityDescriptor, inheritHandle}, (short) 4);
        length.setValue(getLength());
    }

    public Object clone()
    {
        SecurityAttributes result = new SecurityAttributes();
        result.length.setValue(length.getValue());
        result.inheritHandle.setValue(inheritHandle.getValue());
        return result;
    }
}
