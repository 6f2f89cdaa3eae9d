/*
 * Serializable holder of two strings, an object name and a note; TransTemp keeps one in warnInfo,
 * though printDetail does not log it.
 */
package com.garnofen.framework.base.todiscard.jca;

import java.io.Serializable;

public class WarnInfo implements Serializable {

    private String warnObjName;
    private String warnNote;

    public WarnInfo() {
    }
    
    public String getWarnObjName() {
        return warnObjName;
    }

    public void setWarnObjName(String warnObjName) {
        this.warnObjName = warnObjName;
    }

    public String getWarnNote() {
        return warnNote;
    }

    public void setWarnNote(String warnNote) {
        this.warnNote = warnNote;
    }
}
