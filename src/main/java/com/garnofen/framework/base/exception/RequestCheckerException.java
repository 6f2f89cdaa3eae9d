/*
 * Holds messages for the request validity check, which runs before the ACL step, together with a
 * shared instance. It is not a Throwable. Messages ending in a colon expect error details
 * appended, and one asks that the valid-request configuration be loaded into memory first.
 */
package com.garnofen.framework.base.exception;

public class RequestCheckerException {
    public static RequestCheckerException requestCheckerException = new RequestCheckerException();
    public static String successForSecAdvisorException = "请求合法性检测通过,下面进入ACL环节......";
    public static String successSimpleException = "合法！";
    public static String errorForSecAdvisorException = "请求合法性检测失败,进入出错处理环节......";
    public static String errorSimpleException = "非法！";
    public static String invalidRequestException = "当前请求是非法请求!!";
    public static String invokeGetValidClientException = "执行类:RequestChecker的getValidClientInfo方法出错:";
    public static String invokeLoadConfException = "loadConfig环节出错:";
    public static String mustLoadConfFirstException = "请务必将合法请求配置信息载入内存!";
    public static String noValidClientException = "当前用户未在配置库中注册!";
}
