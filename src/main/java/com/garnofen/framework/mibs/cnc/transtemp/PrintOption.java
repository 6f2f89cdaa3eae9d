/*
 * Holds three integer print settings, a Y coordinate, an X coordinate and an M value, each with an
 * accessor pair. FieldEntity.clone copies it with clone.
 */
package com.garnofen.framework.mibs.cnc.transtemp;

/**
 * 打印参数
 *
 * 
*/
public class PrintOption implements Cloneable{

    //打印Y轴坐标
    private int printY;
    //打印X轴坐标
    private int printX;
    //打印M值
    private int printM;

    public PrintOption() {

    }


    /**
     * The accessors are spelled Pring, and each one maps to the print field with the same final
     * letter.
     */
    public int getPringY() {
        return printY;
    }

    public void setPringY( int printY ) {
        this.printY = printY;
    }

    public int getPringX() {
        return printX;
    }

    public void setPringX( int printX ) {
        this.printX = printX;
    }

    public int getPringM() {
        return printM;
    }

    public void setPringM( int printM ) {
        this.printM = printM;
    }

    /**
     * 复制打印参数
     */
    public Object clone() {
        PrintOption tsu = null;
        try {
            // All three fields are ints, so the shallow copy from Object.clone is already a full,
            // separate copy. Because the class implements Cloneable, super.clone does not throw
            // here.
            tsu = ( PrintOption ) super.clone();
        } catch ( CloneNotSupportedException e ) {

            e.printStackTrace();
        }
        return tsu;
    }
}
