package com.garnofen.framework.base.service.dict.service;

/**
 * 字典转换条目：字典类型、值与所属域(DomainFlag)。转换服务把转换后的值写回 strvalue。
 */
public class DomainTransEntity {

    private String strtype;
    private String strvalue;
    private String strDomain;

    public String getStrtype() {
        return strtype;
    }

    public void setStrtype(String strtype) {
        this.strtype = strtype;
    }

    public String getStrvalue() {
        return strvalue;
    }

    public void setStrvalue(String strvalue) {
        this.strvalue = strvalue;
    }

    public String getStrDomain() {
        return strDomain;
    }

    public void setStrDomain(String strDomain) {
        this.strDomain = strDomain;
    }
}
