/*
 * Table type that passes AccountInfoST to its superclass as its row class; serialize returns null
 * and unserialize ignores its input.
 */
package com.garnofen.framework.base.bpm.test;

import com.garnofen.framework.base.bpm.datatype.BpmTable;
import com.garnofen.framework.base.bpm.exception.BpmClassInvalidException;

public class AccountTB extends BpmTable
{
    public AccountTB() throws BpmClassInvalidException{
        super(AccountInfoST.class);
    }

    public String serialize() {
        return null;
    }
    
    public void unserialize(String s){
    	
    }
}
