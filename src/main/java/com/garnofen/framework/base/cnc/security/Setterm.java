/*
 * Serializable bean of thirteen nullable values, four Long and nine String, each reached through a
 * plain getter and setter with no checks. The three constructors fill none, two or eleven of them;
 * strPinKey and strMacKey are filled only through their setters.
 */
package com.garnofen.framework.base.cnc.security;

import java.io.Serializable;

public class Setterm  implements Serializable {

    /**
     * Every field is a wrapper or reference type, so any value not set by a constructor or setter
     * stays null rather than zero.
     */
    private Long id;
    private String strtermno;

    private String strviewer;

    private Long ikeypad;

    private Long imagcard;

    private Long iprinter;

    private String strsbno;

    private String strip;

    private String strmacaddr;

    private String strstyle;

    private String strvcode;

    /**
     * Neither key field appears in any constructor, so an instance built with the eleven-argument
     * constructor still needs setStrPinKey and setStrMacKey.
     */
    private String strPinKey;
    private String strMacKey;


    /**
     * Leaves every field null, for creation followed by setters.
     */
    public Setterm() {
    }

    /**
     * Sets only strtermno and strviewer; the other eleven fields stay null.
     */
    public Setterm(String strtermno, String strviewer) {
        this.strtermno = strtermno;
        this.strviewer = strviewer;
    }

    /**
     * Takes id first but assigns it last; the assignment order has no effect because the fields
     * are independent. Callers must pass the other ten values in the listed order, since several
     * share a type and a swapped pair goes undetected.
     */
    public Setterm(Long id, String strtermno, String strviewer, Long ikeypad, Long imagcard, Long iprinter, String strsbno, String strip, String strmacaddr, String strstyle, String strvcode) {
        this.strtermno = strtermno;
        this.strviewer = strviewer;
        this.ikeypad = ikeypad;
        this.imagcard = imagcard;
        this.iprinter = iprinter;
        this.strsbno = strsbno;
        this.strip = strip;
        this.strmacaddr = strmacaddr;
        this.strstyle = strstyle;
        this.strvcode = strvcode;
        this.id = id;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getStrtermno() {
        return strtermno;
    }

    public void setStrtermno(String strtermno) {
        this.strtermno = strtermno;
    }

    public String getStrviewer() {
        return strviewer;
    }

    public void setStrviewer(String strviewer) {
        this.strviewer = strviewer;
    }

    public Long getIkeypad() {
        return ikeypad;
    }

    public void setIkeypad(Long ikeypad) {
        this.ikeypad = ikeypad;
    }

    public Long getImagcard() {
        return imagcard;
    }

    public void setImagcard(Long imagcard) {
        this.imagcard = imagcard;
    }

    public Long getIprinter() {
        return iprinter;
    }

    public void setIprinter(Long iprinter) {
        this.iprinter = iprinter;
    }

    public String getStrsbno() {
        return strsbno;
    }

    public void setStrsbno(String strsbno) {
        this.strsbno = strsbno;
    }

    public String getStrip() {
        return strip;
    }

    public void setStrip(String strip) {
        this.strip = strip;
    }

    public String getStrmacaddr() {
        return strmacaddr;
    }

    public void setStrmacaddr(String strmacaddr) {
        this.strmacaddr = strmacaddr;
    }

    public String getStrstyle() {
        return strstyle;
    }

    public void setStrstyle(String strstyle) {
        this.strstyle = strstyle;
    }

    public String getStrvcode() {
        return strvcode;
    }

    public void setStrvcode(String strvcode) {
        this.strvcode = strvcode;
    }

    public String getStrMacKey() {
        return strMacKey;
    }

    public void setStrMacKey(String strMacKey) {
        this.strMacKey = strMacKey;
    }

    public String getStrPinKey() {
        return strPinKey;
    }

    public void setStrPinKey(String strPinKey) {
        this.strPinKey = strPinKey;
    }
}
