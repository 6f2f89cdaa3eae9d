/*
 * Answers lookups in XML files found through the thread context class loader. getUserInfoFilePath
 * turns a resource name into a file path. parseCoreTcode and parseDomandic each parse such a file
 * with JDOM and check whether any direct child of the root, tcode or domandicid, has text equal to
 * the id. Each check parses its file again on every call.
 */
package com.garnofen.framework.base.util.properties;

import java.io.IOException;
import java.net.URL;
import java.util.List;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.JDOMException;
import org.jdom.input.SAXBuilder;

/**
 * 解析类路径下的XML配置文件.
 */
public class XmlParse {

    /**
     * 判断交易码是否在CoreTcodeList.xml中.
     *
     * @param id a java.lang.String object
     * @return a boolean
     * @throws org.jdom.JDOMException if any.
     * @throws java.io.IOException if any.
     */
    public boolean parseCoreTcode(String id) throws JDOMException, IOException {
        SAXBuilder saxBuilder = new SAXBuilder();
        String locationFile = "";
        locationFile = getUserInfoFilePath("CoreTcodeList.xml");
        Document document = saxBuilder.build(locationFile);
        Element root = document.getRootElement();
        List list;
        boolean flag = false;
        list = root.getChildren("tcode");
        for (int i = 0; i < list.size(); i++) {
            // An exact, case-sensitive text match. The loop keeps going after a hit, so flag only
            // records whether any child matched. A null id throws NullPointerException.
            if (id.equals((((Element) list.get(i)).getText())))
                flag = true;
        }
        return flag;
    }

    /**
     * 判断编号是否在DomandicList.xml中.
     *
     * @param id a java.lang.String object
     * @return a boolean
     * @throws org.jdom.JDOMException if any.
     * @throws java.io.IOException if any.
     */
    public boolean parseDomandic(String id) throws JDOMException, IOException {
        SAXBuilder saxBuilder = new SAXBuilder();
        String locationFile = "";
        locationFile = getUserInfoFilePath("DomandicList.xml");
        Document document = saxBuilder.build(locationFile);
        Element root = document.getRootElement();
        List list;
        boolean flag = false;
        list = root.getChildren("domandicid");
        for (int i = 0; i < list.size(); i++) {
            if (id.equals((((Element) list.get(i)).getText())))
                flag = true;
        }
        return flag;
    }

    /**
     * 获得配置文件的路径
     *
     * @param fileName a java.lang.String object
     * @return a java.lang.String object.
     */
    public String getUserInfoFilePath(String fileName) {
        String locationFile = "";
        try {
            // 用getResource查找文件
            URL url = Thread.currentThread().getContextClassLoader()
                           .getResource(fileName);
            String os = System.getProperty("os.name");
            // Only the exact name "Windows XP" gets the leading slash removed, so /C:/app/x.xml
            // becomes C:/app/x.xml. Every other OS name keeps the slash.
            if ("Windows XP".equals(os)) {
                locationFile = url.getFile().substring(1);
            } else {
                // getFile keeps percent escapes such as %20 in the path.
                locationFile = url.getFile();
            }
        } catch (Exception e) {
            // A missing resource leaves url null, and the resulting exception ends here as a null
            // path. PropertiesParse turns that null into a FileNotFoundException.
            locationFile = null;
        }
        return locationFile;
    }


    /**
     * Only resolves the URL of CoreTcodeList.xml and discards it.
     */
    public static void main(String[] args) throws Exception {
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        URL url = loader.getResource("CoreTcodeList.xml");
    }

}
