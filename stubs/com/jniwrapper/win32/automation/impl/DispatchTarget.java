/* Stand-in hook for late-bound automation without Windows: a Java peer playing a scriptable COM object
   (DOM or script objects of the stand-in browser) answers calls by member name with plain Java values
   (String, Integer, Long, Double, Boolean, null, COM wrappers or peers). */
package com.jniwrapper.win32.automation.impl;

public interface DispatchTarget
{
    Object invokeMember(String name, Object[] args);

    Object getMember(String name);

    void setMember(String name, Object value);
}
