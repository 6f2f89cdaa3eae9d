/*
 * Holds one piece of text to print with its horizontal and vertical position; getContent and
 * setContent use text, while getX and getY use posX and posY.
 */
package com.garnofen.framework.base.todiscard.print;

/**
 * <p>Title: </p>
 * <p>Description: 处理打印对象的信息，包括位置和内容信息</p>
 */

public class Field {
    String text;  //需要打印的内容
    int posX;  //横向位置
    int posY;  //纵向位置

    public Field() {
    }


    public String getContent() {
        return text;
    }

    public void setContent(String content) {
        this.text = content;
    }

    public int getX() {
        return posX;
    }

    public void setX(int x) {
        posX = x;
    }

    public int getY() {
        return posY;
    }

    public void setY(int y) {
        posY = y;
    }


}
