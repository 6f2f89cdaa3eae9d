/*
 * Left-pads a string with a given character up to size, and null becomes one pad character first.
 * For example, "7" with size 3 and '0' gives "007".
 */
package com.garnofen.framework.base.util.data;

public class XDataBean {
    
    public static String getZeroPrefixStr(String chars,int size){
        return getPrefixStr(chars,'0',size);
    }
    
    public static String getPrefixStr(String chars,char _char,int size){
        if(chars==null)chars=_char+"";
        while(chars.length()<size){
            chars=_char+chars;
        }
        return chars;
    }
}
