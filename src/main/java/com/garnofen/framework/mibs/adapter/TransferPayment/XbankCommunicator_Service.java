/*
 * Builds proxies that implement XbankCommunicator for one named port, after loading a WSDL. The
 * no-argument constructor uses the WSDL location fixed in the static initializer. The other
 * constructors take a location from the caller and, optionally, a service name. Ports are looked
 * up by the port QName, so a proxy can be created only if the loaded WSDL defines a port with that
 * name.
 */
package com.garnofen.framework.mibs.adapter.TransferPayment;

import java.net.MalformedURLException;
import java.net.URL;

import javax.xml.namespace.QName;
import javax.xml.ws.Service;
import javax.xml.ws.WebEndpoint;
import javax.xml.ws.WebServiceClient;
import javax.xml.ws.WebServiceFeature;

@WebServiceClient(name = "XbankCommunicator", 
                  wsdlLocation = "http://127.0.0.1:19310/tpp/XbankCommunicator?wsdl",
                  targetNamespace = "http://xbank.webservice.bank.business.anyi.com/") 
public class XbankCommunicator_Service extends Service {

    /**
     * Null when the fixed address cannot be parsed, in which case the no-argument constructor
     * passes null on to Service.
     */
    public final static URL WSDL_LOCATION;

    public final static QName SERVICE = new QName("http://xbank.webservice.bank.business.anyi.com/", "XbankCommunicator");
    public final static QName XbankCommunicatorImplPort = new QName("http://xbank.webservice.bank.business.anyi.com/", "XbankCommunicatorImplPort");
    static {
        URL url = null;
        try {
            url = new URL("http://127.0.0.1:19310/tpp/XbankCommunicator?wsdl");
        } catch (MalformedURLException e) {
            System.err.println("Can not initialize the default wsdl from http://127.0.0.1:19310/tpp/XbankCommunicator?wsdl");
        }
        // Assigned once, after the try, so that the final field is definitely set whether or not
        // the URL parsed.
        WSDL_LOCATION = url;
    }

    public XbankCommunicator_Service(URL wsdlLocation) {
        super(wsdlLocation, SERVICE);
    }

    public XbankCommunicator_Service(URL wsdlLocation, QName serviceName) {
        super(wsdlLocation, serviceName);
    }

    public XbankCommunicator_Service() {
        super(WSDL_LOCATION, SERVICE);
    }
    

    /**
     * 
     * @return
     *     returns XbankCommunicator
     */
    @WebEndpoint(name = "XbankCommunicatorImplPort")
    public XbankCommunicator getXbankCommunicatorImplPort() {
        return super.getPort(XbankCommunicatorImplPort, XbankCommunicator.class);
    }

    /**
     * 
     * @param features
     *     A list of {@link javax.xml.ws.WebServiceFeature} to configure on the proxy.
     * @return
     *     returns XbankCommunicator
     */
    @WebEndpoint(name = "XbankCommunicatorImplPort")
    public XbankCommunicator getXbankCommunicatorImplPort(WebServiceFeature... features) {
        // Same lookup as the method above, with each given feature configured on the returned
        // proxy.
        return super.getPort(XbankCommunicatorImplPort, XbankCommunicator.class, features);
    }

}
