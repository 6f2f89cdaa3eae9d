/*
 * Carries the command part of a process message as ten independent string properties, with plain
 * getters and setters and no checks. WebProcessMessage copies it to and from the XmlBeans command
 * element with BeanUtils.copyProperties, which pairs properties by getter and setter name.
 * Renaming or removing a pair here therefore changes which attributes survive parsing and writing.
 */
package com.garnofen.framework.base.bpm.web.msg;

import java.io.Serializable;

public class WebCmd implements Serializable {

    /**
     * Every field starts null and stays null until a setter or a BeanUtils copy fills it; no
     * getter substitutes a default.
     */
    private String command = null;

    private String processName = null;

    private String processId = null;

    private String nodeName = null;
    
    private String nodeId = null;
    
    private String action = null;

    private String url = null;

    private String resultCode = null;

    private String forward = null;
    
    private String remark = null;

    public String getCommand() {
        return command;
    }

    public void setCommand(String string) {
        command = string;
    }

    public String getProcessName() {
        return processName;
    }

    public void setProcessName(String string) {
        processName = string;
    }

    public String getProcessId() {
        return processId;
    }

    public void setProcessId(String string) {
        processId = string;
    }

    public String getNodeName() {
        return nodeName;
    }

    public void setNodeName(String string) {
        nodeName = string;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String string) {
        action = string;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String string) {
        url = string;
    }

    public String getResultCode() {
        return resultCode;
    }

    public void setResultCode(String string) {
        resultCode = string;
    }

    public String getForward() {
        return forward;
    }

    public void setForward(String string) {
        forward = string;
    }

    /**
     * nodeId is copied by BeanUtils like every other property, because BeanUtils finds it through
     * this getter and setter pair wherever the pair sits in the class.
     */
    public String getNodeId() {
        return nodeId;
    }

    public void setNodeId(String string) {
        nodeId = string;
    }
    
    public String getRemark() {
        return remark;
    }
    
    public void setRemark(String string) {
        remark = string;
    }
}
