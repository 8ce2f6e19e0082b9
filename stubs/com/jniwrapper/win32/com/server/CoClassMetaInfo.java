/* Stand-in for the native bridge's description of a Java COM class (no Windows here): the server class and the
   interfaces it is registered to serve, by interface identifier. No vtables are kept. */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.win32.com.impl.InterfaceIds;
import com.jniwrapper.win32.com.types.IID;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public class CoClassMetaInfo
{
    private final Class serverClass;
    private final Map<String, Class> interfaces = new HashMap<String, Class>();

    public CoClassMetaInfo(Class serverClass)
    {
        this.serverClass = serverClass;
    }

    public Class getServerClass()
    {
        return serverClass;
    }

    /**
     * Registers the interface under its identifier; an identifier already registered keeps its first interface.
     */
    public void registerInterface(Class interfaceClass, CoInterfaceVTBL vtbl)
    {
        String id = InterfaceIds.idOf(interfaceClass);
        if (id != null && !interfaces.containsKey(id))
        {
            interfaces.put(id, interfaceClass);
        }
    }

    /**
     * The default interface only matters to the native bridge; nothing reads it here.
     */
    public void setDefaultInterface(Class interfaceClass)
    {
    }

    /**
     * A new empty map: no vtable pointers are kept, so clearing it (all callers do) changes nothing.
     */
    public Map getMapIIDToVTBLPointer()
    {
        return new LinkedHashMap();
    }

    /**
     * The registered interface with the given IID, or null.
     */
    public Class getInterface(IID iid)
    {
        return iid == null ? null : interfaces.get(iid.toString());
    }
}
