/*
 * Holds the ACL check's result messages as public, modifiable static strings, together with a
 * shared instance. It is not a Throwable. Messages starting "default" or "error" end with a colon
 * so that error details can be appended; others report access granted or refused for a class,
 * method, path, file or menu.
 */
package com.garnofen.framework.base.exception;

public class ACLException {
    public static ACLException aclException = new ACLException();
    public static String successForSecAdvisorException = "ACL检测通过，业务请求接口被正常授权使用！";
    public static String successSimpleException = "通过！";

    public static String notFoundException = "尚未安全注册,系统拒绝！";
    public static String classRJException = "类拒绝访问！";
    public static String methodRJException = "方法拒绝访问！";
    public static String actionRJException = "路径拒绝访问！";
    public static String fileRJException = "文件拒绝访问！";
    public static String menuRJException = "菜单拒绝访问";

    public static String errorSimpleException = "拒绝！";

    public static String defaultMenuException = "菜单ACL校验环节出错，出错信息:";
    public static String defaultActionException = "路径ACL校验环节出错，出错信息:";
    public static String defaultFileException = "文件ACL校验环节出错，出错信息:";
    public static String defaultClassException = "类ACL校验环节出错，出错信息:";
    public static String defaultMethodException = "方法ACL校验环节出错，出错信息:";
    public static String noResultException = "ACL校验环节无返回结果！";

    public static String errorForSecAdvisorException = "ACL检测失败,出错信息:";
}
