/*
 * Servlet that turns a short code in the URL request parameter into a configured target address,
 * fetches that address with a GET and copies the reply body to the client as text. The lookup
 * table is refilled on every request from the system properties proxy.url.001 to proxy.url.004,
 * each with a local default, so a changed property takes effect on the next call. A missing
 * parameter or a decoding failure yields 400, and a failed upstream call yields 502.
 */
package com.garnofen.framework.base.todiscard.proxy;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.URLDecoder;
import java.util.Hashtable;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class Proxy extends HttpServlet {

    /**
     * Shared by every request this servlet instance serves; it is rewritten with the same four
     * entries at the start of each doGet.
     */
    public Hashtable urlMapping = new Hashtable();

    public void doGet(HttpServletRequest req, HttpServletResponse res)
            throws ServletException, IOException {

        // Holds a code such as "002", not an address; after decoding, it is looked up in
        // urlMapping.
        String is = req.getParameter("URL");

        HttpClient client = new HttpClient();

        //序号查询 url 的对应关系 (targets are settings: system properties proxy.url.00n, pages of this machine)
        urlMapping.put("001", System.getProperty("proxy.url.001", "http://127.0.0.1:8080/services/Endpoint?wsdl"));
        urlMapping.put("002", System.getProperty("proxy.url.002", "http://127.0.0.1:8080/services"));
        urlMapping.put("003", System.getProperty("proxy.url.003", "http://127.0.0.1:8888/README.md"));
        urlMapping.put("004", System.getProperty("proxy.url.004", "http://127.0.0.1:8080/services/Endpoint?wsdl"));

        String nullurl = "";

        // A missing parameter is answered before any decoding or lookup.
        if (is == null) {
            res.sendError(HttpServletResponse.SC_BAD_REQUEST,
                    "Missing URL parameter");
            return;
        }
        String ourl;
        try {
            is = URLDecoder.decode(is);

            // A code other than the four keys gives null here.
            ourl = (String) urlMapping.get(is);

        } catch (Exception e) {
            res.sendError(HttpServletResponse.SC_BAD_REQUEST,
                    "URL decode error " + e);
            return;
        }

        // 新建一个GetMethod
        GetMethod get = new GetMethod(ourl);
        // 重试策略
        get.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                new DefaultHttpMethodRetryHandler());
        // The writer is taken before execution; after an HttpException or IOException nothing is
        // printed and a 502 error status is sent instead.
        PrintWriter ps = res.getWriter();
        try {
            // 执行得到响应状态码，判断是否成功
            int statusCode = client.executeMethod(get);
            // A non-200 status is only logged; its body is still relayed to the client under the
            // servlet's default status.
            if (statusCode != HttpStatus.SC_OK) {
                System.err.println("Method failed: " + get.getStatusLine());
            }
            // 输出响应内容
            String result = get.getResponseBodyAsString();
            ps.print(result);
            ps.flush();

        } catch (HttpException e) {
            // 发生致命的异常，可能是协议不对或者返回的内容有问题
            e.printStackTrace();
            res.sendError(HttpServletResponse.SC_BAD_GATEWAY,
                    "Upstream request failed");
        } catch (IOException e) {
            // 发生网络异常
            e.printStackTrace();
            res.sendError(HttpServletResponse.SC_BAD_GATEWAY,
                    "Upstream request failed");
        } finally {
            // 释放连接
            get.releaseConnection();
        }

    }
}
