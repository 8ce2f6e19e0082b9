/* Stand-in for the native bridge's RegistryKey (no Windows here): an in-memory registry that lives
   as long as the JVM; it starts empty, and the stand-ins and the project read and write it. */
package com.jniwrapper.win32.registry;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import com.jniwrapper.win32.LastErrorException;

public class RegistryKey
{
    public static final RegistryKey CLASSES_ROOT = new RegistryKey("HKEY_CLASSES_ROOT");
    public static final RegistryKey CURRENT_USER = new RegistryKey("HKEY_CURRENT_USER");

    private static final int ERROR_FILE_NOT_FOUND = 2;

    private final String name;
    private final Map subKeys = new TreeMap(String.CASE_INSENSITIVE_ORDER);
    private final Map values = Collections.synchronizedMap(new TreeMap(String.CASE_INSENSITIVE_ORDER));

    private RegistryKey(String name)
    {
        this.name = name;
    }

    /** Opens an existing sub key ("a\\b\\c"); a missing key throws LastErrorException(ERROR_FILE_NOT_FOUND). */
    public RegistryKey openSubKey(String path)
    {
        RegistryKey key = find(path, false);
        if (key == null)
        {
            throw new LastErrorException(ERROR_FILE_NOT_FOUND);
        }
        return key;
    }

    /** Opens the sub key, creating the missing keys on the way. */
    public RegistryKey createSubKey(String path)
    {
        return find(path, true);
    }

    private RegistryKey find(String path, boolean create)
    {
        RegistryKey key = this;
        String[] parts = path.split("\\\\");
        for (int i = 0; i < parts.length; i++)
        {
            if (parts[i].length() == 0)
            {
                continue;
            }
            synchronized (key.subKeys)
            {
                RegistryKey child = (RegistryKey) key.subKeys.get(parts[i]);
                if (child == null)
                {
                    if (!create)
                    {
                        return null;
                    }
                    child = new RegistryKey(key.name + "\\" + parts[i]);
                    key.subKeys.put(parts[i], child);
                }
                key = child;
            }
        }
        return key;
    }

    /**
     * The values of this key by name ("" is the default value): String for REG_SZ, Integer for
     * REG_DWORD, byte[] for REG_BINARY. The map is live; putting into it writes the value.
     */
    public Map values()
    {
        return values;
    }

    /** Closes the key; a key of the in-memory registry holds no handle, so nothing is freed. */
    public void close()
    {
    }

    public String toString()
    {
        return name;
    }
}
