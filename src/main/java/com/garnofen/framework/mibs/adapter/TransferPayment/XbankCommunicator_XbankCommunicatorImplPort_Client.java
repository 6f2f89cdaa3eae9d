/*
 * Command-line entry point that builds the service with an optional WSDL location, calls the
 * remote operation once with an empty string, then exits the JVM.
 */
package com.garnofen.framework.mibs.adapter.TransferPayment;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;

public final class XbankCommunicator_XbankCommunicatorImplPort_Client {

    private static final QName SERVICE_NAME = new QName("http://xbank.webservice.bank.business.anyi.com/", "XbankCommunicator");

    private XbankCommunicator_XbankCommunicatorImplPort_Client() {
    }

    public static void main(String args[]) throws java.lang.Exception {
        URL wsdlURL = XbankCommunicator_Service.WSDL_LOCATION;
        // The argument is read as a local file path when such a file exists, and as a URL
        // otherwise. If it cannot be parsed, the stack trace is printed and the default location
        // stays in use.
        if (args.length > 0) {
            File wsdlFile = new File(args[0]);
            try {
                if (wsdlFile.exists()) {
                    wsdlURL = wsdlFile.toURI().toURL();
                } else {
                    wsdlURL = new URL(args[0]);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
      
        XbankCommunicator_Service ss = new XbankCommunicator_Service(wsdlURL, SERVICE_NAME);
        XbankCommunicator port = ss.getXbankCommunicatorImplPort();  
        
        {
        java.lang.String _xbankService_xml = "";
        port.xbankService(_xbankService_xml);
        }

        System.exit(0);
    }

}
