/*
 * Represents one row as a raw list of fields, plus a control flag and an optional list of control
 * entries. Fields are usually added with insertFieldInRowlist. setRowForList can replace the whole
 * list, including with null.
 */
package com.garnofen.framework.mibs.cnc.transtemp;

import java.util.ArrayList;
import java.util.List;

/**
 * 行对象
 *
 * 
*/
public class RowObj {

    private int controlFlag = 0;
    /**
     * A raw List. insertFieldInRowlist only adds FieldEntity objects, but setRowForList accepts a
     * list of any content.
     */
    private List rowForList = new ArrayList();

    public RowObj() {
    }

    public static void main( String[] args ) {

    }


    public List getRowForList() {
        return rowForList;
    }

    public void setRowForList( List rowForList ) {
        this.rowForList = rowForList;
    }

    /**
     * 向行中添加字段，返回添加后的字段数，无法添加时返回-1
     *
     * @param fieldObj 要添加的字段
     */
    public int insertFieldInRowlist( FieldEntity fieldObj ) {
        // Returns the list size after adding, so the first insert into a new row returns 1 and the
        // third returns 3. It returns -1 without changing anything when fieldObj is null or the
        // list was set to null.
        if ( fieldObj != null ) {
            if ( rowForList != null ) {
                rowForList.add( fieldObj );
                return rowForList.size();
            } else
                return -1;
        } else
            return -1;
    }


    public int getControlFlag() {
        return controlFlag;
    }

    public void setControlFlag( int controlFlag ) {
        this.controlFlag = controlFlag;
    }

    /**
     * Null by default, unlike rowForList, so it has to be set before its elements are read.
     */
    private List controlProList = null;


    public List getControlProList() {
        return controlProList;
    }

    public void setControlProList( List controlProList ) {
        this.controlProList = controlProList;
    }
}
