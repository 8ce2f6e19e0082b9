/* Stand-in for the native bridge's virtual method table of a Java COM server (no Windows here): it only records
   the members the server exposes; nothing calls through it on this platform. */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.Parameter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class CoInterfaceVTBL
{
    private final CoClassMetaInfo coClassMetaInfo;
    private final List<VirtualMethodCallback> members = new ArrayList<VirtualMethodCallback>();

    public CoInterfaceVTBL(CoClassMetaInfo coClassMetaInfo)
    {
        this.coClassMetaInfo = coClassMetaInfo;
    }

    public void addMembers(VirtualMethodCallback[] callbacks)
    {
        members.addAll(Arrays.asList(callbacks));
    }

    /**
     * One recorded vtable member: the Java method name with its return and argument parameters.
     */
    public static class VirtualMethodCallback
    {
        private final String methodName;
        private final Parameter returnValue;
        private final Parameter[] parameters;

        public VirtualMethodCallback(String methodName, Parameter returnValue, Parameter[] parameters)
        {
            this.methodName = methodName;
            this.returnValue = returnValue;
            this.parameters = parameters;
        }
    }
}
