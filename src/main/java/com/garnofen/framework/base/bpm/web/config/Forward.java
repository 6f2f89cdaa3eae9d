package com.garnofen.framework.base.bpm.web.config;

/**
 * A named forward holding a path; both fields stay null until set, and WebProcess.getForwardByName
 * matches on the name.
 */
public class Forward {
  private String name = null;
  private String path = null;
  public Forward() {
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
}
