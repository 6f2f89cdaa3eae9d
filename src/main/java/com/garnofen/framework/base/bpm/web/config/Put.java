/*
 * Holds a path and an ordered list of Property entries, set as an array and read back as fresh
 * copies. setProperty replaces the whole list with the given array's objects in order. getProperty
 * builds new Property objects from them, so callers who edit the result do not change what is
 * stored.
 */
package com.garnofen.framework.base.bpm.web.config;

import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.util.Vector;

public class Put {
  private String path = null;
  /**
   * Starts empty in the constructor, so getProperty returns a zero-length array until setProperty
   * is called.
   */
  private Vector properties = null;
  protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(Put.class);
  public Put() {
    properties = new Vector();
  }
  /**
   * @return Returns the path.
   */
  public String getPath() {
    return path;
  }
  /**
   * @param path The path to set.
   */
  public void setPath(String path) {
    this.path = path;
  }
  /**
   * @return Returns copies of the properties (name, ref, scope and type).
   */
  public Property[] getProperty() {
    bpmLogger.debug("getProperty before ");
    // Only name, ref, scope and type are copied, so value stays null in every returned copy.
    Property[] propertys = new Property[properties.size()];
    bpmLogger.debug("Propertys'size is " + propertys.length);
    for(int i = 0;i<propertys.length;i++) {
      propertys[i] = new Property();
      propertys[i].setName(((Property)properties.get(i)).getName());
      propertys[i].setRef(((Property)properties.get(i)).getRef());
      propertys[i].setScope(((Property)properties.get(i)).getScope());
      propertys[i].setType(((Property)properties.get(i)).getType());
    }
    bpmLogger.debug("getProperty after ");
    return propertys;
  }
  /**
   * @param part The properties to set.
   */
  public void setProperty(Property[] part) {
    bpmLogger.debug("setProperty before ");
    // The old list is dropped, not merged. A null array throws at part.length, and an empty one
    // leaves the list empty. The stored elements are the caller's own objects.
    properties = new Vector(part.length);
    bpmLogger.debug("Propertys'size is " + part.length);
    for(int i = 0;i<part.length;i++) {
      bpmLogger.debug("part name is " + part[i].getName());
      bpmLogger.debug("part ref is " + part[i].getRef());
      bpmLogger.debug("part type is " + part[i].getType());
      bpmLogger.debug("part scope is " + part[i].getScope());
      properties.addElement(part[i]);
    }
    bpmLogger.debug("setProperty after ");
  }
}
