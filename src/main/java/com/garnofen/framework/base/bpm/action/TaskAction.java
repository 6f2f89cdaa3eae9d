package com.garnofen.framework.base.bpm.action;

/**
 * 任务节点
 */
public abstract class TaskAction extends BpmAction {
}
