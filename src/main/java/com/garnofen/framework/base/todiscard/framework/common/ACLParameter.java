/*
 * Static ACL string codes, numeric statuses and tag numbers are shared here, with a check that
 * treats an empty code or the reject code as false.
 */
package com.garnofen.framework.base.todiscard.framework.common;

public class ACLParameter {
	public static String RJStr = "RJ";
	public static String FUStr = "FU";
    public static String ROStr = "RO";
    public static String RWStr = "RW";
    public static String RDStr = "RD";
    public static String RUStr = "RU";
    
    public static int FUStatus = 0;
    public static int RJStatus = -1;
    
	public static ACLParameter aclStatusExchange = new ACLParameter();	
	public static int classTag = 1;
    public static int methodTag = 2;
    public static int actionTag = 3;
    public static int fileTag = 4;
    public static int menuTag = 5;
    /**
     * A null argument throws NullPointerException, and RJStr is read at each call; "RO" gives
     * true, while "RJ" or "" gives false.
     */
    public static boolean statusExchange(String str){
    	boolean flag = true;
    	if(str.equals("") || str.equals(RJStr)){
    		flag = false;
    	}
    	return flag;
    }
}
