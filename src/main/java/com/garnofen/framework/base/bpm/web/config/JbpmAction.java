package com.garnofen.framework.base.bpm.web.config;

/**
 * Links a web action to a process action by name and owner node; both stay null until set and are
 * compared with equals by WebProcess lookups.
 */
public class JbpmAction {
  private String name = null;
  private String ownerNode = null; 
  public JbpmAction() {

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
   * @return Returns the ownerNode.
   */
  public String getOwnerNode() {
    return ownerNode;
  }
  /**
   * @param ownerNode The ownerNode to set.
   */
  public void setOwnerNode(String ownerNode) {
    this.ownerNode = ownerNode;
  }
}
