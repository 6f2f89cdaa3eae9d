/*
 * Holds the list of WebProcess objects and finds one by name. setWebProcess replaces the list from
 * an array, getProcessMap returns a new array of the same objects, and attachWebProcessConfig
 * appends another config's list to this one. Lookups return the first process whose name equals
 * the key. So after an attach, a process from this config shadows one of the same name from the
 * attached config.
 */
package com.garnofen.framework.base.bpm.web.config;

import com.garnofen.framework.base.bpm.util.BpmLogger;

import java.util.Enumeration;
import java.util.Vector;

public class WebProcessConfig {
  private Vector webProcesses = null;
  protected static BpmLogger bpmLogger = BpmLogger.getBpmLogger(WebProcessConfig.class); 
  public WebProcessConfig() {
    webProcesses = new Vector();
  }
  /**
   * @return the configured web processes.
   */
  public WebProcess[] getProcessMap() {
    bpmLogger.debug("getProcessMap before");
    WebProcess[] processmap = new WebProcess[webProcesses.size()];
    bpmLogger.debug("webprocess'size is " + processmap.length);
    if (webProcesses.size() > 0) {
      webProcesses.copyInto(processmap);
    }
    bpmLogger.debug("getProcessMap after");
    return processmap;
  }

  public void setWebProcess(WebProcess[] webProcess) {
    bpmLogger.debug("setWebProcess before");
    // A null array returns early and leaves the current list unchanged rather than clearing it.
    if (null == webProcess)
      return;
    webProcesses = new Vector(webProcess.length);
    bpmLogger.debug("webprocess'size is " + webProcess.length);
    for (int i = 0; i < webProcess.length; i++) {
      bpmLogger.debug("webprocess is " + webProcess[i].getName());
      webProcesses.addElement(webProcess[i]);
    }
    bpmLogger.debug("setWebProcess after");
  }
  public WebProcess getWebProcessByName(String webProcessName){
    bpmLogger.debug("getWebProcessByName before");
    bpmLogger.debug("choose name is " + webProcessName);
    if (null == webProcessName)
      return null;
    WebProcess result = null;
    for (Enumeration e = this.webProcesses.elements();
      e.hasMoreElements();
      ) {
      WebProcess temp = (WebProcess) e.nextElement();
      bpmLogger.debug("WebProcess name is " + temp.getName());
      if (webProcessName.equals(temp.getName())) {
        result = temp;
        bpmLogger.debug("choose WebProcess name is " + temp.getName());
        return result;
      }
    }
    bpmLogger.debug("getWebProcessByName after");
    return null;
  }
  /**
   * Uses the same first-match rule and null handling as getWebProcessByName.
   */
  public WebProcess getWebProcess(String webProcessName) {
    bpmLogger.debug("getWebProcess before");
    bpmLogger.debug("choose webProcessName is " + webProcessName);
    if (null == webProcessName)
      return null;
    WebProcess result = null;
    for (Enumeration e = this.webProcesses.elements();
      e.hasMoreElements();
      ) {
      WebProcess temp = (WebProcess) e.nextElement();
      bpmLogger.debug("WebProcess name is " + temp.getName());
      if (webProcessName.equals(temp.getName())) {
        result = temp;
        bpmLogger.debug("choose WebProcess name is " + temp.getName());
        return result;
      }
    }
    bpmLogger.debug("getWebProcess after");
    return null;
  }
  /**
   * Returns the stored Vector itself, not a copy, so changes made through it alter this config and
   * its later lookups.
   */
  public Vector getWebProcesses() {
    return this.webProcesses;
  }
  /**
   * Appends config's processes after this config's own. Returns false when config has none, since
   * Vector.addAll reports whether the list changed. A null config throws.
   */
  public boolean attachWebProcessConfig(WebProcessConfig config) {
    return webProcesses.addAll(config.getWebProcesses());
  }

}
