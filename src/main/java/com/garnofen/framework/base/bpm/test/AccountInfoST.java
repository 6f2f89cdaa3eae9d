/*
 * Struct type whose serialize returns null and whose unserialize ignores its input.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.datatype.BpmStruct;

public class AccountInfoST extends BpmStruct
{
    public String serialize() {
        return null;
    }
    
    public void unserialize(String s){
    	
    }
}
