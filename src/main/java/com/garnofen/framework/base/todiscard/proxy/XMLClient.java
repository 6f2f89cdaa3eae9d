package com.garnofen.framework.base.todiscard.proxy;

import java.io.File;
import java.io.FileInputStream;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.PostMethod;

public class XMLClient {

    public static void main(String[] args) throws Exception {
        File input = new File("test.xml");
        PostMethod post = new PostMethod(
                "http://localhost:8080/httpclient/xml.jsp");
        // Request content will be retrieved directly
        // from the input stream

        post.setRequestBody(new FileInputStream(input));

        // Per default, the request content needs to be buffered
        // in order to determine its length.
        // Request body buffering can be avoided when
        // content length is explicitly specified
        post.setRequestContentLength(input.length()<Integer.MAX_VALUE?
            input.length():PostMethod.CONTENT_LENGTH_CHUNKED);
        // Specify content type and encoding
        // If content encoding is not explicitly specified
        // ISO-8859-1 is assumed
        post.setRequestHeader("Content-type", "text/xml; charset=GBK");
        new HttpClient().executeMethod(post);
        post.releaseConnection();
    }
}
