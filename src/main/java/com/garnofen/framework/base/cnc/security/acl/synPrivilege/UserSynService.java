/*
 * Declares generic load, save, update and delete by class and id, plus a list of user numbers.
 */
package com.garnofen.framework.base.cnc.security.acl.synPrivilege;

import java.io.Serializable;
import java.util.List;

public interface UserSynService {
	 List getObjects(Class c);
	 Object getObject(Class c, Serializable id);
	 void saveObject(Object o);
	 void updateObject(Object o);
	 void removeObject(Class c,Serializable id);
	 List getUserNumList();
}
