/*
 * Models one privilege and its resources, which can be held as a list, a map or both, plus the
 * time the privilege expires. Lookups by index, key or resource id return null instead of
 * throwing, while the size methods assume that the collection has been set.
 */
package com.garnofen.framework.base.cnc.security.acl.privilege;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * 功能：一个权限及其下的资源集合，资源以列表和映射两种形式保存。
 * **/
public class Privilege {
	
	private String privilegeId; //权限ID
	private HashMap resourcesMap;//资源
	private List resourcesList; //资源
	private Date invalidTime; //用户在资源上拥有权限失效时间。
	
	private int resourceNums;


	public int getResourceMapSize() 
	{
		// Recomputes resourceNums from the map, so the cached count reflects whichever size method
		// ran last; an unset map throws NullPointerException.
		this.resourceNums = this.resourcesMap.size();
		return resourceNums;
	}
	public int getResourceListSize()
	{
		this.resourceNums = this.resourcesList.size();
		return resourceNums;
	}

	/**
	 * Returns null when the key is absent, when the map is unset, or when the stored value is not
	 * a Resource.
	 */
	public Resource getResourceFromMap(String index)
	{
		try{
			Resource res = (Resource)this.resourcesMap.get(index);
			return res;
		}catch(Exception e)
		{
			return null;
		}
		
	}
	
	/**
	 * An index outside the list yields null, as does an unset list; for example, index 2 on a
	 * two-element list gives null.
	 */
	public Resource getResourceFromList(int index)
	{
		
		try{
			Resource res = (Resource)this.resourcesList.get(index);
			return res;
		}catch(Exception e)
		{
			return null;
		}
	}
	
	/**
	 * Returns null when no resource matches, including for an empty list, or on error such as a
	 * null resId or an unset list.
	 */
	public Resource getResourceFromListByResourceID(String resId)
	{
		
		try{
			Resource res = null;
			// Linear scan that returns the first match; null entries are skipped.
			for(int i = 0;i < this.resourcesList.size();i++)
			{
				res = (Resource)this.resourcesList.get(i);
				if((null != res) && (resId.equals(res.getResourceId())))
				{
					return res;
				}
				
			}
			return null;
			
		}catch(Exception e)
		{
			return null;
		}
		
	}
	

	public Date getInvalidTime() {
		return invalidTime;
	}

	public void setInvalidTime(Date invalidTime) {
		this.invalidTime = invalidTime;
	}

	
	public String getPrivilegeId() {
		return privilegeId;
	}
	public void setPrivilegeId(String privilegeId) {
		this.privilegeId = privilegeId;
	}
	
	public List getResourcesList() {
		return resourcesList;
	}


	public void setResourcesList(List resourcesList) {
		
		this.resourcesList = resourcesList;
	}


	public HashMap getResourcesMap() {
		return resourcesMap;
	}

	public void setResourcesMap(HashMap resourcesMap) {
	
		this.resourcesMap = resourcesMap;
	}
	
	/**
	 * Returns the last computed or set count without recounting, so it can differ from the current
	 * collection sizes.
	 */
	public int getResourceNums() {
		return resourceNums;
	}
	public void setResourceNums(int resourceNums) {
		this.resourceNums = resourceNums;
	}
	

}
