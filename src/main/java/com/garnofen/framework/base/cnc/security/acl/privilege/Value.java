package com.garnofen.framework.base.cnc.security.acl.privilege;

/**
 * 资源上的一个取值，Resource 的值列表中的元素。
 */
public class Value {
}
