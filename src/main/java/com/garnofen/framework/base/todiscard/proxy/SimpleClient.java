package com.garnofen.framework.base.todiscard.proxy;

import java.io.IOException;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.HttpMethod;
import org.apache.commons.httpclient.methods.GetMethod;

/**
 * Retrieves a document from a fixed HTTP server. No error handling, no
 * fancyness, no nothing.
 */
public class SimpleClient {

    /**
     * Main method.
     *
     * @param args command line arguments
     *
     * @throws IOException in the event of some I/O exception
     */
    public static void main(String[] args) throws IOException {

        // Create an instance of HttpClient.
        HttpClient client = new HttpClient();

        // Create a method instance.
        HttpMethod method = new GetMethod(System.getProperty("sample.url", "http://127.0.0.1:8080/services/Endpoint?wsdl"));

        // Execute the method.
        client.executeMethod(method);

        // Release the connection.
        method.releaseConnection();
    } //main()

}
