/*
 * Holds one row of element definition data as a serializable bean with thirty-one fields, a getter
 * and setter for each, and three constructors. TransTmpService.getElementDefine returns lists of
 * these for a transaction code. No method validates or converts anything, so each getter returns
 * exactly what a constructor or setter stored.
 */
package com.garnofen.framework.mibs.adapter.transtmp;

import java.io.Serializable;
import java.util.Date;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape; adding,
 * removing or retyping a field makes earlier serialized instances unreadable.
 */
public class Elementblockdefine  implements Serializable {


     /**
      * Every field uses a boxed or reference type, so any of them can be null and callers must
      * check before unboxing.
      */
     private Long id;
     private String strtcode;
     private String strfieldname;
     private String strfieldtype;
     private Integer ilength;
     private Integer ielementblocktype;
     private Integer ibapiid;
     private String strelementblocknum;
     private String strelementtype;
     private String strdefaultvalue;
     private String strlable;
     private Integer ilableposition;
     private String stroptionvalue;
     private String strcomment;
     private Integer icolspan;
     private String strscript;
     private Integer iuseflag;
     private String strcss;
     private Integer ireadonly;
     private Integer iseq;
     /**
      * iprintflag, ijournalflag, iconvertflag, ipkgcrypt and irequired are Short rather than
      * Integer, so callers pass a Short such as (short) 1, not an int literal.
      */
     private Short iprintflag;
     private String strprintstyle;
     private Integer iprintx;
     private Integer iprinty;
     private Short ijournalflag;
     private String strjournafield;
     private Short iconvertflag;
     private String strconverttype;
     private Short ipkgcrypt;
     /**
      * Date is mutable, and both the getter and the setter share the same instance with the
      * caller.
      */
     private Date dtupdatetime;
     private Short irequired;


    /**
     * Leaves every field null.
     */
    public Elementblockdefine() {
    }

    /**
     * Sets only id; the other thirty fields stay null.
     */
    public Elementblockdefine(Long id) {
        this.id = id;
    }
    /**
     * Arguments follow field declaration order. Many neighbouring parameters share a type
     * (strfieldname and strfieldtype are both String), so swapping two of them still compiles and
     * silently stores values in the wrong fields.
     */
    public Elementblockdefine(Long id,String strtcode,String strfieldname,String strfieldtype,Integer ilength,Integer ielementblocktype,Integer ibapiid,String strelementblocknum,String strelementtype,String strdefaultvalue,String strlable,Integer ilableposition,String stroptionvalue,String strcomment,Integer icolspan,String strscript,Integer iuseflag,String strcss,Integer ireadonly,Integer iseq,Short iprintflag,String strprintstyle,Integer iprintx,Integer iprinty,Short ijournalflag,String strjournafield,Short iconvertflag,String strconverttype,Short ipkgcrypt,Date dtupdatetime,Short irequired) {
       this.id=id;
       this.strtcode=strtcode;
       this.strfieldname=strfieldname;
       this.strfieldtype=strfieldtype;
       this.ilength=ilength;
       this.ielementblocktype=ielementblocktype;
       this.ibapiid=ibapiid;
       this.strelementblocknum=strelementblocknum;
       this.strelementtype=strelementtype;
       this.strdefaultvalue=strdefaultvalue;
       this.strlable=strlable;
       this.ilableposition=ilableposition;
       this.stroptionvalue=stroptionvalue;
       this.strcomment=strcomment;
       this.icolspan=icolspan;
       this.strscript=strscript;
       this.iuseflag=iuseflag;
       this.strcss=strcss;
       this.ireadonly=ireadonly;
       this.iseq=iseq;
       this.iprintflag=iprintflag;
       this.strprintstyle=strprintstyle;
       this.iprintx=iprintx;
       this.iprinty=iprinty;
       this.ijournalflag=ijournalflag;
       this.strjournafield=strjournafield;
       this.iconvertflag=iconvertflag;
       this.strconverttype=strconverttype;
       this.ipkgcrypt=ipkgcrypt;
       this.dtupdatetime=dtupdatetime;
       this.irequired=irequired;
    }
   

