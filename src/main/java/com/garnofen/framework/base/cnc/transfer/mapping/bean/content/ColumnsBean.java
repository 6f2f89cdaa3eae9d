/*
 * Keeps an ordered list of FieldBean column definitions in a Vector and exposes it both as a whole
 * array and by index.
 */
package com.garnofen.framework.base.cnc.transfer.mapping.bean.content;

import java.util.Vector;

public class ColumnsBean {
    private Vector fields = new Vector();
    /**
     * Returns a new array, so resizing or reordering it leaves the list unchanged, though the
     * FieldBean objects in it are shared.
     */
    public FieldBean[] getField() {
        FieldBean[] array = new FieldBean[fields.size()];
        if (fields.size() > 0) {
            fields.copyInto(array);
        }
        return array;
    }
    public void setField(FieldBean[] array) {
        fields = new Vector(array.length);
        for (int i = 0; i < array.length; i++) {
            fields.addElement(array[i]);    //set Vector i set Value
        }
    }
    public FieldBean getField(int i) {
        return (FieldBean) fields.elementAt(i);  //Get Vector i Value
    }
    /**
     * Only overwrites an existing slot: an index below 0 or at or beyond the current size throws
     * ArrayIndexOutOfBoundsException rather than growing the list.
     */
    public void setField(int i, FieldBean Field) {
        fields.setElementAt(Field, i); //Set Vector i Value
    }
}
