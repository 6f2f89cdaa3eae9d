package com.garnofen.framework.base.cnc.transfer.mapping;

import java.util.Vector;

/**
 * List of services in array or indexed form.
 */
public class RootBean{
	private Vector services = new Vector();

    /**
     * Returns a new array, so changing it does not change the stored list; empty list gives a
     * zero-length array.
     */
    public ServiceBean[] getService() {
        ServiceBean[] array = new ServiceBean[services.size()];
        if (services.size() > 0) {
            services.copyInto(array);
        }
        return array;
    }
    /**
     * A null array throws NullPointerException; null elements are kept as they are.
     */
    public void setService(ServiceBean[] array) {
        services = new Vector(array.length); //set the Vector(Service) capacity
        for (int i = 0; i < array.length; i++) {
        	services.addElement(array[i]);//set Vector(Service) top i Value
        }
    }
    /**
     * Throws ArrayIndexOutOfBoundsException when i is outside the current size.
     */
    public ServiceBean getService(int i) {
        return (ServiceBean) services.elementAt(i); //get the Vector(Service) top i Value
    }
    /**
     * Replaces only an existing slot; it never grows the list.
     */
    public void setService(int i, ServiceBean ServiceBean) {
        services.setElementAt(ServiceBean, i);   //set the Vector(Service) top i Value
    }


}
