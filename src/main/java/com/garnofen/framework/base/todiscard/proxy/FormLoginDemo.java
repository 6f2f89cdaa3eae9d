/*
 * Logs in to a local server by posting a name and password form to one page, then fetches a second
 * page with the same HttpClient, so the cookies stored by the login travel with the second
 * request. Between the two calls, the stored cookies that match the host, port and root path under
 * the default cookie policy are picked out.
 */
package com.garnofen.framework.base.todiscard.proxy;

import org.apache.commons.httpclient.Cookie;
import org.apache.commons.httpclient.HostConfiguration;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.cookie.CookiePolicy;
import org.apache.commons.httpclient.cookie.CookieSpec;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.methods.PostMethod;

public class FormLoginDemo {

    static final String HOST = "localhost";

    static final int PORT = 8080;

    public static void main(String args[]) throws Exception {

        HttpClient client = new HttpClient();

        HostConfiguration hc = client.getHostConfiguration();

        // Both requests below use relative paths, so the server and port come from this
        // configuration.
        hc.setHost(HOST, PORT);

        // 模拟登陆，按实际服务器端要求选用 Post 或 Get 请求方式

        PostMethod loginPost = new PostMethod("/main.jsp");

        NameValuePair lg1 = new NameValuePair("name", "demo");

        NameValuePair lg2 = new NameValuePair("password", "<password>");

        loginPost.setRequestBody(new NameValuePair[] { lg1, lg2 });

        client.executeMethod(loginPost);

        // Releasing frees the connection only; the cookies from the reply stay in the client's
        // state.
        loginPost.releaseConnection();

        // 取出模拟登录的 Cookie

        CookieSpec cookiespec = CookiePolicy.getDefaultSpec();

        // The false argument asks for cookies that apply over a non-secure connection.
        Cookie cookies[] = cookiespec.match(HOST, PORT, "/", false, client
                .getState().getCookies());

        if (cookies.length != 0) {

            for (int i = 0; i < cookies.length; i++)

            ;

        }

        // 构造模拟请求

        GetMethod get = new GetMethod("/main2.jsp");

        // 之前保存的 Cookie 由 client 的状态随新的请求发送

        client.executeMethod(get);

        get.releaseConnection();

    }
}
