/*
 * Converts between a ProxyConfiguration and an array of raw option values whose slots follow
 * optionKeys, with each key's position being the slot index in both directions. fromOptions parses
 * strings and a flag value into the configuration and skips null slots, while toOptions builds
 * every slot back; the list formats separate entries with ';'.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.util.FlagSet;
import com.jniwrapper.win32.ie.proxy.ProxyConfiguration;

import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.StringTokenizer;

public class ProxySettingsMapper {
  /**
   * The order here, not the key values, fixes the slots: keys 2, 3, 4 and 1 map to indexes 0, 1, 2
   * and 3.
   */
  private static final long[] optionKeys = new long[] {
      2L, // proxy server
      3L, // proxy override
      4L, // autoconfig proxy address
      1L, // proxy settings
  };

  public ProxySettingsMapper() {
  }

  /**
   * Returns the shared static array itself, not a copy.
   */
  public long[] getOptionKeys() {
    return optionKeys;
  }

  /**
   * Each step reads one slot and keeps the configuration's default when that slot is null; a slot
   * of the wrong type fails with ClassCastException.
   */
  public ProxyConfiguration fromOptions(Object[] options) {
    ProxyConfiguration config = new ProxyConfiguration();

    applyProxyServers(config, options);
    applyProxyExceptions(config, options);
    applyConnectionType(config, options);
    applyAutoconfigAddress(config, options);

    return config;
  }

  public Object[] toOptions(ProxyConfiguration config) {
    Object[] options = new Object[optionKeys.length];

    options[indexOfFlag(4L)] = buildAutoconfigAddress(config);
    options[indexOfFlag(1L)] = buildConnectionType(config);
    options[indexOfFlag(2L)] = buildProxyServers(config);
    options[indexOfFlag(3L)] = buildProxyExceptions(config);

    return options;
  }

  private void applyProxyServers(ProxyConfiguration config, Object[] options) {
    String proxyServers = (String)options[indexOfFlag(2L)];
    if (proxyServers == null) {
      return;
    }

    // protocol indexes: 0 http, 1 https, 2 ftp, 3 socks, 4 gopher
    StringTokenizer tokenizer = new StringTokenizer(proxyServers, ";", false);
    // Later tokens overwrite earlier ones: "http=a:80;b:8080" first sets http to a:80, then the
    // bare b:8080 sets http, https and ftp, so http ends as b:8080.
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      if (token.startsWith("http=")) {
        config.setProxy(token.substring("http=".length()), 0);
      } else if (token.startsWith("https=")) {
        config.setProxy(token.substring("https=".length()), 1);
      } else if (token.startsWith("ftp=")) {
        config.setProxy(token.substring("ftp=".length()), 2);
      } else if (token.startsWith("socks=")) {
        config.setProxy(token.substring("socks=".length()), 3);
      } else if (token.startsWith("gopher=")) {
        config.setProxy(token.substring("gopher=".length()), 4);
      } else {
        // A token without a known prefix applies to http, https and ftp only, not to socks or
        // gopher.
        config.setProxy(token, 0);
        config.setProxy(token, 1);
        config.setProxy(token, 2);
      }
    }
  }

  /**
   * Emits entries in the fixed order http, https, ftp, socks, gopher, skipping null or empty ones
   * and ending each with ';'. For example, http a:80 and socks s:1080 give
   * "http=a:80;socks=s:1080;", and nothing set gives "".
   */
  private Object buildProxyServers(ProxyConfiguration config) {
    String proxyServers = "";

    String httpProxy = config.getProxy(0);
    String httpsProxy = config.getProxy(1);
    String ftpProxy = config.getProxy(2);
    String socksProxy = config.getProxy(3); 
    String gopherProxy = config.getProxy(4);


    if (httpProxy != null && httpProxy.length() > 0) {
      proxyServers += "http=" + httpProxy + ";";
    }

    if (httpsProxy != null && httpsProxy.length() > 0) {
      proxyServers += "https=" + httpsProxy + ";";
    }

    if (ftpProxy != null && ftpProxy.length() > 0) {
      proxyServers += "ftp=" + ftpProxy + ";";
    }
    if (socksProxy != null && socksProxy.length() > 0) {
      proxyServers += "socks=" + socksProxy + ";";
    }
    if (gopherProxy != null && gopherProxy.length() > 0) {
      proxyServers += "gopher=" + gopherProxy + ";";
    }
    return proxyServers;
  }

  private void applyProxyExceptions(ProxyConfiguration config, Object[] options) {
    String proxyExceptions = (String)options[indexOfFlag(3L)];
    if (proxyExceptions == null) {
      return;
    }

    // A LinkedHashSet keeps entry order and drops repeats. "<local>" in any letter case stays out
    // of the set and becomes the flag, so "*.lan;<LOCAL>;*.lan" gives {*.lan} with the flag set.
    StringTokenizer tokenizer = new StringTokenizer(proxyExceptions, ";", false);
    Set exceptions = new LinkedHashSet();
    while (tokenizer.hasMoreTokens()) {
      String token = tokenizer.nextToken();
      if (!token.equalsIgnoreCase("<local>")) {
        exceptions.add(token);
      }
    }

    config.setProxyExceptions(exceptions);
    // The flag tests the whole lowercased string, so "<local>" anywhere in it, even inside a
    // longer token, sets the flag.
    config.setIgnoreProxyForLocalAddresses(proxyExceptions.toLowerCase().indexOf("<local>") != -1);
  }

  /**
   * "<local>" is put back as an entry when the flag is set, on a copy of the caller's set. The
   * output ends with ";", or is "" when there are no entries.
   */
  private Object buildProxyExceptions(ProxyConfiguration config) {
    Set exceptions = new LinkedHashSet(config.getProxyExceptions());
    if (config.isIgnoreProxyForLocalAddresses()) {
      // "<local>" is appended after the configured entries, unless the set already holds it.
      exceptions.add("<local>");
    }

    String proxyExceptions = "";
    for (Iterator i = exceptions.iterator(); i.hasNext();) {
      proxyExceptions += i.next() + ";";
    }

    return proxyExceptions;
  }

  private void applyConnectionType(ProxyConfiguration config, Object[] options) {
    Integer connectionTypeValue = (Integer)options[indexOfFlag(1L)];
    if (connectionTypeValue == null) {
      return;
    }

    // The value is 1 when none of the checked flags is present. Later checks overwrite earlier
    // ones, so 2 wins over 8 and 8 over 4: a set holding 4 and 2 gives 2.
    int connectionType = 1;
    FlagSet proxySettings = new FlagSet(connectionTypeValue.longValue());
    if (proxySettings.contains(4L)) {
      connectionType = 4;
    }
    if (proxySettings.contains(8L)) {
      connectionType = 8;
    }
    if (proxySettings.contains(2L)) {
      connectionType = 2;
    }

    config.setConnectionType(connectionType);
  }

  private Object buildConnectionType(ProxyConfiguration config) {
    return new Integer(config.getConnectionType());
  }

  private void applyAutoconfigAddress(ProxyConfiguration config, Object[] options) {
    String autoconfigAddress = (String)options[indexOfFlag(4L)];
    if (autoconfigAddress == null) {
      return;
    }

    config.setAutoconfigProxyAddress(autoconfigAddress);
  }

  private Object buildAutoconfigAddress(ProxyConfiguration config) {
    String address = config.getAutoconfigProxyAddress();

    // Both branches return a value equal to the address, so the result is the address itself,
    // which must not be null.
    if (address.length() > 0) {
      return address;
    }

    return "";
  }

  /**
   * Searches optionKeys in order; a key not listed there throws IllegalStateException.
   */
  private int indexOfFlag(long flag) {
    for (int i = 0; i < optionKeys.length; i++) {
      if (optionKeys[i] == flag) {
        return i;
      }
    }
    throw new IllegalStateException("There's no appropriate flag");
  }
}
