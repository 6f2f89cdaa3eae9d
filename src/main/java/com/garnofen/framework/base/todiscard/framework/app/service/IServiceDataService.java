/*
 * Fetches entries by type, name or id. Its type parameter is itself named IBaseServiceDataModel,
 * so inside this interface that name is a type variable.
 */
package com.garnofen.framework.base.todiscard.framework.app.service;

import java.util.List;

public interface IServiceDataService<IBaseServiceDataModel> {
    public static final String SERVICE_HANDLER_TYPE_NAME="ServiceHandler";
    public List<IBaseServiceDataModel> getServiceDicByType(String type);
    public List<IBaseServiceDataModel> getServiceDicByName(String name);
    public IBaseServiceDataModel getServiceDicByID(String id);
}
