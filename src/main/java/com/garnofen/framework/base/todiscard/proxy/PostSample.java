/*
 * Posts two form fields to a fixed local page and checks the answer for a redirect. statusCode
 * starts at -1, so if executeMethod throws, the redirect test fails and the method ends. For a 301
 * or 302 reply, the Location header is read, and its absence is reported on stderr.
 */
package com.garnofen.framework.base.todiscard.proxy;

import java.io.IOException;

import org.apache.commons.httpclient.Header;
import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpException;
import org.apache.commons.httpclient.HttpStatus;
import org.apache.commons.httpclient.NameValuePair;
import org.apache.commons.httpclient.methods.PostMethod;

public class PostSample {
    public static void main(String[] args) {
        String baseUrl = "http://localhost:7001/xBankProxy/pages/proxy.jsp";
        PostMethod post = new PostMethod(baseUrl);
        HttpClient client = new HttpClient();
        NameValuePair nv1 = new NameValuePair("PATELR", "00000001");
        NameValuePair nv2 = new NameValuePair("PAPSWD", "<password>");
        post.setRequestBody(new NameValuePair[] { nv1, nv2 });
        int statusCode = -1;
        try {
            statusCode = client.executeMethod(post);
        } catch (HttpException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Only 301 and 302 count here; other 3xx codes such as 303 or 307 fall through untouched.
        if (statusCode == HttpStatus.SC_MOVED_PERMANENTLY
                || statusCode == HttpStatus.SC_MOVED_TEMPORARILY) {
            // Header lookup ignores case, so "location" also finds a "Location" header.
            Header locationHeader = post.getResponseHeader("location");
            String location = null;
            if (locationHeader != null) {
                location = locationHeader.getValue();
            } else {
                System.err.println("Location field value is null.");
            }

        }

    }
}
