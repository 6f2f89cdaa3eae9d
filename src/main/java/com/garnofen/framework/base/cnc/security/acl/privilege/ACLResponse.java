package com.garnofen.framework.base.cnc.security.acl.privilege;

import com.garnofen.framework.base.cnc.security.SecurityBaseResponse;

/**
 * @功    能：响应类的父类
 */
public class ACLResponse extends SecurityBaseResponse {

}
