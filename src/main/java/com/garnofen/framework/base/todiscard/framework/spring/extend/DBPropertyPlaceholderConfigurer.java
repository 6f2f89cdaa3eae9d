/*
 * Feeds Spring placeholder resolution from two sources that load into the same Properties object.
 * Values come first from a database-backed stream obtained through DBPropertyUtil, then from the
 * configured resource files, so a file entry with the same key replaces the database value. A
 * missing or unreadable database stream only logs a warning. A failing file read goes through the
 * ignoreFailures check, which starts false, so the exception is rethrown.
 */
package com.garnofen.framework.base.todiscard.framework.spring.extend;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Properties;

import org.springframework.beans.factory.config.PropertyPlaceholderConfigurer;
import org.springframework.core.io.Resource;
import org.springframework.util.DefaultPropertiesPersister;
import org.springframework.util.PropertiesPersister;

public class DBPropertyPlaceholderConfigurer extends PropertyPlaceholderConfigurer {
    /**
     * Kept in this class's own field because this setter does not pass the resources on to the
     * superclass.
     */
    private Resource[] locations;
    /**
     * Charset for non-XML files. When it is null, the raw byte stream is loaded instead.
     */
    private String fileEncoding;
    private boolean ignoreFailures = false;

    public void setLocations(Resource[] locations) {
        this.locations = locations;
    }


    /**
     * Overrides the superclass loading step, so only the sources listed here are read.
     */
    protected void loadProperties(Properties props) throws IOException {
        PropertiesPersister propertiesPersister = new DefaultPropertiesPersister();
        InputStream is = null;
        try {
            DBPropertyUtil dbPropertyUtil = new DBPropertyUtil();
            is = dbPropertyUtil.getDBPropertyInputStream();
            // The stream is null when the service lookup failed or when the service itself
            // returned null.
            if (is == null) {
                logger.warn("Could not load properties from db!");
            } else {
                propertiesPersister.load(props, is);
            }
        }
        catch (IOException ex) {
            ex.printStackTrace();
            logger.warn("Could not load properties from db: " + ex.getMessage());
        }

        if (this.locations != null) {
            for (int i = 0; i < this.locations.length; i++) {
                Resource location = this.locations[i];
                if (logger.isInfoEnabled()) {
                    logger.info("Loading properties file from " + location);
                }
                try {
                    is = location.getInputStream();
                    // A name ending in ".xml" is read in the XML properties format, whatever
                    // fileEncoding is set to.
                    if (location.getFilename().endsWith(".xml")) {
                        propertiesPersister.loadFromXml(props, is);
                    }
                    else if (this.fileEncoding != null) {
                        propertiesPersister.load(props, new InputStreamReader(is, this.fileEncoding));
                    }
                    else {
                        propertiesPersister.load(props, is);
                    }

                }
                catch (IOException ex) {
                    if (this.ignoreFailures) {
                        if (logger.isWarnEnabled()) {
                            logger.warn("Could not load properties from " + location + ": " + ex.getMessage());
                        }
                    }
                    else {
                        throw ex;
                    }
                } finally {
                    // Closes each file's stream after its load, whether the load succeeded or
                    // threw.
                    if (is != null) {
                        is.close();
                    }
                }
            }
        }
    }

    public void setFileEncoding(String fileEncoding) {
        this.fileEncoding = fileEncoding;
    }
}
