/* Stand-in for the native bridge's Process helpers (no Windows here): looks processes up among
   the operating system's running processes. */
package com.jniwrapper.win32.process;

public final class Process
{
    private Process()
    {
    }

    /**
     * GetProcessVersion: the version of the system a running process is built for (major in the
     * high word), 0 when there is no such process. Processes here run on the current system, so
     * its version is reported.
     */
    public static int getVersion(int processId)
    {
        if (processId == 0 || !ProcessHandle.of(processId).map(ProcessHandle::isAlive).orElse(false))
        {
            return 0;
        }
        String[] parts = System.getProperty("os.version", "0.0").split("[^0-9]+");
        int major = parts.length > 0 && parts[0].length() > 0 ? Integer.parseInt(parts[0]) : 0;
        int minor = parts.length > 1 && parts[1].length() > 0 ? Integer.parseInt(parts[1]) : 0;
        return (major & 0xFFFF) << 16 | (minor & 0xFFFF);
    }
}
