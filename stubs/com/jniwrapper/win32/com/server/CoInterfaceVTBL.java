/* Stand-in for the native bridge's virtual method table of a Java COM server (no Windows here): nothing calls
   through it on this platform, so it keeps nothing; the constructors and addMembers only accept their arguments. */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.Parameter;

public class CoInterfaceVTBL
{
    public CoInterfaceVTBL(CoClassMetaInfo coClassMetaInfo)
    {
    }

    public void addMembers(VirtualMethodCallback[] callbacks)
    {
    }

    /**
     * One vtable member as the native bridge describes it: the Java method name with its return and argument
     * parameters.
     */
    public static class VirtualMethodCallback
    {
        public VirtualMethodCallback(String methodName, Parameter returnValue, Parameter[] parameters)
        {
        }
    }
}
