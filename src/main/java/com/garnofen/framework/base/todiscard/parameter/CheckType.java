package com.garnofen.framework.base.todiscard.parameter;

/**
 * <p>Title: </p>
 * <p>Description: 根据不同的终端类型，确定质量安全的时候所依据的特征。<br>
 *  0:表示服务器根据IP、MAC进行质量安全评价<br>
 *  1:表示服务器仅仅根据IP进行质量安全评价<br>
 *  2:表示服务器仅仅根据MAC进行质量安全评价<br>
 * </p>
 */

public class CheckType {
    /**
     * These codes select what the server checks a terminal by: IP and MAC, only IP, or only MAC.
     */
    public static final String MACIP = "0";
    public static final String IP = "1";
    public static final String MAC = "2";

}
