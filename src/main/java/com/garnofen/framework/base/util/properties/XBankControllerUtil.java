/*
 * Loads xBankController.properties from the class path root once, when the class initializes. It
 * then returns entries by key or as the whole map.
 */
package com.garnofen.framework.base.util.properties;

import java.io.IOException;
import java.io.InputStream;
import java.util.Map;
import java.util.Properties;

public class XBankControllerUtil {
    private static final Properties properties = new Properties();
    public static final String MAC_FLAG = "macControl";
    public static final String CFG_NAME = "xBankController.properties";

    static {
        // The leading slash resolves the name from the class path root, not this package.
        InputStream is = XBankControllerUtil.class.getResourceAsStream("/xBankController.properties");
        try {
            properties.load(is);
        } catch (IOException e) {
            e.printStackTrace();
        }//属性集加载该文件

    }


    public static String getFlag(String key) {
        // String.valueOf turns a missing key into the text "null", not a null reference.
        String value = String.valueOf(properties.get(key));
        return value;
    }

    public static Map initList() {
        // Returns the live set, so a caller's changes affect every later getFlag.
        return properties;
    }

}
