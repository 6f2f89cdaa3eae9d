/*
 * Keeps a message's data section as named Property objects in one map. The map is filled either
 * from Property arrays or from XmlBeans PropertyType arrays, which are copied into new Property
 * objects, and single entries can be read or set by name. addPropertyTypes writes the entries back
 * out as new property elements of a WebDataType. WebProcessMessage uses setPropertyTypes when
 * parsing and addPropertyTypes when writing XML, and both rely on BeanUtils matching properties by
 * name.
 */
package com.garnofen.framework.base.bpm.web.msg;

import com.garnofen.framework.base.bpm.util.BpmLogger;
import com.garnofen.framework.base.bpm.web.config.Property;
import com.garnofen.framework.bpm.web.msg.PropertyType;
import com.garnofen.framework.bpm.web.msg.WebDataType;

import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Iterator;

import org.apache.commons.beanutils.BeanUtils;

public class WebData implements Serializable {

    /**
     * Keyed by property name, so a later property with the same name replaces the earlier one.
     * HashMap iteration means getProperty and addPropertyTypes yield entries in no fixed order.
     */
    private HashMap propertyMap = null;
    
    protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(WebData.class);

    public WebData() {
        propertyMap = new HashMap();
    }

    /**
     * Returns a new array holding the stored Property objects themselves, so changing an element's
     * value changes the entry kept here.
     */
    public Property[] getProperty() {
        return (Property[]) propertyMap.values().toArray(new Property[0]);
    }

    /**
     * Appends one new property element to webDataType for each stored entry and copies the
     * matching bean properties into it; an empty map adds nothing. A copy failure throws partway
     * through and leaves the elements already added in place.
     */
    public void addPropertyTypes(WebDataType webDataType) throws IllegalAccessException,
            InvocationTargetException {
        Iterator it = propertyMap.keySet().iterator();
        PropertyType[] propertyTypes = new PropertyType[propertyMap.size()];
        while (it.hasNext()) {
            Property property = (Property) propertyMap.get(it.next());
            PropertyType propertyType = webDataType.addNewProperty();
            BeanUtils.copyProperties(propertyType, property);
        }
    }

    /**
     * Adds each property under its own name after logging its five fields. Entries not named in
     * the array stay, and a null array or null element throws NullPointerException.
     */
    public void setProperty(Property[] propertys) {
        bpmLogger.debug("setProperty before");
        for(int i=0;i<propertys.length;i++) {
            bpmLogger.debug("Property name is "+propertys[i].getName());
            bpmLogger.debug("Property value is "+propertys[i].getValue());
            bpmLogger.debug("Property ref is "+propertys[i].getRef());
            bpmLogger.debug("Property type is "+propertys[i].getType());
            bpmLogger.debug("Property scope is "+propertys[i].getScope());
            propertyMap.put(propertys[i].getName(),propertys[i]);
        }
        bpmLogger.debug("setProperty before");
    }
    
    /**
     * Each XmlBeans element is copied into a fresh Property before it is stored, so later changes
     * to the XML object do not reach this map.
     */
    public void setPropertyTypes(PropertyType[] propertys)
    throws IllegalAccessException, java.lang.reflect.InvocationTargetException {
    bpmLogger.debug("setPropertyTypes before");
    Property property = null;
    for(int i=0;i<propertys.length;i++) {
        bpmLogger.debug("Property name is "+propertys[i].getName());
        bpmLogger.debug("Property value is "+propertys[i].getValue());
        bpmLogger.debug("Property ref is "+propertys[i].getRef());
        bpmLogger.debug("Property type is "+propertys[i].getType());
        bpmLogger.debug("Property scope is "+propertys[i].getScope());
        property = new Property();
        BeanUtils.copyProperties(property, propertys[i]);
        propertyMap.put(propertys[i].getName(),property);
    }
    bpmLogger.debug("setProperty before");
}

    /**
     * Gives null both when no property has that name and when the stored property's value is null;
     * callers cannot tell these two cases apart.
     */
    public String getPropertyByName(String name) {
        Property p = (Property) propertyMap.get(name);
        if (p == null) {
            return null;
        }
        String value = p.getValue();
        return value;
    }

    /**
     * A null or empty name is logged and ignored. Otherwise the property is created on first use
     * with only its name set, and its value is then replaced; ref, type and scope stay as they
     * were.
     */
    public void setPropertyByName(String name, String value) {
        if(name == null || "".equals(name)) {
            bpmLogger.error("property name is null!");
            return;
        }
        Property p = (Property) propertyMap.get(name);
        if (p == null) {
            p = new Property();
            p.setName(name);
            propertyMap.put(name, p);
        }
        p.setValue(value);
    }
}
