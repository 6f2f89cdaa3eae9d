/*
 * Loads and edits one Properties set per instance. The file-name constructor finds the file on the
 * context class path through XmlParse.getUserInfoFilePath and loads it. getValue(filePath, key)
 * loads another file into the same set before reading, so keys pile up across loads and later
 * files override earlier ones. setValue and clear change memory only until saveFile writes the
 * whole set. I/O errors are printed, never thrown.
 */
package com.garnofen.framework.base.util.properties;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Properties;

/**
 * 解析Properties文件，得到Properties文件的相应内容
 */
public class PropertiesParse {

    /**
     * Shared by every method; each load merges into it rather than replacing it.
     */
    private Properties properties = new Properties();

    private FileInputStream inputStream;

    private FileOutputStream outputStream;

    public PropertiesParse() {

    }

    /**
     * Constructor of PropertiesParse
     */
    public PropertiesParse(String propertyFileName) {

        try {
            XmlParse xmlParse = new XmlParse();
            String filePath = xmlParse.getUserInfoFilePath(propertyFileName);
            // A null path means the resource was not found. It becomes a FileNotFoundException so
            // the same catch reports it.
            if (null == filePath) {
                throw new FileNotFoundException(propertyFileName);
            }
            inputStream = new FileInputStream(filePath);
            properties.load(inputStream);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    /**
     * 取得指定键的值
     *
     * @return String
     */
    public String getValue(String key) {

        // A missing key gives "" rather than null, the same as a key with an empty value.
        if (properties.containsKey(key)) {
            return properties.getProperty(key);
        } else {
            return "";
        }


    }

    public String getValue(String filePath, String key) {
        try {
            String ss = "";
            inputStream = new FileInputStream(filePath);
            // Merges into the current set, so clear first if only this file's values are wanted.
            properties.load(inputStream);

            if (properties.containsKey(key)) {
                ss = properties.getProperty(key);
            }
            // The finally block still closes the stream after this return.
            return ss;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != inputStream) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return "";

    }

    public void clear() {
        properties.clear();
    }


    public void setValue(String key, String value) {
        properties.setProperty(key, value);
    }


    public void saveFile(String path, String caller) {
        try {
            // Overwrites the file at path, and caller becomes its header comment.
            outputStream = new FileOutputStream(path);
            properties.store(outputStream, caller);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (null != outputStream) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * The main program for the PropertiesParse class
     *
     * @param args The command line arguments
     */
    public static void main(String[] args) {
        // Loads PrintConfig.properties and reads three keys, keeping none of the results.
        PropertiesParse xml = new PropertiesParse("PrintConfig.properties");
        String ss = xml.getValue("0");
        String s1 = xml.getValue("1");
        String s2 = xml.getValue("name");
    }
}
