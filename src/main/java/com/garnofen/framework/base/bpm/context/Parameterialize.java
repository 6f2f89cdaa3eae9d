package com.garnofen.framework.base.bpm.context;

import java.io.Serializable;

/**
 * <p>
 * Title: Parameterialize
 * </p>
 * <p>
 * Description:可序列化接口
 * </p>
 */
public interface Parameterialize extends Serializable{
    /**
     * Returns a string form that unserialize can read back.
     */
    public String serialize();
    public void unserialize(String msg);
    public String toString();
}
