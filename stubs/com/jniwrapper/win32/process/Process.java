/* Stand-in for the native bridge's Process helpers (no Windows here): looks processes up among
   the operating system's running processes and the stand-in applications, which run inside this
   JVM under process ids of their own. */
package com.jniwrapper.win32.process;

import java.util.HashSet;
import java.util.Set;

public final class Process
{
    private static final Set<Integer> applications = new HashSet<Integer>();
    private static int nextApplication = 0x40000000;

    private Process()
    {
    }

    /** Starts a stand-in application's process: a new id, above the ids the system gives its processes. */
    public static synchronized int start()
    {
        applications.add(nextApplication);
        return nextApplication++;
    }

    /** Ends a stand-in application's process. */
    public static synchronized void end(int processId)
    {
        applications.remove(processId);
    }

    /**
     * GetProcessVersion: the version of the system a running process is built for (major in the
     * high word), 0 when there is no such process. Processes here run on the current system, so
     * its version is reported.
     */
    public static synchronized int getVersion(int processId)
    {
        if (processId == 0 || !applications.contains(processId)
            && !ProcessHandle.of(processId).map(ProcessHandle::isAlive).orElse(false))
        {
            return 0;
        }
        String[] parts = System.getProperty("os.version", "0.0").split("[^0-9]+");
        int major = parts.length > 0 && parts[0].length() > 0 ? Integer.parseInt(parts[0]) : 0;
        int minor = parts.length > 1 && parts[1].length() > 0 ? Integer.parseInt(parts[1]) : 0;
        return (major & 0xFFFF) << 16 | (minor & 0xFFFF);
    }
}
