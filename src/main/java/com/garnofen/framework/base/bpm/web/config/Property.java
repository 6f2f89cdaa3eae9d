package com.garnofen.framework.base.bpm.web.config;

/**
 * One mapped property of an input or output Put; every field is a plain string and stays null
 * until set.
 */
public class Property {
  private String name = null;
  /**
   * WebAction.getPropertyByBname matches on this field, while getPropertyBySname matches on name.
   */
  private String ref = null;
  private String scope = null;
  private String type = null;
  private String value = null;
  public Property() {

  }
  /**
   * @return Returns the ref.
   */
  public String getRef() {
    return ref;
  }
  /**
   * @param ref The ref to set.
   */
  public void setRef(String ref) {
    this.ref = ref;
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
   * @return Returns the scope.
   */
  public String getScope() {
    return scope;
  }
  /**
   * @param scope The scope to set.
   */
  public void setScope(String scope) {
    this.scope = scope;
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
   * @return Returns the value.
   */
  public String getValue() {
    return value;
  }
  /**
   * @param value The value to set.
   */
  public void setValue(String value) {
    this.value = value;
  }
}
