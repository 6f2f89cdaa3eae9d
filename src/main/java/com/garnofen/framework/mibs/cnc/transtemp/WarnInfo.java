/*
 * Serializable holder for a warning: two plain strings, an object name and a note, each set and
 * read through its own accessor with no checks.
 */
package com.garnofen.framework.mibs.cnc.transtemp;

import java.io.Serializable;

public class WarnInfo implements Serializable {
    private String warnObjName;
    private String warnNote;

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
