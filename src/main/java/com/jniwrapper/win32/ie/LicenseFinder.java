/*
 * Finds the License records for one license id by gathering candidate sources and parsing each
 * one. Candidates are collected in a fixed order. The native library's directory comes first: a
 * file named by the license property, then files matching the storage name. The classpath follows:
 * resources named by the license property, then by the storage name. Each file or URL is read as a
 * single license whose id field must equal licenseId, while a LicenseStorage may hold many blocks
 * and is read by its own parser. A source that fails with an IOException is skipped.
 */
package com.jniwrapper.win32.ie;

import com.jniwrapper.Library;
import com.jniwrapper.LibraryNotFoundException;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class LicenseFinder implements LicenseSource, FileFilter
{

    private String licenseId;
    private String storageName;
    /**
     * listCandidateFiles sets this just before listing and accept reads it during that listing, so
     * the two must run in that order.
     */
    private File targetFile;
    /**
     * Computed once when the class loads.
     */
    private final static String licenseProperty = getLicenseProperty();

    /**
     * Reads a system property whose name is a decoded string. If the property is absent or reading
     * it throws, the same decoded string is used as the file name instead.
     */
    private static String getLicenseProperty()
    {
            String value = null;
            try {
                        value = System.getProperty(LicenseBlockReader.decode("-3pfdgyy7iw30e180852lch6dp"));
                }
                catch (Exception ex) {
                }

            if (value != null) {
                    return value;
                }

        return LicenseBlockReader.decode("-3pfdgyy7iw30e180852lch6dp");
    }

    public LicenseFinder(String licenseId, String storageName)
    {
        this.licenseId = licenseId;
        this.storageName = storageName;
    }

    public List getFrames()
    {
        List result = new LinkedList();

        // The default library loader locates the native library, and its parent directory is the
        // first place searched.
        File libFile = Library.getDefaultLibraryLoader().findLibrary(Library.NATIVE_CODE);
        if (libFile == null)
        {
            throw new LibraryNotFoundException("Cannot find JNIWrapper native library (" + Library.NATIVE_NAME +
                                               ") in java.library.path: " + System.getProperty("java.library.path"));
        }
        File libDir = libFile.getParentFile();
        List tempResult = new LinkedList();
        /* 1. Look for the license file named by the license property in JNIWrapper directory */
        {
            File licenseFile = findLicenseFile(libDir);
            if (licenseFile != null)
            {
                // The file named by the license property is wrapped as a LicenseStorage, so it may
                // hold several license blocks.
                tempResult.add(new LicenseStorage(licenseId, licenseFile));
            }
        }

        /* 2. Look for licence files in JNIWrapper directory */
        tempResult.addAll(listCandidateFiles(storageName, libDir));

        // 3. Look for licence files in classpath
        try
        {
            // If the first lookup throws, the second is skipped and neither adds anything, because
            // the exception leaves the try block.
            tempResult.addAll(findLicenseResources());
            tempResult.addAll(findResources(storageName));
        }
        catch (IOException e)
        {
            // ignored
        }

        Iterator iterator = tempResult.iterator();
        while (iterator.hasNext())
        {
            InputStream input = null;
            Object o = iterator.next();
            String location = null;
            try
            {
                // Plain files and URLs are read as one license block. Only a block whose id field
                // equals licenseId becomes a License, tagged with the file path or the URL's file
                // part as its location.
                if (o instanceof File)
                {
                    File candidateFile = (File) o;
                    input = new FileInputStream(candidateFile);


                    location = candidateFile.getAbsolutePath();
                    LicenseFileReader reader = new LicenseFileReader(input);
                    String id = reader.getField(LicenseBlockReader.decode("1q7n272qd84"));
                    if (licenseId.equals(id))
                    {
                        License license = new License(reader, location);
                        input.close();
                        result.add(license);
                    }
                }
                else if (o instanceof URL) {
                    URL url = (URL) o;
                    input = url.openStream();
                    location = url.getFile();
                    if (input != null) {
                        LicenseFileReader reader = new LicenseFileReader(input);
                        String id = reader.getField(LicenseBlockReader.decode("1q7n272qd84"));
                        if (licenseId.equals(id))
                        {
                            License license = new License(reader, location);
                            input.close();
                            result.add(license);
                        }
                    }

                }
                else if (o instanceof LicenseStorage) {
                    // A storage can yield several licenses, and all of them match licenseId.
                    LicenseStorage storage = (LicenseStorage)o;
                    result.addAll(LicenseStorage.loadLicensesFrom(storage));
                }
            } catch (IOException ignore) {
            }

        }
        return result;
   }

    private List findResources(String id) throws IOException
    {
        StringBuffer buf = new StringBuffer();
        // The resource name is a decoded prefix, a slash and the given name. getResources returns
        // every match visible to the class loader of the default library loader's class, so
        // several jars can each add one.
        buf.append(LicenseBlockReader.decode("-asu0f8zb2yey"));
        buf.append('/');
        buf.append(id);
        String name = buf.toString();
        Class cls = Library.getDefaultLibraryLoader().getClass();
        ClassLoader cl = cls.getClassLoader();
        Enumeration resources = cl.getResources(name);
        List list = new LinkedList();
        while (resources.hasMoreElements()) {
            list.add((URL) resources.nextElement());
        }
        return list;
    }

    private List listCandidateFiles(String id, File parent)
    {
        List result = new LinkedList();
        // Builds the reference path that accept compares against; listFiles then calls accept for
        // each entry of parent.
        targetFile = new File(parent, id);
        File[] files = parent.listFiles(this);
        for (int i = 0; i < files.length; i++) {
            result.add(files[i]);
        }
        return result;
    }

    public boolean accept(File pathname) {
        // Case-insensitive substring match on absolute paths: with parent /lib and id "app.lic",
        // the files /lib/app.lic, /lib/APP.LIC and /lib/app.lic.old are all accepted.
        String path = pathname.getAbsolutePath().toLowerCase();
        String targetPath = targetFile.getAbsolutePath().toLowerCase();
        return path.indexOf(targetPath) != -1;
    }

    private File findLicenseFile(File parent)
    {
                // Returns the file only if it exists in parent.
                File file = new File(parent, licenseProperty);
                if (file.exists()) {
                    return file;
                }
                return null;
        }

    private List findLicenseResources() throws IOException
    {
        StringBuffer buf = new StringBuffer();
        buf.append(LicenseBlockReader.decode("-asu0f8zb2yey"));
        buf.append('/');
        buf.append(licenseProperty);
        String name = buf.toString();
        Class cls = Library.getDefaultLibraryLoader().getClass();
        ClassLoader cl = cls.getClassLoader();
        Enumeration resources = cl.getResources(name);
        List list = new LinkedList();
        while (resources.hasMoreElements()) {
            URL url = (URL)resources.nextElement();
            // Each resource named by the license property becomes a LicenseStorage and is read
            // block by block.
            LicenseStorage storage = new LicenseStorage(licenseId, url);
            list.add(storage);
        }
        return list;
    }


    /**
     * One multi-license source, either a URL or a file. The product key selects the matching
     * blocks, and the location string is copied onto every License it yields.
     */
    private static class LicenseStorage
    {
        private String productKey;
        private URL url;
        private File file;
        private String location;

        /**
         * A null productKey or url throws NullPointerException.
         */
        private LicenseStorage(String productKey, URL url) throws IOException
        {
            if (productKey != null) {
                this.productKey = productKey;
            }
            else {
                throw new NullPointerException();
            }
            if (url != null) {
                this.url = url;
                location = url.toString();
            }
            else {
                throw new NullPointerException();
            }
        }

        /**
         * A null productKey throws NullPointerException, and a null file throws
         * IllegalArgumentException.
         */
        private LicenseStorage(String productKey, File file)
        {
            if (productKey != null) {
                this.productKey = productKey;
            }
            else {
                throw new NullPointerException();
            }
            if (file != null) {
                this.file = file;
                location = file.toString();
            }
            else {
                throw new IllegalArgumentException();
            }
        }

        /**
         * The URL is preferred when set; each constructor either sets one of the two or throws.
         */
        private InputStream openStream() throws IOException {
            if (this.url != null) {
                return this.url.openStream();
            }
            else if (this.file != null) {
                    return new FileInputStream(this.file);
                }
            throw new IOException();
        }

        /**
         * Splits the stream into blocks and returns those whose id field equals productKey. A
         * block is normally 11 lines, and each line starting with one marker adds two more. A line
         * starting with another marker makes the block use LicenseBlockReader instead of
         * LicenseFileReader.
         */
        private List readLicenseEntries() throws IOException
        {
            boolean oldSchem = false;
            List list = new LinkedList();
            InputStream in = openStream();
            BufferedReader reader = new BufferedReader(new InputStreamReader(in));
            boolean new_schema;
            boolean eof = false;
            while (!eof) {
                oldSchem = false;
                StringBuffer buf = new StringBuffer();
                // Reset for each block; it grows by 2 for each extension-marker line, so one
                // marker gives a 13-line block.
                int lineCount = 11;
                for (int i = 0; i < lineCount; i++) {
                    String line = reader.readLine();
                    if (line == null) {
                        eof = true;
                        break;
                    }
                    if (line.startsWith(LicenseBlockReader.decode("2s9ygje"))) {
                        oldSchem = true;
                    }
                    if (line.startsWith(LicenseBlockReader.decode("-1klba9o9enzdhkxsqlsitm8cm"))) {
                        lineCount += 2;
                    }
                    buf.append(line).append('\n');
                }
                new_schema = true;
                // Only an unextended 11-line block reads a 12th line. An empty line clears
                // new_schema, so no separator is read later. A non-empty line keeps new_schema
                // set; if it starts with the extension marker, it and the next line join the
                // block, otherwise it is consumed without being added.
                if (lineCount == 11) {
                    String line = reader.readLine();
                    if (line != null) {
                        new_schema = line.length() != 0;
                        if (line.startsWith(LicenseBlockReader.decode("-1klba9o9enzdhkxsqlsitm8cm"))) {
                            buf.append(line).append('\n');
                            line = reader.readLine();
                            buf.append(line).append('\n');
                        }
                    } else {
                    // Reaching the end here sets eof, so the block just read is not parsed.
                    eof = true;
                    }
                }
                    // A block cut short by the end of the stream is never parsed.
                    if (!eof) {
                    InputStream byteIn = new ByteArrayInputStream(buf.toString().getBytes());
                    LicenseBlockReader block = null;
                        if (oldSchem) {
                            block = new LicenseBlockReader(byteIn);
                        }
                        else {
                        block = new LicenseFileReader(byteIn);
                    }
                    try {
                        // A block whose fields cannot be read throws into the catch below and is
                        // skipped, and its separator read is skipped with it.
                        String id = block.getField(LicenseBlockReader.decode("1q7n272qd84"));
                        if (productKey.equals(id)) {
                            list.add(block);
                        }
                        // For new-schema blocks, one more line is consumed as the separator, and a
                        // null there ends the loop.
                        if (new_schema) {
                            eof = reader.readLine() == null;
                        }
                        }
                    catch (Exception e) {
                        // skip unreadable block
                    }
                }
            }
            return list;
        }

        private List loadLicenses() throws IOException
        {
            // Every License built here shares the storage's location string.
            List entries = readLicenseEntries();
            List licenses = new LinkedList();
            for (Iterator iterator = entries.iterator(); iterator.hasNext();) {
                LicenseBlockReader blockReader = (LicenseBlockReader)iterator.next();
                License license = new License(blockReader, location);
                licenses.add(license);
            }
            return licenses;
        }

        public static List loadLicensesFrom(LicenseStorage storage) throws IOException
        {
            // Static entry point used by getFrames; it delegates to the instance.
            return storage.loadLicenses();
            }
    }

}
