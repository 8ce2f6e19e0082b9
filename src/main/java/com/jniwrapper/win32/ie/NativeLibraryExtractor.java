package com.jniwrapper.win32.ie;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies the native parts of the isolated process, the host executable and the library it loads,
 * from resources next to this class into a folder under java.io.tmpdir, and returns the copies.
 * A copy is written again only when its size differs from the resource.
 */
public class NativeLibraryExtractor {
  private static final String EXE_RESOURCE = "isolated.exe";
  private static final String DLL_RESOURCE = "isolated.dll";

  private final File directory = new File(System.getProperty("java.io.tmpdir"), "ie-native");

  public File getExeFile() {
    return extract(EXE_RESOURCE);
  }

  public File getDllFile() {
    return extract(DLL_RESOURCE);
  }

  private File extract(String resourceName) {
    File target = new File(directory, resourceName);
    try {
      InputStream in = NativeLibraryExtractor.class.getResourceAsStream(resourceName);
      if (in == null) {
        throw new IllegalStateException("Native resource not found: " + resourceName);
      }
      try {
        byte[] data = in.readAllBytes();
        if (!target.isFile() || target.length() != data.length) {
          directory.mkdirs();
          OutputStream out = new FileOutputStream(target);
          try {
            out.write(data);
          } finally {
            out.close();
          }
        }
      } finally {
        in.close();
      }
    } catch (IOException e) {
      throw new IllegalStateException("Cannot extract " + resourceName + " to " + directory, e);
    }
    return target;
  }
}
