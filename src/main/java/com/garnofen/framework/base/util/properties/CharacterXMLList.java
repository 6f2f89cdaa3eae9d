/*
 * Loads the XML file named by characterXML.path in property.properties on the class path. getItems
 * collects the name attribute of each Item under every Industry whose id matches. replaceAllChar
 * removes each listed symbol from a string. Load and parse errors are only logged.
 */
package com.garnofen.framework.base.util.properties;

import com.garnofen.framework.base.todiscard.log.LoggerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

import org.apache.xerces.parsers.DOMParser;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

public class CharacterXMLList {

    private Document document;

    public CharacterXMLList() {
        Properties properties = new Properties();
        try {
            properties.load(getClass().getClassLoader().getResourceAsStream("property.properties"));
        } catch (Exception e2) {
            LoggerUtil.error(e2);
        }

        // If property.properties could not be read, the key is absent and configFile is null.
        String configFile = properties.getProperty("characterXML.path");
        DOMParser parser = new DOMParser();
        try {
            parser.parse(configFile);
        } catch (Exception e1) {
            LoggerUtil.error(e1);
        }
        document = parser.getDocument();
    }

    /**
     * 根据行业编码获得该行业对应的数组
     *
     * @param id a int
     * @return a {@link java.util.List} object.
     */
    public List getItems(int id) {
        List list = new ArrayList();
        NodeList items = document.getElementsByTagName("Industry");

        for (int i = 0; i < items.getLength(); i++) {
            Element item = (Element) items.item(i);
            // Each Industry id must parse as an integer, or NumberFormatException is thrown.
            // Several Industry elements with the same id all add their items.
            if (id == Integer.parseInt(item.getAttribute("id"))) {
                NodeList nodelist = item.getElementsByTagName("Item");
                for (int j = 0; j < nodelist.getLength(); j++)
                    list.add(((Element) nodelist.item(j)).getAttribute("name"));
            }
        }

        return list;
    }

    /**
     * 替换字符串中所有的指定的符号
     *
     * @param oldString a {@link java.lang.String} object.
     * @param charList  a {@link java.util.List} object.
     * @return a {@link java.lang.String} object.
     */
    public String replaceAllChar(String oldString, List charList) {

        for (int i = 0; i < charList.size(); i++) {
            String st = charList.get(i).toString();
            // The backslash makes a punctuation symbol match literally. For example, "." becomes
            // the regex \. and every dot is removed.
            oldString = oldString.replaceAll("\\" + st, "");
        }
        return oldString;
    }
}
