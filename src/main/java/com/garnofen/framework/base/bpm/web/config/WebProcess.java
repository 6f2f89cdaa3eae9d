/*
 * Groups the web actions and named forwards of one process, with its name and process reference.
 * Both lists are set from arrays, which replace the old contents, and are read back as new arrays
 * holding the same element objects. The lookup methods scan in stored order and return the first
 * match, or null when the key is null or nothing matches. The web action lookups key on path, on
 * the linked JbpmAction's name, or on its owner node.
 */
package com.garnofen.framework.base.bpm.web.config;

import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.util.Enumeration;
import java.util.Vector;

public class WebProcess {
  private String name = null;
  private String processRef = null;
  /**
   * Both Vectors start empty in the constructor, so the getters return zero-length arrays and the
   * lookups return null before any setter runs.
   */
  private Vector forwards = null;
  private Vector webActions = null;
  protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(WebProcess.class); 
  public WebProcess() {
    webActions = new Vector();
    forwards = new Vector(); 
  }
  /**
   * @return Returns the name.
   */
  public String getName() {
    return name;
  }
  /**
   * @param name The name to set.
   */
  public void setName(String name) {
    this.name = name;
  }
  /**
   * @return Returns the processRef.
   */
  public String getProcessRef() {
    return processRef;
  }
  /**
   * @param processRef The processRef to set.
   */
  public void setProcessRef(String processRef) {
    this.processRef = processRef;
  }
  /**
   * @return Returns the webAction.
   */
  public WebAction[] getWebAction() {
    bpmLogger.debug("getWebAction before"); 
    // The array is new, but its elements are the stored WebAction objects, so edits to them are
    // seen by later lookups.
    WebAction[] webaction = new WebAction[webActions.size()];
    bpmLogger.debug("WebAction's size is " + webActions.size()); 
    if (webActions.size() > 0) {
      webActions.copyInto(webaction);
    }
    bpmLogger.debug("getWebAction after"); 
    return webaction;
  }
  /**
   * @param webActions The webActions to set.
   */
  public void setWebAction(WebAction[] webActions) {
    bpmLogger.debug("setWebAction before"); 
    // The old list is replaced, not merged, and a null array throws at webActions.length. Elements
    // must be non-null, since getPath is called on each one for the log line.
    this.webActions = new Vector(webActions.length);
    for (int i = 0; i < webActions.length; i++) {
      bpmLogger.debug("WebAction is " + webActions[i].getPath()); 
      this.webActions.addElement(webActions[i]);
    }
    bpmLogger.debug("setWebAction before"); 
  }
  
  /**
   * @return Returns the forward.
   */
  public Forward[] getForward() {
    bpmLogger.debug("getForward before"); 
    Forward[] forward = new Forward[forwards.size()];
    bpmLogger.debug("Forward's size is " + forward.length); 
    if (forwards.size() > 0) {
      forwards.copyInto(forward);
    }
    bpmLogger.debug("getForward after"); 
    return forward;
  }
  /**
   * @param forwards The forwards to set.
   */
  public void setForward(Forward[] forwards) {
    bpmLogger.debug("setForward before"); 
    // Same rules as setWebAction: the list is replaced, and each element must be non-null because
    // its getPath is logged.
    this.forwards = new Vector(forwards.length);
    for (int i = 0; i < forwards.length; i++) {
      bpmLogger.debug("Forward is " + forwards[i].getPath()); 
      this.forwards.addElement(forwards[i]);
    }
    bpmLogger.debug("setForward after"); 
  }
  
  /**
   * With forwards named success, error and success, the name "success" returns the first of the
   * two. Names are compared case-sensitively by equals.
   */
  public Forward getForwardByName(String name) {
    bpmLogger.debug("getForwardByName before"); 
    bpmLogger.debug("choose name is " + name);
    if (null == name)
      return null;
    Forward result = null;
    for (Enumeration e = this.forwards.elements(); e.hasMoreElements();) {
      Forward temp = (Forward) e.nextElement();
      bpmLogger.debug("forward name is " + temp.getName()); 
      if (name.equals(temp.getName())) {
        result = temp;
        bpmLogger.debug("choose forward name is " + temp.getName());
        bpmLogger.debug("choose forward path is " + temp.getPath());
        return result;
      }
    }
    bpmLogger.debug("getForwardByName after");
    return null;
  }

