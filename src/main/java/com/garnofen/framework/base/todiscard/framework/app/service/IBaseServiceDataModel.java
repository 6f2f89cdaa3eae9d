/*
 * Gives read access to one entry's id, name, value and type strings.
 */
package com.garnofen.framework.base.todiscard.framework.app.service;

public interface IBaseServiceDataModel {
    public String getID();
    public String getName();
    public String getValue();
    public String getType();
}