    /**
     * Each getter and setter below reads or writes its field directly, with no checks and no side
     * effects.
     */
    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }
    public String getStrtcode() {
        return this.strtcode;
    }

    public void setStrtcode(String strtcode) {
        this.strtcode = strtcode;
    }
    public String getStrfieldname() {
        return this.strfieldname;
    }

    public void setStrfieldname(String strfieldname) {
        this.strfieldname = strfieldname;
    }
    public String getStrfieldtype() {
        return this.strfieldtype;
    }

    public void setStrfieldtype(String strfieldtype) {
        this.strfieldtype = strfieldtype;
    }
    public Integer getIlength() {
        return this.ilength;
    }

    public void setIlength(Integer ilength) {
        this.ilength = ilength;
    }
    public Integer getIelementblocktype() {
        return this.ielementblocktype;
    }

    public void setIelementblocktype(Integer ielementblocktype) {
        this.ielementblocktype = ielementblocktype;
    }
    public Integer getIbapiid() {
        return this.ibapiid;
    }

    public void setIbapiid(Integer ibapiid) {
        this.ibapiid = ibapiid;
    }
    public String getStrelementblocknum() {
        return this.strelementblocknum;
    }

    public void setStrelementblocknum(String strelementblocknum) {
        this.strelementblocknum = strelementblocknum;
    }
    public String getStrelementtype() {
        return this.strelementtype;
    }

    public void setStrelementtype(String strelementtype) {
        this.strelementtype = strelementtype;
    }
    public String getStrdefaultvalue() {
        return this.strdefaultvalue;
    }

    public void setStrdefaultvalue(String strdefaultvalue) {
        this.strdefaultvalue = strdefaultvalue;
    }
    public String getStrlable() {
        return this.strlable;
    }

    public void setStrlable(String strlable) {
        this.strlable = strlable;
    }
    public Integer getIlableposition() {
        return this.ilableposition;
    }

    public void setIlableposition(Integer ilableposition) {
        this.ilableposition = ilableposition;
    }
    public String getStroptionvalue() {
        return this.stroptionvalue;
    }

    public void setStroptionvalue(String stroptionvalue) {
        this.stroptionvalue = stroptionvalue;
    }
    public String getStrcomment() {
        return this.strcomment;
    }

    public void setStrcomment(String strcomment) {
        this.strcomment = strcomment;
    }
    public Integer getIcolspan() {
        return this.icolspan;
    }

    public void setIcolspan(Integer icolspan) {
        this.icolspan = icolspan;
    }
    public String getStrscript() {
        return this.strscript;
    }

    public void setStrscript(String strscript) {
        this.strscript = strscript;
    }
    public Integer getIuseflag() {
        return this.iuseflag;
    }

    public void setIuseflag(Integer iuseflag) {
        this.iuseflag = iuseflag;
    }
    public String getStrcss() {
        return this.strcss;
    }

    public void setStrcss(String strcss) {
        this.strcss = strcss;
    }
    public Integer getIreadonly() {
        return this.ireadonly;
    }

    public void setIreadonly(Integer ireadonly) {
        this.ireadonly = ireadonly;
    }
    public Integer getIseq() {
        return this.iseq;
    }

    public void setIseq(Integer iseq) {
        this.iseq = iseq;
    }
    public Short getIprintflag() {
        return this.iprintflag;
    }

    public void setIprintflag(Short iprintflag) {
        this.iprintflag = iprintflag;
    }
    public String getStrprintstyle() {
        return this.strprintstyle;
    }

    public void setStrprintstyle(String strprintstyle) {
        this.strprintstyle = strprintstyle;
    }
    public Integer getIprintx() {
        return this.iprintx;
    }

    public void setIprintx(Integer iprintx) {
        this.iprintx = iprintx;
    }
    public Integer getIprinty() {
        return this.iprinty;
    }

    public void setIprinty(Integer iprinty) {
        this.iprinty = iprinty;
    }
    public Short getIjournalflag() {
        return this.ijournalflag;
    }

    public void setIjournalflag(Short ijournalflag) {
        this.ijournalflag = ijournalflag;
    }
    public String getStrjournafield() {
        return this.strjournafield;
    }

    public void setStrjournafield(String strjournafield) {
        this.strjournafield = strjournafield;
    }
    public Short getIconvertflag() {
        return this.iconvertflag;
    }

    public void setIconvertflag(Short iconvertflag) {
        this.iconvertflag = iconvertflag;
    }
    public String getStrconverttype() {
        return this.strconverttype;
    }

    public void setStrconverttype(String strconverttype) {
        this.strconverttype = strconverttype;
    }
    public Short getIpkgcrypt() {
        return this.ipkgcrypt;
    }

    public void setIpkgcrypt(Short ipkgcrypt) {
        this.ipkgcrypt = ipkgcrypt;
    }
    public Date getDtupdatetime() {
        // Returns the stored Date itself, so changing it changes this bean.
        return this.dtupdatetime;
    }

    public void setDtupdatetime(Date dtupdatetime) {
        // Stores the caller's Date reference as given, with no copy.
        this.dtupdatetime = dtupdatetime;
    }
    public Short getIrequired() {
        return this.irequired;
    }

    public void setIrequired(Short irequired) {
        this.irequired = irequired;
    }




}
