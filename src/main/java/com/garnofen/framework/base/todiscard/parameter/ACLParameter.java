/*
 * Holds ACL code strings, status numbers and tag numbers as shared static fields, plus a check
 * that turns an ACL code into a yes-or-no permission.
 */
package com.garnofen.framework.base.todiscard.parameter;

/**
 * <p>Title: </p>
 * <p>Description: acl集合</p>
 */

public class ACLParameter {
    public static String RJStr = "RJ";
    public static String FUStr = "FU";
    public static String ROStr = "RO";
    public static String RWStr = "RW";
    public static String RDStr = "RD";
    public static String RUStr = "RU";
    public static int FUStatus=0;
    public static int RJStatus=-1;


    public ACLParameter() {
    }
    public static ACLParameter aclStatusExchange = new ACLParameter();
    /**
     * Returns false only for an empty code or the RJ code and true for anything else, including
     * FU, RO, RW, RD and RU.
     */
    public static boolean statusExchange(String str){
        if(str.equals("")||str.equals(RJStr))
            return false;
        return true;
    }
    public static int classTag=1;
    public static int methodTag=2;
    public static int actionTag=3;
    public static int fileTag=4;
    public static int menuTag=5;

}
