/*
 * A Properties subclass bound to one file path. The constructor loads the file only when it is
 * given a non-empty path, and save writes the current entries back to that path. With a null or
 * empty path the set stays empty until load is called. I/O errors are printed.
 */
package com.garnofen.framework.base.util.properties;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

public class SystemProperty extends Properties {
    private String filePath = "C:/develope/TFE/WEB-INF/config/system.properties";

    public SystemProperty(String _filePath) {

        if (_filePath != null && !_filePath.equals("")) {
            this.filePath = _filePath;

            load();
        }
    }

    public void load() {
        FileInputStream fis = null;

        try {
            fis = new FileInputStream(filePath);
            // Calls the inherited Properties.load(InputStream), not this no-argument load. Entries
            // merge into any already present.
            this.load(fis);
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (null != fis)
                    fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void save() {
        FileOutputStream fos = null;


        try {
            // Overwrites the file and writes "system.properties" as its header comment.
            fos = new FileOutputStream(filePath);
            this.store(fos, "system.properties");
        } catch (IOException ioe) {
            ioe.printStackTrace();
        } finally {
            try {
                if (fos != null)
                    fos.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
