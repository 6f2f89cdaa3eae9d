/*
 * Describes one web action: its path, type, exception name, a JbpmAction link and two Put lists
 * for input and output properties. The constructor fills those three parts with empty objects, so
 * lookups work before any setter runs. getPropertyBySname and getPropertyByBname pick the input or
 * output list by the kind string. They scan it for the first Property whose name, or whose ref,
 * equals the given key.
 */
package com.garnofen.framework.base.bpm.web.config;

import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.util.ArrayList;
import java.util.List;

public class WebAction {
  private String path = null;
  private String type = null;
  /**
   * Must stay non-null, because the WebProcess lookups call getName and getOwnerNode on it without
   * a null check.
   */
  private JbpmAction jbpmAction = null;
  private Put input = null;
  private Put output = null;
  private String exception = null;
  protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(WebAction.class);
  public WebAction() {
    jbpmAction = new JbpmAction();
    input = new Put();
    output = new Put();
  }
  /**
   * @return Returns the exception.
   */
  public String getException() {
    return exception;
  }
  /**
   * @param exception The exception to set.
   */
  public void setException(String exception) {
    this.exception = exception;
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
   * @return Returns the type.
   */
  public String getType() {
    return type;
  }
  /**
   * @param type The type to set.
   */
  public void setType(String type) {
    this.type = type;
  }
  /**
   * @return Returns the jbpmAction.
   */
  public JbpmAction getJbpmAction() {
    return jbpmAction;
  }
  /**
   * @param jbpmAction The jbpmAction to set.
   */
  public void setJbpmAction(JbpmAction jbpmAction) {
    this.jbpmAction = jbpmAction;
  }
  /**
   * @return Returns the input.
   */
  public Put getInput() {
    return input;
  }
  /**
   * @param input The input to set.
   */
  public void setInput(Put input) {
    this.input = input;
  }
  /**
   * @return Returns the output.
   */
  public Put getOutput() {
    return output;
  }
  /**
   * @param output The output to set.
   */
  public void setOutput(Put output) {
    this.output = output;
  } 
  /**
   * Returns null when either argument is null or no entry matches. Otherwise it returns the first
   * Property, in list order, whose name equals the key. The result is the copy made by
   * Put.getProperty, so changing it leaves the stored entry alone, and its value is null.
   */
  public Property getPropertyBySname(String name,String kind) {
    bpmLogger.debug("getPropertyBySname before ");
    bpmLogger.debug("choose property name is " + name); 
    if(name == null || kind == null) {
      return null;
    }
    Property[] pros = null;
    
    // Only the exact, case-sensitive "input" selects the input list. Any other kind, such as
    // "output" or "Input", scans the output list.
    if("input".equals(kind))  {
      pros = input.getProperty();
    }else {
      pros = output.getProperty();
    }
    bpmLogger.debug("Propertys'size is " + pros.length);
    List result = new ArrayList();
    for (int i = 0; i < pros.length; i++) {
      Property pro = pros[i];
      bpmLogger.debug("property name is " + pro.getName());
      if (name.equals(pro.getName())) {
        bpmLogger.debug("choose property name is " + pro.getName());
        bpmLogger.debug("choose property ref is " + pro.getRef());
        bpmLogger.debug("choose property type is " + pro.getType());
        bpmLogger.debug("choose property scope is " + pro.getScope()); 
        return pro;
      }
    }
    bpmLogger.debug("getPropertyBySname after ");
    return null;
  }
  /**
   * Same rules as getPropertyBySname, but matches on ref. With output entries (a, ref x) and (b,
   * ref x), ref "x" and kind "output" return the copy of a.
   */
  public Property getPropertyByBname(String ref,String kind) {
    bpmLogger.debug("getPropertyByBname before ");
    bpmLogger.debug("choose property ref is " + ref); 
    if(ref == null || kind == null) {
      return null;
    }
    Property[] pros = null;
    
    if("input".equals(kind))  {
      pros = input.getProperty();
    }else {
      pros = output.getProperty();
    }
    bpmLogger.debug("Propertys'size is " + pros.length);
    List result = new ArrayList();
    for (int i = 0; i < pros.length; i++) {
      Property pro = pros[i];
      bpmLogger.debug("property name is " + pro.getName());
      if (ref.equals(pro.getRef())) {
        bpmLogger.debug("choose property name is " + pro.getName());
        bpmLogger.debug("choose property ref is " + pro.getRef());
        bpmLogger.debug("choose property type is " + pro.getType());
        bpmLogger.debug("choose property scope is " + pro.getScope()); 
        return pro;
      }
    }
    bpmLogger.debug("getPropertyByBname after ");
    return null;
  }
}
