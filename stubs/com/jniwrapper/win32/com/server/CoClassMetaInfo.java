/* Stand-in for the native bridge's description of a Java COM class (no Windows here): the server class and the
   interfaces (with their recorded vtables) it is registered to serve. */
package com.jniwrapper.win32.com.server;

import com.jniwrapper.win32.com.impl.InterfaceIds;
import com.jniwrapper.win32.com.types.IID;

import java.util.LinkedHashMap;
import java.util.Map;

public class CoClassMetaInfo
{
    private final Class serverClass;
    private final Map<Class, CoInterfaceVTBL> interfaces = new LinkedHashMap<Class, CoInterfaceVTBL>();
    private final Map<IID, CoInterfaceVTBL> mapIIDToVTBL = new LinkedHashMap<IID, CoInterfaceVTBL>();
    private Class defaultInterface;

    public CoClassMetaInfo(Class serverClass)
    {
        this.serverClass = serverClass;
    }

    public Class getServerClass()
    {
        return serverClass;
    }

    public void registerInterface(Class interfaceClass, CoInterfaceVTBL vtbl)
    {
        interfaces.put(interfaceClass, vtbl);
        String id = InterfaceIds.idOf(interfaceClass);
        if (id != null)
        {
            mapIIDToVTBL.put(IID.create(id), vtbl);
        }
        if (defaultInterface == null)
        {
            defaultInterface = interfaceClass;
        }
    }

    public void setDefaultInterface(Class interfaceClass)
    {
        defaultInterface = interfaceClass;
    }

    public Map getMapIIDToVTBLPointer()
    {
        return mapIIDToVTBL;
    }

    /**
     * The registered interface with the given IID, or null.
     */
    public Class getInterface(IID iid)
    {
        if (iid == null)
        {
            return null;
        }
        for (Class c : interfaces.keySet())
        {
            if (iid.toString().equals(InterfaceIds.idOf(c)))
            {
                return c;
            }
        }
        return null;
    }
}
