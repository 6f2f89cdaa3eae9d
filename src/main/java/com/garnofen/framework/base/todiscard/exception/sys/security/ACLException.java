/*
 * Holds the fixed message texts used by the access-control checks as public static strings, all
 * filled in by a static initializer. Despite its name, the class does not extend Throwable and has
 * no instance state. Callers read the texts directly through the class. Pass and deny texts come
 * in pairs: the ForSecAdvisor variants are full sentences, and the Simple variants are one-word
 * verdicts.
 */
package com.garnofen.framework.base.todiscard.exception.sys.security;

public class ACLException {

    /**
     * Shared instance created at class load; it carries nothing of its own, because every text is
     * static.
     */
    public static ACLException aclException = new ACLException();

    public static String       successForSecAdvisorException;
    public static String       successSimpleException;
    public static String       notFoundException;
    public static String       classRJException;
    public static String       methodRJException;
    public static String       actionRJException;
    public static String       fileRJException;
    public static String       menuRJException;
    public static String       errorSimpleException;

    /**
     * Each default*Exception text ends with a colon, ready for the underlying error detail to be
     * appended after it.
     */
    public static String       defaultMenuException;
    public static String       defaultActionException;
    public static String       defaultFileException;
    public static String       defaultClassException;
    public static String       defaultMethodException;
    public static String       errorForSecAdvisorException;

    public static String       noResultException;
    static {
        successForSecAdvisorException = "ACL检测通过，业务请求接口被正常授权使用！";
        successSimpleException = "通过！";
        notFoundException = "尚未安全注册,系统拒绝！";
        classRJException = "类拒绝访问！";
        methodRJException = "方法拒绝访问！";
        actionRJException = "路径拒绝访问！";
        fileRJException = "文件拒绝访问！";
        menuRJException = "菜单拒绝访问";
        errorSimpleException = "拒绝！";
        defaultMenuException = "菜单ACL校验环节出错，出错信息:";
        defaultActionException = "路径ACL校验环节出错，出错信息:";
        defaultFileException = "文件ACL校验环节出错，出错信息:";
        defaultClassException = "类ACL校验环节出错，出错信息:";
        defaultMethodException = "方法ACL校验环节出错，出错信息:";
        noResultException = "ACL校验环节无返回结果！";
        errorForSecAdvisorException = "ACL检测失败,出错信息:";
    }

}
