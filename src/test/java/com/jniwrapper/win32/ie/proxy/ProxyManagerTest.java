/*
 * Writes a full proxy configuration to the process scope through the ProxyManager singleton and
 * reads it back. The checks cover the proxy, the exception list, the local-address flag and the
 * credentials, and confirm that the global scope's connection type is unchanged. The finally
 * writes an empty configuration to the process scope. A second test shows that an unknown type or
 * a null configuration raises IllegalArgumentException.
 */
package com.jniwrapper.win32.ie.proxy;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;
import java.util.LinkedHashSet;
import org.junit.jupiter.api.Test;

class ProxyManagerTest {
    private final ProxyManager manager = ProxyManager.getInstance();

    @Test
    void updatesAndReadsTheProcessProxyConfiguration() {
        // Read before the update so that the global type can be compared afterwards.
        int globalType = manager.getProxyConfiguration(ProxyConfiguration.Type.GLOBAL).getConnectionType();
        ProxyConfiguration cfg = new ProxyConfiguration();
        cfg.setConnectionType(ProxyConfiguration.ConnectionType.PROXY);
        cfg.setProxy("proxy.test:8080", ProxyConfiguration.ServerType.HTTP);
        cfg.setUserName("user", ProxyConfiguration.ServerType.HTTP);
        cfg.setPassowrd("secret", ProxyConfiguration.ServerType.HTTP);
        // A LinkedHashSet keeps the insertion order that the read-back list is compared against.
        cfg.setProxyExceptions(new LinkedHashSet(Arrays.asList("intranet.test", "*.local.test")));
        cfg.setIgnoreProxyForLocalAddresses(true);
        try {
            // Only the process scope is written; GLOBAL is read again at the end.
            manager.updateProxyConfiguration(cfg, ProxyConfiguration.Type.PROCESS);

            ProxyConfiguration read = manager.getProxyConfiguration(ProxyConfiguration.Type.PROCESS);
            assertEquals(ProxyConfiguration.ConnectionType.PROXY, read.getConnectionType());
            assertEquals("proxy.test:8080", read.getProxy(ProxyConfiguration.ServerType.HTTP));
            // The exceptions come back in the order given and hold only the two hosts.
            assertEquals(Arrays.asList("intranet.test", "*.local.test"), Arrays.asList(read.getProxyExceptions().toArray()));
            assertTrue(read.isIgnoreProxyForLocalAddresses(), "<local> comes back as the flag");
            assertEquals("user", read.getUserName(ProxyConfiguration.ServerType.HTTP), "credentials are kept by the manager");
            assertEquals(2, cfg.getProxyExceptions().size(), "the caller's exceptions do not get <local>");
            assertEquals(globalType, manager.getProxyConfiguration(ProxyConfiguration.Type.GLOBAL).getConnectionType(),
                    "the process configuration leaves the global one alone");
        } finally {
            // An empty configuration replaces the test one even if an assertion has failed.
            manager.updateProxyConfiguration(new ProxyConfiguration(), ProxyConfiguration.Type.PROCESS);
        }
    }

    @Test
    void refusesUnknownTypesAndAMissingConfiguration() {
        // Type 7 is refused on read and on update alike.
        assertThrows(IllegalArgumentException.class, () -> manager.getProxyConfiguration(7));
        assertThrows(IllegalArgumentException.class, () -> manager.updateProxyConfiguration(new ProxyConfiguration(), 7));
        assertThrows(IllegalArgumentException.class,
                () -> manager.updateProxyConfiguration(null, ProxyConfiguration.Type.PROCESS));
    }
}
