package com.garnofen.framework.base.bpm.assign;

import com.garnofen.framework.base.bpm.exception.ProcessException;
import com.garnofen.framework.base.bpm.model.AbstractNode;
import com.garnofen.framework.base.bpm.model.ProcessNode;
import com.garnofen.framework.base.bpm.web.msg.WebProcessMessage;

/**
 * 流程分配处理
 *
 */
public abstract class NodeAssignHandler extends AbstractNode {
    /**
     * Every subclass runs springBeanLoad during construction, before its own field initializers
     * and constructor body run.
     */
    public NodeAssignHandler() {
        springBeanLoad();
    }

    /**
     * 判断用户和流程id是否有这个权限
     *
     * @param userid
     * @param processId
     * @param nodeName
     * @return
     */
    public boolean isAuthorized(String userid, String processId,
                                String nodeName) {
        // Always grants access whatever the user, process or node; a subclass must override this
        // to restrict anything.
        return true;
    }

    /**
     * 根据用户和流程id得到可操作的节点
     *
     * @param msg
     * @return 返回任务节点数据不能为空
     * @throws ProcessException
     */
    public abstract ProcessNode getAssignNodeByUserAndProcess(
            WebProcessMessage msg) throws ProcessException;

    /**
     * 根据用户得到可操作的节点
     *
     * @param msg
     * @return 返回任务节点数据不能为空
     * @throws ProcessException
     */
    public abstract ProcessNode getAssignNodeByUser(WebProcessMessage msg)
            throws ProcessException;

    /**
     * 根据process id及节点名称得到下一任务的节点
     *
     * @param msg
     * @return 返回任务节点数据不能为空
     * @throws ProcessException
     */
    public abstract ProcessNode getAssignNodeByProcessIdAndNodeName(
            WebProcessMessage msg) throws ProcessException;

}
