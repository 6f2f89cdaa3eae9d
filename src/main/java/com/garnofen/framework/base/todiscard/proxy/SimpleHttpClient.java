/*
 * Sends one GET to port 8888 on localhost at the proxy path, passing the value of system property
 * sample.url as the URL parameter, and reads the reply as text. createPostMethod builds the same
 * request as a form POST.
 */
package com.garnofen.framework.base.todiscard.proxy;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * 使用commons.httpClient发送 get/post 请求。
 */
public class SimpleHttpClient {

    public static void main(String[] args) throws IOException {
        HttpClient client = new HttpClient();
        client.getHostConfiguration().setHost("localhost", 8888, "http");
        HttpMethod method = null;
        // 根据 URL 请求方式新建请求对象
        method = createGetMethod();
        client.executeMethod(method);

        // Re-encodes the body as ISO-8859-1 and decodes it with the platform charset, which
        // repairs text read with the wrong charset: UTF-8 "é" (bytes C3 A9) read as Latin-1
        // becomes "Ã©", turns back into C3 A9 here, and becomes "é" again on a UTF-8 platform.
        String responseStr = new String(method.getResponseBodyAsString()
                .getBytes("8859_1"));

        method.releaseConnection();
    }

    private static HttpMethod createGetMethod() {
        HttpMethod method;
        // The path is relative, so the host set in main supplies server and port; the sample.url
        // value is appended as it stands, without URL encoding.
        GetMethod getMethod = new GetMethod("/xbankproxy/proxy?URL=" + System.getProperty("sample.url", "http://127.0.0.1:8080/services"));

        method = getMethod;
        return method;
    }

    private static HttpMethod createPostMethod() {
        HttpMethod method;
        PostMethod postMethod = new PostMethod(
                "/xbankproxy/proxy");
        // As a POST, the same URL field travels form-encoded in the body instead of the query
        // string.
        NameValuePair body = new NameValuePair("URL",
                System.getProperty("sample.url", "http://127.0.0.1:8080/services"));
        postMethod.setRequestBody(new NameValuePair[] { body });

        method = postMethod;
        return method;
    }
}
