/*
 * Keeps the service-handler entries fetched from an injected IServiceDataService in a static list
 * shared by all instances, and answers name lookups from it. setDataService triggers the load;
 * getServiceValue loads lazily if the list is still null.
 */
package com.garnofen.framework.base.todiscard.framework.app.service;

import java.util.ArrayList;
import java.util.List;

public class ServiceDic implements IServiceDic{
    private IServiceDataService<IBaseServiceDataModel> dataService=null;
    private static List<IBaseServiceDataModel> serviceDicList=null;
    /**
     * Set only after a non-null fetch, so a later setDataService call can still retry after an
     * empty fallback.
     */
    private static boolean initialized=false;
    private void loadServiceDic() throws Exception {
        if (initialized) {
            return;
        }
        if (dataService == null) {
            throw new Exception("initial ServiceDic error: not exist IServiceDataService instance" );
        }

        serviceDicList=dataService.getServiceDicByType(IServiceDataService.SERVICE_HANDLER_TYPE_NAME);
        
        // A null fetch becomes an empty list, so lookups return null instead of failing.
        if (serviceDicList == null) {
            serviceDicList=new ArrayList<IBaseServiceDataModel>();
        }else{
            initialized=true;
        }
    }

    public String getServiceValue(String serviceName) {
        // Once the fallback list exists, this branch no longer reloads.
        if (serviceDicList == null) {
            try {
                loadServiceDic();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if (serviceDicList == null) {
            return null;
        }
        for(IBaseServiceDataModel element :serviceDicList) {
        	// Stored names are trimmed and compared ignoring case, but serviceName is not trimmed:
        	// a stored " Foo " matches "foo" but not " foo".
        	if (element.getName() != null && !element.getName().equals("") && element.getName().trim().equalsIgnoreCase(serviceName)){
        		return element.getValue();
        	}
        }
        return null;
    }

    public IServiceDataService<IBaseServiceDataModel> getDataService() {
        return dataService;
    }

    public void setDataService(IServiceDataService<IBaseServiceDataModel> tservice) {
        this.dataService = tservice;
        try {
            loadServiceDic();
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