  public WebAction getWebActionByPath(String path) {
    bpmLogger.debug("getWebActionByPath before");
    bpmLogger.debug("choose path is " + path);
    if (null == path)
      return null;
    WebAction result = null;
    for (Enumeration e = this.webActions.elements(); e.hasMoreElements();) {
      WebAction temp = (WebAction) e.nextElement();
      bpmLogger.debug("webAction path is " + temp.getPath());
      if (path.equals(temp.getPath())) {
        result = temp;
        bpmLogger.debug("choose webAction path is " + temp.getPath());
        return result;
      }
    }
    bpmLogger.debug("getWebActionByPath after");
    return null;
  }

  public WebAction getActionMapByJbpmActionName(String jbpmActionName) {
    bpmLogger.debug("getActionMapByJbpmActionName before");
    bpmLogger.debug("choose jbpmaction name is " + jbpmActionName);
    if (null == jbpmActionName)
      return null;
    WebAction result = null;
    for (Enumeration e = this.webActions.elements(); e.hasMoreElements();) {
      WebAction temp = (WebAction) e.nextElement();
      bpmLogger.debug("webAction path is " + temp.getPath());
      // Each stored WebAction must have a non-null JbpmAction, since its name is read without a
      // check. A JbpmAction whose name is null never matches.
      if (jbpmActionName.equals(temp.getJbpmAction().getName())) {
        result = temp;
        bpmLogger.debug("choose webAction path is " + temp.getPath());
        return result;
      }
    }
    bpmLogger.debug("getActionMapByJbpmActionName after");
    return null;
  }

  /**
   * When several actions share an owner node, the one stored earliest wins.
   * getWebActionPathByJbpmActionOwnerNode applies the same rule and returns only that action's
   * path.
   */
  public WebAction getWebActionByJbpmActionOwnerNode(String jbpmActionOwnerNode) {
    bpmLogger.debug("getWebActionByJbpmActionOwnerNode before");
    bpmLogger.debug("choose jbpmaction ownerNode name is " + jbpmActionOwnerNode);
    if (null == jbpmActionOwnerNode)
      return null;
    WebAction result = null;
    for (Enumeration e = this.webActions.elements(); e.hasMoreElements();) {
      WebAction temp = (WebAction) e.nextElement();
      bpmLogger.debug("webAction path is " + temp.getPath());
      if (jbpmActionOwnerNode.equals(temp.getJbpmAction().getOwnerNode())) {
        result = temp;
        bpmLogger.debug("choose webAction path is " + temp.getPath());
        return result;
      }
    }
    bpmLogger.debug("getWebActionByJbpmActionOwnerNode after");
    return null;
  }

  /**
   * Returns the path of the WebAction that getWebActionByJbpmActionOwnerNode would return for the
   * same key. A matched action whose path is null also yields null, which the caller cannot tell
   * apart from no match.
   */
  public String getWebActionPathByJbpmActionOwnerNode(
    String jbpmActionOwnerNode) {
    bpmLogger.debug("getWebActionPathByJbpmActionOwnerNode before");
    bpmLogger.debug("choose jbpmaction ownerNode name is " + jbpmActionOwnerNode);
    if (null == jbpmActionOwnerNode)
      return null;
    String result = null;
    for (Enumeration e = this.webActions.elements(); e.hasMoreElements();) {
      WebAction temp = (WebAction) e.nextElement();
      bpmLogger.debug("webAction path is " + temp.getPath());
      if (jbpmActionOwnerNode.equals(temp.getJbpmAction().getOwnerNode())) {
        result = temp.getPath();
        bpmLogger.debug("choose webAction path is " + temp.getPath());
        return result;
      }
    }
    bpmLogger.debug("getWebActionPathByJbpmActionOwnerNode after");
    return null;
  }

}
