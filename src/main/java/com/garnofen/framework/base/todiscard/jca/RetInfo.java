/*
 * Carries one return entry as a code string plus two description strings; TransTemp.printDetail
 * logs all three for each entry in a ReturnInfo's list, and the fields are package-private.
 */
package com.garnofen.framework.base.todiscard.jca;

public class RetInfo {
    String retCode;
    String descCN;
    String descEN;
    public String getDescCN() {
        return descCN;
    }
    public void setDescCN(String descCN) {
        this.descCN = descCN;
    }
    public String getDescEN() {
        return descEN;
    }
    public void setDescEN(String descEN) {
        this.descEN = descEN;
    }
    
    public String getRetCode() {
        return retCode;
    }
    public void setRetCode(String retCode) {
        this.retCode = retCode;
    }
    
  
}
