package com.jniwrapper.win32.ie;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

/**
 * Licences of one product read from a licence file at a given path, or at the alternative path
 * when there is no file at the first.
 */
public class LicenseFileProvider implements LicenseSource {
    private final String product;
    private final String currentPath;
    private final String alternativePath;

    public LicenseFileProvider(String product, String currentPath, String alternativePath) {
        this.product = product;
        this.currentPath = currentPath;
        this.alternativePath = alternativePath;
    }

    /**
     * A file that cannot be read, or whose id is another product's, gives no licence.
     */
    public List getFrames() {
        List result = new LinkedList();
        File file = currentPath != null ? new File(currentPath) : null;
        if ((file == null || !file.isFile()) && alternativePath != null) {
            file = new File(alternativePath);
        }
        if (file == null || !file.isFile()) {
            return result;
        }
        try {
            InputStream input = new FileInputStream(file);
            try {
                LicenseFileReader reader = new LicenseFileReader(input);
                if (product.equals(reader.getField(LicenseBlockReader.decode("1q7n272qd84")))) {
                    result.add(new License(reader, file.getAbsolutePath()));
                }
            } finally {
                input.close();
            }
        } catch (IOException ignore) {
        }
        return result;
    }
}
