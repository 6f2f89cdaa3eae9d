/*
 * Fetches one URL through an HTTP proxy with Commons HttpClient. Proxy host, proxy port and target
 * URL come from the system properties sample.proxy.host, sample.proxy.port and sample.url, each
 * with a local default. A status other than 200 is reported on stderr, but the body is still read.
 * Protocol and I/O failures print their stack trace, and the connection is released in every case.
 */
package com.garnofen.framework.base.todiscard.proxy;

import java.io.IOException;

import org.apache.commons.httpclient.DefaultHttpMethodRetryHandler;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.commons.httpclient.params.HttpMethodParams;

public class GetSample {
    public static void main(String[] args) {
        HttpClient client = new HttpClient();
        client.getHostConfiguration().setProxy(System.getProperty("sample.proxy.host", "127.0.0.1"),
                Integer.getInteger("sample.proxy.port", 808).intValue());
        GetMethod get = new GetMethod(System.getProperty("sample.url", "http://127.0.0.1:8080/services/Endpoint?wsdl"));
        // The default retry handler repeats the request on recoverable I/O failures before giving
        // up.
        get.getParams().setParameter(HttpMethodParams.RETRY_HANDLER,
                new DefaultHttpMethodRetryHandler());
        try {
            int statusCode = client.executeMethod(get);
            if (statusCode != HttpStatus.SC_OK) {
                System.err.println("Method failed: " + get.getStatusLine());
            }
            byte[] responseBody = get.getResponseBody();
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            get.releaseConnection();
        }
    }
}
