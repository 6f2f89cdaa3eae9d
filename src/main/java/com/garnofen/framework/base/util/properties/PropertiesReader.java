package com.garnofen.framework.base.util.properties;

import java.io.IOException;
import java.util.Properties;

/**
 * 属性文件读取与设置类【非字符集相关】
 */
public class PropertiesReader {

    private Properties properties = new Properties();

    /**
     * Constructor of PropertiesReader
     */
    public PropertiesReader() {
        this.setProp("application.properties");
    }

    /**
     * Constructor of PropertiesReader
     *
     * @param filename a {@link java.lang.String} object.
     */
    public PropertiesReader(String filename) {
        this.setProp(filename);
    }

    /**
     * 读取属性文件中相应键的值
     *
     * @param key 主键
     * @return String
     */
    public String readProperty(String key) {
        return properties.getProperty(key);
    }

    /**
     * 从类路径加载指定的属性文件
     *
     * @param fileName a {@link java.lang.String} object.
     */
    public void setProp(String fileName) {
        // A missing resource passes null to load, which throws NullPointerException rather than
        // the message below.
        if (fileName == null) {
            throw new NullPointerException("Property file name can't be null");
        }
        try {
            properties.load(this.getClass().getClassLoader()
                                .getResourceAsStream(fileName));
        } catch (IOException e) {
            // I/O errors are rethrown as NullPointerException, so callers must catch that type.
            throw new NullPointerException(fileName + " can't be found");
        }
    }
}
